// Stand-in for the Bytedance (TT) ad SDK's native ad: once registered it is shown; a tap on the
// click view is a click.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    private final List<TTImage> mImageList;

    TTNativeAd(String imageUrl) {
        mImageList = Collections.singletonList(new TTImage(imageUrl));
    }

    public List<TTImage> getImageList() {
        return mImageList;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, final AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        // This stub posts the show at once, whether or not the view is on screen, and never calls
        // onAdCreativeClick. The TT SDK reports a show when the ad is actually displayed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }
}
