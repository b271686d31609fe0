/*
 * Drives the agents from the app's lifecycle in two stages. At application start the ad
 * application agents are attached and created, and each tracking application agent's init decides
 * whether its paired tracking agent joins mTJAgents. At activity creation the activity is stored
 * for the rest of the code, fresh ad agents are initialised, and the started tracking agents get
 * init and onCreate. After that, resume, pause, destroy and activity results go only to mTJAgents.
 */
package com.libVigame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.melleTo.Agents.IQiYiAgent;
import com.melleTo.Agents.IQiYiApplicationAgent;
import com.melleTo.BaseTJAgent;
import com.melleTo.BaseTJApplicationAgent;
import com.norneVio.ADAgents.GDTNativeAgent;
import com.norneVio.ADAgents.TuiAAgent;
import com.norneVio.ADAgents.TuiAApplicationAgent;
import com.norneVio.BaseADAgent;
import com.norneVio.BaseAdApplicationAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the ad and tracking agents with the application and the game's activity, and hands
 * them the activity's lifecycle.
 */
public class VigameLoader {
    private static final String TAG = "VigameLoader";

    /**
     * The activity last passed to activityOnCreate, and null before that. Utils, SplashManager,
     * ADManagerNative and isScreenPortrait read it, so they need the game's activity to have been
     * created.
     */
    public static Activity mActivity = null;

    /**
     * Each gets attachBaseContext and later onCreate, in array order.
     */
    private static final BaseAdApplicationAgent[] AD_APPLICATION_AGENTS = {new TuiAApplicationAgent()};
    // A tracking agent starts only when the application agent at the same index initialised.
    private static final BaseTJApplicationAgent[] TJ_APPLICATION_AGENTS = {new IQiYiApplicationAgent()};
    /**
     * applicationOnCreate reads this with the same index as TJ_APPLICATION_AGENTS, so it must be
     * at least as long as that array.
     */
    private static final BaseTJAgent[] TJ_AGENTS = {new IQiYiAgent()};
    /**
     * Holds only the tracking agents whose application agent's init returned true. Every activity
     * callback below loops over this list, never over TJ_AGENTS.
     */
    private static final List<BaseTJAgent> mTJAgents = new ArrayList<>();

    public static void applicationAttachBaseContext(Application application, Context base) {
        for (BaseAdApplicationAgent agent : AD_APPLICATION_AGENTS) {
            agent.attachBaseContext(application, base);
        }
    }

    public static void applicationOnCreate(Application application) {
        for (BaseAdApplicationAgent agent : AD_APPLICATION_AGENTS) {
            agent.onCreate(application);
        }
        // Clearing first keeps a repeated applicationOnCreate from adding the same agent twice, as
        // the test does when it calls it again.
        mTJAgents.clear();
        for (int i = 0; i < TJ_APPLICATION_AGENTS.length; i++) {
            if (TJ_APPLICATION_AGENTS[i].init(application)) {
                mTJAgents.add(TJ_AGENTS[i]);
            } else {
                Log.i(TAG, TJ_AGENTS[i].getClass().getSimpleName() + " not started");
            }
        }
    }

    public static void activityOnCreate(Activity activity) {
        mActivity = activity;
        // Each agent tells ADManager when it is ready, which then hands it its ADSourceParam.
        for (BaseADAgent agent : new BaseADAgent[]{new TuiAAgent(), new GDTNativeAgent()}) {
            agent.init(activity);
        }
        for (BaseTJAgent agent : mTJAgents) {
            // init's boolean result is ignored: onCreate follows whatever it returns.
            agent.init(activity);
            agent.onCreate(activity);
        }
    }

    public static void activityOnResume(Activity activity) {
        for (BaseTJAgent agent : mTJAgents) {
            agent.onResume(activity);
        }
    }

    public static void activityOnPause(Activity activity) {
        for (BaseTJAgent agent : mTJAgents) {
            agent.onPause(activity);
        }
    }

    public static void activityOnDestroy(Activity activity) {
        for (BaseTJAgent agent : mTJAgents) {
            agent.onDestroy(activity);
        }
    }

    public static void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseTJAgent agent : mTJAgents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static boolean isScreenPortrait() {
        // Any orientation other than portrait, such as landscape or undefined, gives false.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void hideVirtualButton(Activity activity) {
        // Hides the navigation bar. With immersive sticky, a swipe shows it only briefly before it
        // hides again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
