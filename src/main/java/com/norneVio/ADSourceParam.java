/*
 * Built by ADManager when an agent reports ready, it reads both values once in the constructor,
 * each defaulting to "". The static getMetaValue is shared with ADManagerNative and SplashManager.
 */
package com.norneVio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * An agent's app id and key, from the manifest meta-data "&lt;agent name&gt;Appid" and
 * "&lt;agent name&gt;Appkey".
 */
public class ADSourceParam {
    private final String mAppId;
    private final String mAppKey;

    public ADSourceParam(Context context, String agentName) {
        mAppId = getMetaValue(context, agentName + "Appid", "");
        mAppKey = getMetaValue(context, agentName + "Appkey", "");
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /** A manifest meta-data value as text, or defValue when there is none. */
    public static String getMetaValue(Context context, String key, String defValue) {
        // Reads the application's own meta-data bundle on every call; nothing is cached.
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null) {
                // Meta-data values may be stored as numbers or booleans; String.valueOf turns them
                // into text, so a number 5 becomes "5".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a lookup of the app's own package can throw this; the default is then returned.
            e.printStackTrace();
        }
        return defValue;
    }
}
