/*
 * Application class, with multidex support from its base class, that forwards attachBaseContext
 * and onCreate to VigameLoader, each only after the superclass has handled it.
 */
package com.ZalteNix.Woodturning;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.libVigame.VigameLoader;

public class MyApplication extends MultiDexApplication{
    @Override
    public void onCreate() {
        super.onCreate();
        VigameLoader.applicationOnCreate(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The loader gets both the application and the raw base context, after the superclass has
        // attached it.
        VigameLoader.applicationAttachBaseContext(this, base);
    }
}
