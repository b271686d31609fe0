// Stand-in for the GameAnalytics SDK's logger: it logs the setting it is given.
package com.gameanalytics.sdk.logging;

import android.util.Log;

public class GALogger {
    public static void setInfoLog(boolean enabled) {
        Log.i("GALogger", "info log " + enabled);
    }
}
