/*
 * A lazily created singleton that starts TTAdSdk and holds native splash ads. init passes the
 * context and app id straight to TTAdSdk.init. getNativeSplashAD only reads the map that
 * mNativeSplashADs holds.
 */
package com.norneVio.ADAgents;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.HashMap;
import java.util.Map;

/** The Headline (TT) SDK's start and its native splash ads kept with their pictures, by ADParam id. */
public class ADHeadLineAPI {
    private static ADHeadLineAPI mInstance = null;
    /**
     * Each ADParam id maps to a map from the native ad to its decoded picture.
     */
    private final HashMap<Integer, Map<TTNativeAd, Bitmap>> mNativeSplashADs = new HashMap<>();

    public static ADHeadLineAPI getInstance() {
        if (mInstance == null) {
            mInstance = new ADHeadLineAPI();
        }
        return mInstance;
    }

    public void init(Context context, String appId) {
        TTAdSdk.init(context, appId);
    }

    /** Null when no ad is kept for that id. */
    public Map<TTNativeAd, Bitmap> getNativeSplashAD(int id) {
        return mNativeSplashADs.get(id);
    }
}
