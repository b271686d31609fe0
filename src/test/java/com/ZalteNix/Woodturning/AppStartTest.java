/*
 * Runs the app under Robolectric and checks the SDK start and the main screen through the captured
 * log. The tests check tags and messages, how many times they were logged, and which agents
 * started. The base class provides the application and the log helpers.
 */
package com.ZalteNix.Woodturning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.libVigame.VigameLoader;
import com.melleTo.Agents.IQiYiApplicationAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app start and the main screen. The README's start run is this class: it prints the app's log. */
public class AppStartTest extends AppTestBase {
    @Before
    public void printLog() {
        // Sends the log Robolectric captures to standard output, so each run prints the app's log.
        ShadowLog.stream = System.out;
    }

    @Test
    public void appStartInitialisesTheSdks() {
        assertTrue(logged("FoxSDK", "init com.wb.gzsj2"));
        assertTrue(logged("QiLinTrans", "init com.wb.gzsj2 appId=100001"));
    }

    @Test
    public void withoutAnIQiYiIdTheTrackingAgentIsNotStarted() {
        // With the meta-data value removed, IQiYiApplicationAgent.init returns false.
        // applicationOnCreate then rebuilds mTJAgents without its agent.
        putMeta(app, "IQiYiAppid", null);
        assertFalse(new IQiYiApplicationAgent().init(app));
        VigameLoader.applicationOnCreate(app);
        // Clearing the log here means only entries from the following start are counted.
        ShadowLog.clear();
        startMain();
        assertEquals(0, ShadowLog.getLogsForTag("QiLinTrans").size());
    }

    @Test
    public void mainScreenStartsTheAgents() {
        // setup drives the activity through create, start and resume.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("GALogger", "info log true"));
        // activityOnCreate has stored this very activity.
        assertSame(first.get(), VigameLoader.mActivity);
        assertTrue(logged("TuiAAgent", "loadAdSource"));
        assertEquals(1, count("QiLinTrans", "uploadTrans register"));
        assertEquals(1, count("QiLinTrans", "uploadTrans login"));
        assertEquals(1, count("QiLinTrans", "uploadTrans purchase"));
        assertEquals(1, count("QiLinTrans", "onResume"));
        // destroy goes through UniWbActivity's onDestroy, which forwards onDestroy to the started
        // tracking agents once.
        first.pause().stop().destroy();
        assertEquals(1, count("QiLinTrans", "onDestroy"));

        startMain();
        // A second start leaves register at one but adds a login and a purchase, so only the
        // latter two are reported on every activity creation.
        assertEquals(1, count("QiLinTrans", "uploadTrans register"));
        assertEquals(2, count("QiLinTrans", "uploadTrans login"));
        assertEquals(2, count("QiLinTrans", "uploadTrans purchase"));
    }
}
