/*
 * Runs the launch screen: it shows the app version, fetches a remote JSON config on a worker
 * thread, saves its fields into preferences and then routes the user to NfcHome. Control passes
 * through the message codes of mHandler. The fetch posts 200, 404 or 405. Each of those ends by
 * posting 0, which either shows the privacy dialog or goes to the ad-or-forward decision. Every
 * path ends in code 555 or an ad-close callback, which starts NfcHome and finishes this activity.
 * The worker writes jsoninfo before posting, and only the handler reads it after the message
 * arrives.
 */
package com.dorletec.nfccardread;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launch activity; it holds no state across runs, because consent, VIP status and the remote
 * config all live in PreUtils preferences.
 */
public class SplashActivity extends Activity {
    /**
     * Stays "" when the package lookup in onCreate fails, in which case the config request carries
     * an empty version parameter.
     */
    String versionName ="";
    /**
     * Holds the ad only after it rendered and was not a download-type ad, so it is null whenever
     * the flow skipped the ad.
     */
    private CSJSplashAd mSplashAd;
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;

    /**
     * Passed as the last argument of mTTAdNative.loadSplashAd, in milliseconds.
     */
    private static final int AD_TIME_OUT = 3000;//3秒超时
    FrameLayout splash_container;
    LinearLayout splash_holder;
    TextView txt_version;
    /**
     * Written by the loadinfo worker thread and read by case 200 of mHandler. It stays "" if the
     * request throws, which routes the flow to code 404.
     */
    String jsoninfo="";
    /**
     * Defaults to "1" here, but case 0 always overwrites it from the "isad" preference before any
     * ad decision reads it.
     */
    String isTOUTIAOAD = "1";

    /**
     * Sets up the views, then starts the config fetch on both the success and the failure path of
     * the version lookup, so startup never stalls on a missing package info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        splash_container = this.findViewById(R.id.splash_container);
        splash_holder = this.findViewById(R.id.splash_holder);
        txt_version = findViewById(R.id.txt_version);
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
            txt_version.setText("V" + versionName);
            // The network call must not run on the main thread, so it runs on a plain Thread and
            // reports back only through mHandler.
            Thread thread = new Thread(loadinfo);
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
            Thread thread = new Thread(loadinfo);
            thread.start();
        }
    }


    /**
     * Classifies the fetch result into a handler code. For example, a null or "" body gives 404,
     * the literal "[]" gives 405, and anything else gives 200 even if it is not valid JSON, in
     * which case case 200 catches the parse error.
     */
    Runnable loadinfo = new Runnable() {
        @Override
        public void run() {
            try {
                String urlStr = "https://www.appserver.example/nfc/nfc/getnfcinfo.php?version="+versionName;
                jsoninfo =  HttpUtils.get(urlStr);
            }catch (Exception e){
                e.printStackTrace();
            }
            System.out.println("jsoninfo=="+jsoninfo);
            // TextUtils.isEmpty treats null and "" alike, so a null return from HttpUtils.get also
            // lands on 404.
            if (!TextUtils.isEmpty(jsoninfo)){
                if (jsoninfo.equals("[]")){
                    mHandler.sendEmptyMessage(405);
                }else {
                    mHandler.sendEmptyMessage(200);
                }
            }else {
                mHandler.sendEmptyMessage(404);
            }

        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this field, which is
     * the main thread during activity construction, so dispatchMessage runs UI work safely.
     */
    Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            // Codes form a small state machine: 200, 404 and 405 converge on 0, and 0 or the later
            // consent and ad steps converge on 555.
            switch (msg.what){
                // Copies the first array element into preferences under the same key names, so
                // later screens read these values instead of the raw JSON.
                case 200:
                    try {
                        JSONArray infoarray = new JSONArray(jsoninfo);
                        // Only index 0 is read, and any further elements in the array are ignored.
                        JSONObject object = infoarray.getJSONObject(0);
                        String newversion_title = object.optString("title");
                        PreUtils.putString(SplashActivity.this,"title",newversion_title);
                        String newversion_content = object.optString("content");
                        PreUtils.putString(SplashActivity.this,"content",newversion_content);
                        String newversion_downurl = object.optString("downurl");
                        PreUtils.putString(SplashActivity.this,"downurl",newversion_downurl);

                        String newversion_isup = object.optString("isup");
                        PreUtils.putString(SplashActivity.this,"isup",newversion_isup);
                        String newversion_rectitle = object.optString("rectitle");
                        PreUtils.putString(SplashActivity.this,"rectitle",newversion_rectitle);
                        String newversion_recontent = object.optString("recontent");
                        PreUtils.putString(SplashActivity.this,"recontent",newversion_recontent);
                        String newversion_redownurl = object.optString("redownurl");
                        PreUtils.putString(SplashActivity.this,"redownurl",newversion_redownurl);
                        String newversion_reisup = object.optString("reisup");
                        PreUtils.putString(SplashActivity.this,"reisup",newversion_reisup);
                        // optString returns "" for an absent key, so a config without "isad"
                        // stores "" and case 0 then reads "" rather than the "1" default, which
                        // disables the ad.
                        String newversion_isad = object.optString("isad");
                        PreUtils.putString(SplashActivity.this,"isad",newversion_isad);

                        String newversion_gonggaotitle = object.optString("gonggaotitle");
                        PreUtils.putString(SplashActivity.this,"gonggaotitle",newversion_gonggaotitle);
                        String newversion_gonggao = object.optString("gonggao");
                        PreUtils.putString(SplashActivity.this,"gonggao",newversion_gonggao);
                        String newversion_isgonggao = object.optString("isgonggao");
                        PreUtils.putString(SplashActivity.this,"isgonggao",newversion_isgonggao);

                        String newversion_qqgroup = object.optString("qqgroup");
                        PreUtils.putString(SplashActivity.this,"qqgroup",newversion_qqgroup);
                        String newversion_authorization = object.optString("authorization");
                        PreUtils.putString(SplashActivity.this,"authorization",newversion_authorization);
                        String newversion_taokouling = object.optString("taokouling");
                        PreUtils.putString(SplashActivity.this,"taokouling",newversion_taokouling);
                        String newversion_iskouling = object.optString("iskouling");
                        PreUtils.putString(SplashActivity.this,"iskouling",newversion_iskouling);
                        String newversion_repkg = object.optString("repkg");
                        PreUtils.putString(SplashActivity.this,"repkg",newversion_repkg);
                        String newversion_istoutiao = object.optString("istoutiao");
                        PreUtils.putString(SplashActivity.this,"istoutiao",newversion_istoutiao);
                        String newversion_ismeiju = object.optString("ismeiju");
                        PreUtils.putString(SplashActivity.this,"ismeiju",newversion_ismeiju);
                        String newversion_ispinjia = object.optString("ispinjia");
                        PreUtils.putString(SplashActivity.this,"ispinjia",newversion_ispinjia);
                        String newversion_nasahttp = object.optString("nasahttp");
                        PreUtils.putString(SplashActivity.this,"nasahttp",newversion_nasahttp);
                        String newversion_isxiaomi = object.optString("isxiaomi");
                        PreUtils.putString(SplashActivity.this,"isxiaomi",newversion_isxiaomi);
                        String newversion_islunbo = object.optString("islunbo");
                        PreUtils.putString(SplashActivity.this,"islunbo",newversion_islunbo);
                        String newversion_lunboapks = object.optString("lunboapks");
                        PreUtils.putString(SplashActivity.this,"lunboapks",newversion_lunboapks);
                        String newversion_pdd = object.optString("pdd");
                        PreUtils.putString(SplashActivity.this,"pdd",newversion_pdd);

                        // optInt yields 0 when the key is missing or not numeric.
                        int servercount = object.optInt("servercount");
                        PreUtils.putInt(SplashActivity.this,"servercount",servercount);

                        String money1 = object.optString("money1");
                        PreUtils.putString(SplashActivity.this,"money1",money1);
                        String money12 = object.optString("money12");
                        PreUtils.putString(SplashActivity.this,"money12",money12);
                        String money99 = object.optString("money99");
                        PreUtils.putString(SplashActivity.this,"money99",money99);
                        String needlogin = object.optString("needlogin");
                        PreUtils.putString(SplashActivity.this,"needlogin",needlogin);
                        mHandler.sendEmptyMessage(0);
                    }catch (Exception e){
                        // A malformed body still posts 0, so startup continues with whatever
                        // preferences were saved on earlier runs.
                        System.out.println("error=="+e.toString());
                        mHandler.sendEmptyMessage(0);
                    }
                    break;
                // On 404 and 405 nothing is written, so values stored by a previous successful
                // fetch stay in effect.
                case 404:
                    mHandler.sendEmptyMessage(0);
                    break;
                case 405:
                    mHandler.sendEmptyMessage(0);
                    break;
                // Decides between the consent dialog and the ad path; "ischecked" becomes "1" only
                // after the user taps the enter button in showPrivacy.
                case 0:
                    isTOUTIAOAD = PreUtils.getString(SplashActivity.this,"isad","1");

                    String ischecked = PreUtils.getString(SplashActivity.this,"ischecked","0");//0=否，1=同意
                    // On API 23 and above the ad decision goes through checkAndRequestPermission,
                    // while older versions inline the same decision here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ischecked.equals("0")){
                            showPrivacy();
                        }else {
                            checkAndRequestPermission();
                        }
                    } else {
                        if (ischecked.equals("0")){
                            showPrivacy();
                        }else {
                            // An ad is requested only when isad is "1" and vip is "0"; every other
                            // combination waits 2000 ms and then forwards via 555.
                            if (isTOUTIAOAD.equals("1")){
                                String vip = PreUtils.getString(SplashActivity.this,"vip","0");
                                if (vip.equals("0")) {
                                    loadSplashAd();
                                }else {
                                    mHandler.sendEmptyMessageDelayed(555,2000);
                                }
                            }else {
                                mHandler.sendEmptyMessageDelayed(555,2000);
                            }
                        }
                    }
                    break;
                // Starts the home screen and finishes this activity, so Back from NfcHome does not
                // return to the splash screen.
                case 555:
                    Intent intent = new Intent(SplashActivity.this, NfcHome.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Requests runtime permissions only for entries added to lackedPermission. With an empty list
     * it goes straight to the isad/vip decision.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        if (lackedPermission.size() == 0) {
            if (isTOUTIAOAD.equals("1")){
                String vip = PreUtils.getString(SplashActivity.this,"vip","0");
                if (vip.equals("0")) {
                    loadSplashAd();
                }else {
                    mHandler.sendEmptyMessageDelayed(555,2000);
                }
            }else {
                mHandler.sendEmptyMessageDelayed(555,2000);
            }

        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The result arrives in onRequestPermissionsResult, keyed by request code 1024.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false on the first denied entry. An empty grantResults array, which Android passes
     * when a request is cancelled, yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted or not, the same isad/vip decision follows, so a denial never blocks the path to
     * NfcHome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (isTOUTIAOAD.equals("1")){
                String vip = PreUtils.getString(this,"vip","0");
                if (vip.equals("0")) {
                    loadSplashAd();
                }else {
                    mHandler.sendEmptyMessageDelayed(555,2000);
                }
            }else {
                mHandler.sendEmptyMessageDelayed(555,2000);
            }

        } else {
            if (isTOUTIAOAD.equals("1")){
                String vip = PreUtils.getString(this,"vip","0");
                if (vip.equals("0")) {
                    loadSplashAd();
                }else {
                    mHandler.sendEmptyMessageDelayed(555,2000);
                }
            }else {
                mHandler.sendEmptyMessageDelayed(555,2000);
            }
        }
    }

    /**
     * Initialises the ad SDK, requests a splash ad for a 1080x1920 image slot and wires the
     * callbacks. Every failure callback forwards to NfcHome after 1000 ms.
     */
    private void loadSplashAd() {
        //step1:初始化sdk
        TTAdManagerHolder.init(this);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step2:创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(this);
        //step3:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)  //根据广告平台选择的尺寸，传相应尺寸的图片
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        CSJSplashAd.SplashAdListener listener = new SplashAdListener(SplashActivity.this, false);
        // The callbacks run after this method returns. A null ad in onSplashRenderSuccess returns
        // without queuing 555.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                // This check runs before mSplashAd is assigned, so a type-4 ad is never stored or
                // shown.
                int interactionType = ad.getInteractionType();
                if (interactionType == 4) {
                    //下载类广告不展示，直接到主页面
                    mHandler.sendEmptyMessageDelayed(555, 1000);
                    return;
                }
                // Showing the view inside splash_container comes before hiding splash_holder, so
                // the screen is never left empty.
                mSplashAd = ad;
                mSplashAd.showSplashView(splash_container);

                splash_holder.setVisibility(View.GONE);
                mSplashAd.setSplashAdListener(listener);//设置开屏监听
                // The card manager receives both the ad and its view. Its onClose callback empties
                // the container and queues 555 after 1000 ms.
                SplashCardManager.getInstance().init(SplashActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {//开屏卡片开始拖动时触发

                    }

                    @Override
                    public void onClose() {//开屏卡片关闭时触发
                        if (splash_container != null) {//清理容器中的view，防止内存泄露
                            splash_container.removeAllViews();
                        }
                        //直接到主页面
                        mHandler.sendEmptyMessageDelayed(555, 1000);
                    }
                });
            }

            // A render failure is treated like a load failure, forwarding after 1000 ms.
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                mHandler.sendEmptyMessageDelayed(555, 1000);
            }

            @Override
            public void onSplashLoadSuccess() {
            }

            // A load timeout after AD_TIME_OUT reaches this callback as well.
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                //开屏广告加载失败回调，直接到主页面
                mHandler.sendEmptyMessageDelayed(555, 1000);
            }
            //加载超时时间AD_TIME_OUT=3000毫秒
        }, AD_TIME_OUT);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Navigation on ad close lives here rather than in mHandler, so closing the ad launches
     * NfcHome directly without any delay.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        /**
         * The weak reference lets this listener, which the SDK keeps, avoid holding the activity
         * alive.
         */
        public WeakReference<Activity> mContextRef;
        private boolean mIsSplashClickEye;

        public SplashAdListener(Activity context, boolean isSplashClickEye) {
            mContextRef = new WeakReference<>(context);
            mIsSplashClickEye = isSplashClickEye;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
        }

        /**
         * Fires for any closeType and forwards to NfcHome through goToMainActivity.
         */
        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            goToMainActivity(mIsSplashClickEye);
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
        }

        /**
         * Reads the weak reference three times and relies on the activity still being alive when
         * the ad closes.
         */
        private void goToMainActivity(boolean isSplashClickEye) {
            Intent intent = new Intent(mContextRef.get(), NfcHome.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();
        }
    }


    /**
     * The flag is set whenever the activity leaves the foreground, for example when an ad click
     * opens another screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * Pending messages are removed on destroy so a queued delayed 555 cannot start NfcHome after
     * this activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {

            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 过滤按键动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home key events, so the user cannot leave the splash by
        // those keys while it runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the consent dialog with two tappable phrases in the tips text. Exit finishes the
     * activity, and enter stores consent and continues to the ad decision.
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        // Both key strings must occur inside the tips string. Otherwise indexOf returns -1 and
        // setSpan receives a negative start.
        String tipsContent = getResources().getString(R.string.privacy_tips);

        String keyTipAll = getResources().getString(R.string.privacy_tips_key1);
        String keyTipAll2 = getResources().getString(R.string.privacy_tips_key2);
        // For example, a key found at index 10 with length 6 gets its colour, size and click spans
        // over characters 10 to 16.
        int start = tipsContent.indexOf(keyTipAll);
        int start2 = tipsContent.indexOf(keyTipAll2);


        SpannableString spannableString = new SpannableString(tipsContent);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start, start + keyTipAll.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start2, start2 + keyTipAll2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置指定位置textview的字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        // The size is 18 in density-independent units because the second constructor argument is
        // true.
        spannableString.setSpan(ass, start, start + keyTipAll.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(ass2, start2, start2 + keyTipAll2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        //用户协议
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Opens TermsActivity on top of the splash; the dialog stays showing underneath.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this,TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //隐私政策
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //设置可点击的文字
        spannableString.setSpan(clickableSpan, start, start + keyTipAll.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, start2, start2 + keyTipAll2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight hides the press background on the tappable phrases, and
        // LinkMovementMethod is required for the ClickableSpans to receive taps at all.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);

        // The dialog width is 80% of the display width, for example 1080 px wide gives 864 px.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        // Finishing here ends the launch without ever reaching NfcHome, and "ischecked" stays "0",
        // so the dialog returns on the next start.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SplashActivity.this.finish();
            }
        });

        // Storing "1" first means case 0 skips the dialog on every later launch.
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PreUtils.putString(SplashActivity.this,"ischecked","1");
                // Mirrors the version split in case 0, so both entry points make the same
                // ad-or-forward decision.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    if (isTOUTIAOAD.equals("1")){
                        String vip = PreUtils.getString(SplashActivity.this,"vip","0");
                        if (vip.equals("0")) {
                            loadSplashAd();
                        }else {
                            mHandler.sendEmptyMessageDelayed(555,2000);
                        }
                    }else {
                        mHandler.sendEmptyMessageDelayed(555,2000);
                    }
                }
            }
        });
    }

    /**
     * Download callback for ad-driven app downloads; only progress updates change its state.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Flips to true on the first active-download callback and never resets.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }
    }
}
