/*
 * Starts the ad SDK at most once per process, guarded by a static flag, and passes its ad manager
 * through.
 */
package com.dorletec.nfccardread;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_APP_ID") //广告平台的应用id
                    .build());
            // The flag is set only after init returns, so if init throws, a later call tries
            // again.
            sInit = true;
        }
    }
}
