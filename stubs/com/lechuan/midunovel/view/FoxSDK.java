// Stand-in for the TuiA (Fox) ad SDK's entry point: it keeps the application it is started with.
package com.lechuan.midunovel.view;

import android.app.Application;
import android.util.Log;

public class FoxSDK {
    private static Application sApplication = null;

    public static void init(Application application) {
        sApplication = application;
        Log.i("FoxSDK", "init " + application.getPackageName());
    }

    /** Ads are served only after init. */
    public static boolean isInit() {
        return sApplication != null;
    }
}
