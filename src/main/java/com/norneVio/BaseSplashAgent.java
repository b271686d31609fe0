/*
 * Gives splash activities their shared steps. onCreate reads the three extras SplashManager puts
 * in the intent. The helpers report statistics and status to ADManager, and end the activity
 * through SplashManager.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * A splash activity opened by SplashManager: it reads the app id, slot code and ADParam from the
 * intent and reports the splash's steps.
 */
public class BaseSplashAgent extends Activity {
    protected final String TAG = getClass().getSimpleName();
    protected String mAppId = "";
    protected String mCodeId = "";
    protected ADParam mADParam = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mAppId = intent.getStringExtra("appid");
        mCodeId = intent.getStringExtra("code");
        // This is a deserialized copy, not the game's object; ADManager maps its statuses back by
        // id. It is null when the activity was started without the extra.
        mADParam = (ADParam) intent.getSerializableExtra("adparam");
    }

    /** False on an empty app id or code: the failure is reported and the main activity shows. */
    protected boolean checkIDValid() {
        if (mAppId == null || mAppId.length() == 0 || mCodeId == null || mCodeId.length() == 0) {
            Log.e(TAG, "appid or code is empty");
            // The statistic goes first because onADTJ accepts null; the status call needs a
            // non-null ADParam.
            ADManager.getInstance().onADTJ(mADParam, 0, 0);
            if (mADParam != null) {
                mADParam.openFail();
            }
            SplashManager.getInstance().onEnterMainActivity(this);
            return false;
        }
        return true;
    }

    protected void timeOver(ADParam adParam) {
        // Running out of time only ends the splash; no status or statistic is reported.
        SplashManager.getInstance().onEnterMainActivity(this);
    }

    protected void loadError(ADParam adParam) {
        ADManager.getInstance().onADTJ(adParam, 0, 0);
        if (adParam != null) {
            // OpenFail and then Closed are both sent, so the game sees the place finished as well
            // as failed.
            adParam.openFail();
            adParam.setStatusClosed();
        }
        SplashManager.getInstance().onEnterMainActivity(this);
    }

    protected void clickedAD(ADParam adParam) {
        // Statistics type 2 (click) with result 1; the Clicked status follows when an ADParam is
        // present.
        ADManager.getInstance().onADTJ(adParam, 2, 1);
        if (adParam != null) {
            adParam.onClicked();
        }
    }

    protected void showAD(ADParam adParam) {
        // Only the exposure statistic (type 1, result 1) is reported; no status reaches the game.
        ADManager.getInstance().onADTJ(adParam, 1, 1);
    }

    protected void skipAD(ADParam adParam) {
        // Like timeOver, skipping only ends the splash.
        SplashManager.getInstance().onEnterMainActivity(this);
    }
}
