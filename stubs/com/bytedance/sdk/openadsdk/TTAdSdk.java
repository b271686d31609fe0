// Stand-in for the Bytedance (TT) ad SDK's entry point: it keeps the app id it is started with.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static String sAppId = null;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
