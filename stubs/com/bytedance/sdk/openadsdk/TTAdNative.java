// Stand-in for the Bytedance (TT) ad SDK's native ad loader: no network. Before TTAdSdk.init or
// for an empty slot id it reports an error; otherwise it loads one plain ad whose picture is at
// the URL that the system property "stubs.ad.picture" gives.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public void loadNativeAd(final AdSlot adSlot, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.sAppId == null || TTAdSdk.sAppId.isEmpty()) {
                listener.onError(40001, "sdk not initialised");
            } else if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
                listener.onError(20001, "no ad for this slot");
            } else {
                listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(System.getProperty("stubs.ad.picture"))));
            }
        });
    }
}
