/*
 * Forwards the activity's lifecycle to VigameLoader. Create, resume, pause and activity results
 * are forwarded after the platform's own step, and destroy before it, so agents see the activity
 * before it is torn down.
 */
package com.vigame.unitybridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.libVigame.VigameLoader;

/**
 * The game's activity: it hands each step of its lifecycle to VigameLoader.
 */
public class UniWbActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets VigameLoader.mActivity, which Utils, SplashManager and the ad agents read later.
        VigameLoader.activityOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VigameLoader.activityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VigameLoader.activityOnPause(this);
    }

    @Override
    protected void onDestroy() {
        // Tracking agents get onDestroy before super.onDestroy runs.
        VigameLoader.activityOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VigameLoader.activityOnActivityResult(this, requestCode, resultCode, data);
    }
}
