/*
 * Gives every Robolectric test the game's view of the ads. Before each test it takes the
 * application and sets a status listener on the ADManager singleton, which records each status as
 * "id:status" and keeps the ADParam it came with. Subclasses start MainActivity and act through
 * ADManager. They then drive the main looper with waitUntil or advance and compare the recorded
 * lists and ShadowLog lines.
 */
package com.ZalteNix.Woodturning;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.norneVio.ADManager;
import com.norneVio.ADParam;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as Robolectric starts it, with the game's view of the ad statuses. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Entries are kept in arrival order, and tests compare whole lists, so both order and repeats
     * count.
     */
    protected final List<String> statuses = new ArrayList<>();
    /**
     * Params are kept by reference, so a test can check identity with ==.
     */
    protected final List<ADParam> reported = new ArrayList<>();
    protected Application app;

    @Before
    public void listenAsTheGame() {
        app = RuntimeEnvironment.getApplication();
        ADManager.getInstance().setStatusListener((adParam, status) -> {
            statuses.add(adParam.getId() + ":" + status);
            reported.add(adParam);
        });
    }

    protected MainActivity startMain() {
        // setup() runs create through resume, so the activity returned is resumed and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The activity that the given one started, created, started and resumed. Its intent is
     * parcelled, as the system does, so the activity gets copies of the extras.
     */
    protected static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        Parcel parcel = Parcel.obtain();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each launch can be
        // taken only once. The Parcel round trip makes any Parcelable extra arrive as a new
        // object.
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup();
    }

    protected static void putMeta(Application app, String key, String value) {
        // This writes into the package info that the app's PackageManager returns, so later
        // meta-data reads see the value. metaData must already be non-null here, or this throws.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    protected static boolean logged(String tag, String msg) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals(tag) && l.msg.equals(msg));
    }

    protected static long count(String tag, String msg) {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.equals(tag) && l.msg.equals(msg)).count();
    }

    /** Runs the main looper until the condition holds: background threads answer through it. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds of wall-clock time, because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Each pass runs every main-looper task due now, then sleeps so worker threads can
            // post more. A condition that is already true returns without idling at all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the given time pass on the main looper's clock. */
    protected static void advance(int seconds) {
        // This moves the looper clock forward and runs every task that falls due, such as
        // countdown ticks, without real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static ADParam param(int id, String type, String agent, String code) {
        return new ADParam(id, type, agent, code);
    }
}
