// Stand-in for the IQiYi tracking SDK: no server is reached; it logs what it is given.
package com.iqiyi.qilin.trans;

import android.app.Application;
import android.util.Log;

public class QiLinTrans {
    private static final String TAG = "QiLinTrans";

    public static void setDebug(TransParam.LogLevel level, boolean toFile, String path) {
        Log.i(TAG, "setDebug " + level + " " + toFile + " " + path);
    }

    public static void init(Application application, String appId) {
        Log.i(TAG, "init " + application.getPackageName() + " appId=" + appId);
    }

    public static void uploadTrans(String event) {
        Log.i(TAG, "uploadTrans " + event);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
