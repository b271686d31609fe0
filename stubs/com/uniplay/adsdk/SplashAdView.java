// Stand-in for the Uniplay ad SDK's splash view: no network. An empty app id fails; any other
// gets one plain ad that dismisses itself after five seconds.
package com.uniplay.adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAdView {
    private static final long SHOW_MILLIS = 5000;
    private final Activity mActivity;
    private final ViewGroup mContainer;
    private final String mAppId;
    private final SplashAdListener mListener;

    public SplashAdView(Activity activity, ViewGroup container, String appId, SplashAdListener listener) {
        mActivity = activity;
        mContainer = container;
        mAppId = appId;
        mListener = listener;
    }

    public void loadAd() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (mAppId.isEmpty()) {
                mListener.onSplashAdFailed("no ad for this app id");
                return;
            }
            TextView ad = new TextView(mActivity);
            ad.setText("AD " + mAppId);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF6A1B9A);
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> mListener.onSplashAdClick());
            mContainer.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mListener.onSplashAdShow();
            handler.postDelayed(mListener::onSplashAdDismiss, SHOW_MILLIS);
        });
    }
}
