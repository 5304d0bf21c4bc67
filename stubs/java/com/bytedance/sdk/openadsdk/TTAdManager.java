// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a plain ad network with one placeholder splash ad. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** Set only by a test's own call; the next load takes them and clears them. */
    public static boolean failNextLoad, failNextRender, nextIsDownload;

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
                final boolean failLoad = failNextLoad;
                final boolean failRender = failNextRender;
                final CSJSplashAd ad = new CSJSplashAd(context, nextIsDownload ? 4 : 3);
                failNextLoad = failNextRender = nextIsDownload = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failLoad) {
                            listener.onSplashLoadFail(new CSJAdError());
                            return;
                        }
                        listener.onSplashLoadSuccess();
                        if (failRender) {
                            listener.onSplashRenderFail(ad, new CSJAdError());
                        } else {
                            listener.onSplashRenderSuccess(ad);
                        }
                    }
                });
            }
        };
    }
}
