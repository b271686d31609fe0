// Stand-in for the TuiA (Fox) ad SDK's interstitial: no network. Before FoxSDK.init, or for an
// empty app key or slot id, the load fails; otherwise it shows one plain ad over the activity,
// which its close button or the back key closes.
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lechuan.midunovel.view.FoxSDK;

public class Ad {
    private final String mAppKey;
    private final String mSlotId;
    private ViewGroup mContainer;
    private AdCallBack mCallBack;
    private FrameLayout mAdView;

    public Ad(String appKey, String slotId, String userId, String deviceId) {
        mAppKey = appKey;
        mSlotId = slotId;
    }

    public void init(Activity activity, ViewGroup container, int type, AdCallBack callBack) {
        mContainer = container;
        mCallBack = callBack;
    }

    public void loadAd(final Activity activity, boolean isReward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!FoxSDK.isInit() || mAppKey == null || mAppKey.isEmpty() || mSlotId == null || mSlotId.isEmpty()) {
                mCallBack.onFailedToReceiveAd();
                return;
            }
            mCallBack.onReceiveAd();
            mAdView = new FrameLayout(activity);
            TextView text = new TextView(activity);
            text.setText("AD " + mSlotId);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0xFF6A1B9A);
            text.setGravity(Gravity.CENTER);
            mAdView.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Button close = new Button(activity);
            close.setText("关闭");
            close.setOnClickListener(v -> close());
            mAdView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            if (mContainer != null) {
                mContainer.addView(mAdView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                activity.addContentView(mAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            mCallBack.onActivityShow();
        });
    }

    private void close() {
        destroy();
        mCallBack.onActivityClose();
    }

    public void resetAdSize(int orientation) {
        Log.i("FoxAd", "resetAdSize " + orientation);
    }

    /** Back closes a shown ad. */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || mAdView == null) {
            return false;
        }
        close();
        return true;
    }

    public void destroy() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }
}
