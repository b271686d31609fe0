/*
 * The base of the ad agents that ADManager drives. init stores the activity, and a subclass calls
 * onInitFinish to register and receive its ADSourceParam. Every load, open and close hook does
 * nothing by default, so when ADManager calls a hook an agent doesn't override, no status is
 * reported for that ADParam.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseADAgent {
    /**
     * ADManager reads this in onAgentInitFinish, so it must be set before onInitFinish is called.
     */
    protected Activity mActivity = null;

    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    /** Tells ADManager the agent is ready; it then hands the agent its ADSourceParam. */
    protected void onInitFinish() {
        ADManager.getInstance().onAgentInitFinish(this);
    }

    public void loadAdSource(ADSourceParam sourceParam) {
    }

    public void loadSplash(ADParam adParam) {
    }

    public void openSplash(ADParam adParam) {
    }

    public void loadIntersitial(ADParam adParam) {
    }

    public void openIntersitial(ADParam adParam) {
    }

    public void closeIntersitial(ADParam adParam) {
    }

    public void loadBanner(ADParam adParam) {
    }

    public void openBanner(ADParam adParam) {
    }

    public void closeBanner(ADParam adParam) {
    }

    public void loadVideo(ADParam adParam) {
    }

    public void openVideo(ADParam adParam) {
    }

    public void closeVideo(ADParam adParam) {
    }

    public void loadOfferWall(ADParam adParam) {
    }

    public void openOfferWall(ADParam adParam) {
    }

    /**
     * The key ADManager stores the agent under. It is also the prefix of its meta-data keys and of
     * the class name SplashManager starts.
     */
    public abstract String getAgentName();

    /** An agent's own records, kept in a SharedPreferences file of its own. */
    public static class ADAgentRecord {
        protected final SharedPreferences mPrefs;

        public ADAgentRecord(Activity activity, String prefsFile) {
            // Opened in private mode, so the file is readable only by this app.
            mPrefs = activity.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
        }
    }
}
