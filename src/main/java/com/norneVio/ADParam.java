/*
 * Holds one ad place's four fixed values and turns each status call into ADManager.onADStatus with
 * one of the STATUS_ strings. The listener then gets the object the game handed to ADManager,
 * looked up by mId.
 */
package com.norneVio;

import java.io.Serializable;

/**
 * One ad place of the game: its id, type, the agent that serves it and the slot code. It travels
 * as an intent extra, so an activity may hold a copy: each status goes to ADManager by id.
 */
public class ADParam implements Serializable {
    /**
     * ADManager matches these with equals and a string switch, so a place's type must be exactly
     * one of them.
     */
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_BANNER = "banner";

    /**
     * These strings go to the game's listener unchanged.
     */
    public static final String STATUS_LOAD_SUCCESS = "LoadSuccess";
    public static final String STATUS_LOAD_FAIL = "LoadFail";
    public static final String STATUS_OPENED = "Opened";
    public static final String STATUS_CLOSED = "Closed";
    public static final String STATUS_OPEN_SUCCESS = "OpenSuccess";
    public static final String STATUS_OPEN_FAIL = "OpenFail";
    public static final String STATUS_CLICKED = "Clicked";

    /**
     * Final fields mean a serialized copy carries the same values. mId is what ADManager uses to
     * find the game's object again.
     */
    private final int mId;
    private final String mType;
    private final String mAgentName;
    private final String mCode;

    public ADParam(int id, String type, String agentName, String code) {
        mId = id;
        mType = type;
        mAgentName = agentName;
        mCode = code;
    }

    public int getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getAgentName() {
        return mAgentName;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * A load result: agents and ADManager call this or setStatusLoadFail once per load.
     */
    public void setStatusLoadSuccess() {
        ADManager.getInstance().onADStatus(this, STATUS_LOAD_SUCCESS);
    }

    public void setStatusLoadFail() {
        ADManager.getInstance().onADStatus(this, STATUS_LOAD_FAIL);
    }

    /**
     * Separate from openSuccess: the two report different strings to the listener.
     */
    public void setStatusOpened() {
        ADManager.getInstance().onADStatus(this, STATUS_OPENED);
    }

    public void setStatusClosed() {
        ADManager.getInstance().onADStatus(this, STATUS_CLOSED);
    }

    public void openSuccess() {
        ADManager.getInstance().onADStatus(this, STATUS_OPEN_SUCCESS);
    }

    /**
     * Used when an open can't proceed, for example when no loaded ad is stored or the splash ids
     * are empty.
     */
    public void openFail() {
        ADManager.getInstance().onADStatus(this, STATUS_OPEN_FAIL);
    }

    public void onClicked() {
        ADManager.getInstance().onADStatus(this, STATUS_CLICKED);
    }
}
