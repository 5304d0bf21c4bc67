// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a plain ad network with one placeholder splash ad. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CSJSplashAd {
    /** How long a shown splash ad stays before it closes by itself. */
    static final int SHOW_TIME = 5000;
    /** closeType: the display time ran out. */
    static final int CLOSE_TIME_OVER = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final int interactionType;
    private final TextView view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, int interactionType) {
        this.interactionType = interactionType;
        view = new TextView(context);
        view.setText("广告");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFD84315);
        view.setGravity(Gravity.CENTER);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onSplashAdShow or onSplashAdClick; the SDK reports the ad's display
     * and clicks through them.
     */
    public void showSplashView(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //only while the ad is still on the screen
                if (view.getParent() != null && listener != null) {
                    listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TIME_OVER);
                }
            }
        }, SHOW_TIME);
    }
}
