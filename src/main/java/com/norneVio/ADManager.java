/*
 * Routes the game's ad requests to the agents that registered themselves by name, and splashes
 * with no such agent to SplashManager. It remembers each ADParam it was handed by id, so a status
 * sent from a deserialized copy reaches the listener as the game's own object. Agents join only
 * through onAgentInitFinish, which also hands them their manifest app id and key at once.
 */
package com.norneVio;

import android.util.Log;

import java.util.HashMap;

/**
 * The game's entry to the ads: it loads, opens and closes an ADParam through the agent of its
 * name, by its type, and hands each status change to the game's listener.
 */
public class ADManager {
    private static final String TAG = "ADManager";

    public interface ADStatusListener {
        /** adParam is the one the game handed in, also when the status came from a copy. */
        void onStatusChanged(ADParam adParam, String status);
    }

    private static ADManager mInstance = null;
    /**
     * Filled only by onAgentInitFinish; an agent with the same name replaces the earlier one.
     */
    private final HashMap<String, BaseADAgent> mAgents = new HashMap<>();
    /**
     * The last ADParam handed to loadAD or openAD for each id. Two places sharing an id overwrite
     * each other here.
     */
    private final HashMap<Integer, ADParam> mADParams = new HashMap<>();
    private ADStatusListener mListener = null;

    public static ADManager getInstance() {
        if (mInstance == null) {
            mInstance = new ADManager();
        }
        return mInstance;
    }

    public void setStatusListener(ADStatusListener listener) {
        mListener = listener;
    }

    /**
     * Reached through BaseADAgent.onInitFinish. The agent is registered and then given its app id
     * and key from the meta-data "<name>Appid" and "<name>Appkey", read with its own activity.
     */
    void onAgentInitFinish(BaseADAgent agent) {
        mAgents.put(agent.getAgentName(), agent);
        agent.loadAdSource(new ADSourceParam(agent.mActivity, agent.getAgentName()));
    }

    public void loadAD(ADParam adParam) {
        // Stored before the agent lookup, so even a status reported during this call maps back to
        // this object.
        mADParams.put(adParam.getId(), adParam);
        BaseADAgent agent = mAgents.get(adParam.getAgentName());
        if (agent == null) {
            // A splash without an agent object is a splash activity: it fetches its ad when
            // SplashManager opens it.
            if (ADParam.TYPE_SPLASH.equals(adParam.getType())) {
                adParam.setStatusLoadSuccess();
            } else {
                adParam.setStatusLoadFail();
            }
            return;
        }
        switch (adParam.getType()) {
            case ADParam.TYPE_SPLASH: agent.loadSplash(adParam); break;
            case ADParam.TYPE_INTERSTITIAL: agent.loadIntersitial(adParam); break;
            case ADParam.TYPE_VIDEO: agent.loadVideo(adParam); break;
            case ADParam.TYPE_BANNER: agent.loadBanner(adParam); break;
            // Any type string other than the four constants reports LoadFail right away.
            default: adParam.setStatusLoadFail();
        }
    }

    public void openAD(ADParam adParam) {
        mADParams.put(adParam.getId(), adParam);
        BaseADAgent agent = mAgents.get(adParam.getAgentName());
        if (agent == null) {
            if (ADParam.TYPE_SPLASH.equals(adParam.getType())) {
                SplashManager.getInstance().openSplash(adParam);
            } else {
                adParam.openFail();
            }
            return;
        }
        switch (adParam.getType()) {
            case ADParam.TYPE_SPLASH: agent.openSplash(adParam); break;
            case ADParam.TYPE_INTERSTITIAL: agent.openIntersitial(adParam); break;
            case ADParam.TYPE_VIDEO: agent.openVideo(adParam); break;
            case ADParam.TYPE_BANNER: agent.openBanner(adParam); break;
            default: adParam.openFail();
        }
    }

    /**
     * Unlike load and open, nothing is recorded in mADParams. An unregistered agent or a splash
     * type does nothing, with no status reported.
     */
    public void closeAD(ADParam adParam) {
        BaseADAgent agent = mAgents.get(adParam.getAgentName());
        if (agent == null) {
            return;
        }
        switch (adParam.getType()) {
            case ADParam.TYPE_INTERSTITIAL: agent.closeIntersitial(adParam); break;
            case ADParam.TYPE_VIDEO: agent.closeVideo(adParam); break;
            case ADParam.TYPE_BANNER: agent.closeBanner(adParam); break;
        }
    }

    /**
     * The statistics report: type 0 load, 1 open (exposure), 2 click; result 1 success, 0 failure.
     * It is logged; no statistics server is reached.
     */
    public void onADTJ(ADParam adParam, int type, int result) {
        // adParam may be null, as BaseSplashAgent passes its intent copy unchecked, and is then
        // logged as "none".
        Log.i(TAG, "ADTJ id=" + (adParam == null ? "none" : adParam.getId() + " agent=" + adParam.getAgentName())
                + " type=" + type + " result=" + result);
    }

    void onADStatus(ADParam adParam, String status) {
        // Falls back to the incoming object when this id was never passed to loadAD or openAD.
        ADParam original = mADParams.get(adParam.getId());
        Log.i(TAG, "id=" + adParam.getId() + " status=" + status);
        // Without a listener the status is only logged.
        if (mListener != null) {
            mListener.onStatusChanged(original != null ? original : adParam, status);
        }
    }
}
