/*
 * A lazily created singleton. ADManager.openAD uses it for splash places without a registered
 * agent, and BaseSplashAgent uses it to end them. Starting needs VigameLoader.mActivity to be set.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Intent;

import com.libVigame.VigameLoader;

/**
 * Opens the splash activity of an agent, com.norneVio.ADAgents.&lt;agent name&gt;SplashActivity,
 * over the game's activity, and ends it.
 */
public class SplashManager {
    private static SplashManager mInstance = null;

    public static SplashManager getInstance() {
        if (mInstance == null) {
            mInstance = new SplashManager();
        }
        return mInstance;
    }

    public void openSplash(ADParam adParam) {
        Intent intent = new Intent();
        // For an agent name Foo this is com.norneVio.ADAgents.FooSplashActivity; startActivity
        // throws ActivityNotFoundException when no such activity is declared.
        intent.setClassName(VigameLoader.mActivity, "com.norneVio.ADAgents." + adParam.getAgentName() + "SplashActivity");
        // The app id is read fresh from "<name>Appid" and is "" when missing, which
        // BaseSplashAgent.checkIDValid then rejects.
        intent.putExtra("appid", ADSourceParam.getMetaValue(VigameLoader.mActivity, adParam.getAgentName() + "Appid", ""));
        intent.putExtra("code", adParam.getCode());
        // The ADParam travels serialized, so the splash activity holds a copy.
        intent.putExtra("adparam", adParam);
        VigameLoader.mActivity.startActivity(intent);
    }

    /** Ends the splash: the main activity is under it. */
    public void onEnterMainActivity(Activity splashActivity) {
        // Only finishes the splash activity; nothing is started.
        splashActivity.finish();
    }
}
