// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a plain ad network with one placeholder splash ad. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    /**
     * Context and config are ignored here; the SDK sets itself up from them.
     */
    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
