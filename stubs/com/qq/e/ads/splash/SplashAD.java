// Stand-in for the GDT ad SDK's splash ad: no network. An empty slot id gets onNoAD; any other
// one plain ad that ticks down five seconds and dismisses itself, or at once on a tap on the
// skip view.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private final Activity mActivity;
    private final View mSkipView;
    private final String mPosId;
    private final SplashADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMillisLeft = SHOW_MILLIS;
    private boolean mDismissed = false;

    /**
     * The stub ignores appId and fetchDelay, whereas in the GDT SDK appId identifies the app and
     * fetchDelay caps how long fetching the ad may take.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mSkipView = skipContainer;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        mHandler.post(() -> {
            if (mPosId == null || mPosId.isEmpty()) {
                mListener.onNoAD(new AdError(5004, "no ad for this slot"));
                return;
            }
            TextView ad = new TextView(mActivity);
            ad.setText("AD " + mPosId);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF6A1B9A);
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> mListener.onADClicked());
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSkipView.setOnClickListener(v -> dismiss());
            mListener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            mListener.onADPresent();
            mListener.onADExposure();
            tick();
        });
    }

    private void tick() {
        if (mDismissed) {
            return;
        }
        mListener.onADTick(mMillisLeft);
        if (mMillisLeft <= 0) {
            dismiss();
            return;
        }
        mMillisLeft -= 1000;
        mHandler.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            mListener.onADDismissed();
        }
    }
}
