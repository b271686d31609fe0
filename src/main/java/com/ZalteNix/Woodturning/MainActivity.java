/*
 * Main game activity that turns on GameAnalytics info logging and then hands all creation work to
 * the UniWbActivity base class.
 */
package com.ZalteNix.Woodturning;

import android.os.Bundle;

import com.gameanalytics.sdk.logging.GALogger;
import com.vigame.unitybridge.UniWbActivity;

public class MainActivity extends UniWbActivity {

    private final static boolean HAS_STUDIO_LOGO=true;
    private final static String STUDIO_LOGO="studio.png";
    private final static String VOODOO_SAUCE_VERSION = "4.2.0";
    private final static long START_SPLASH_SCREEN_DELAY_MILLIS=300L;
    @Override
    protected void onCreate(Bundle savedInstanceState){

        // This is set before super.onCreate runs, so the setting is already in place for anything
        // the base class does while it is being created.
        GALogger.setInfoLog(true);
        super.onCreate(savedInstanceState);
    }

}
