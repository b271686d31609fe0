/*
 * Initialises the QiLinTrans SDK at application start with an app id read from the manifest
 * metadata key "IQiYiAppid". It returns false without initialising when the key is absent or
 * empty.
 */
package com.melleTo.Agents;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.melleTo.BaseTJApplicationAgent;

public class IQiYiApplicationAgent extends BaseTJApplicationAgent {
    @Override
    public boolean init(Application application) {
        QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, false, "");

        ApplicationInfo appInfo = null;
        String appid = "";

        try {
            appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for a missing key, which the length check below treats the
            // same as an empty id.
            if (appInfo != null && appInfo.metaData != null)
                appid = appInfo.metaData.getString("IQiYiAppid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (appid != null && appid.length() > 0) {
            appid.trim();
            // The first two characters of the metadata value are dropped, so a six-character value
            // passes its last four characters to the SDK as the id.
            String app_id = appid.substring(2);
            Log.i("IQiYiAgent","appid =  " + app_id);
            QiLinTrans.init(application, app_id);
            return true;
        }else{
            return false;
        }
    }
}
