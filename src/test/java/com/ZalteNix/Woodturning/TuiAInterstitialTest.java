/*
 * Checks the TuiA interstitial from ADManager's side. loadAD adds a full-size container to
 * MainActivity's content, and openAD starts NativeInterstitialActivity with an APPKEY extra. The
 * activity's statuses, ADTJ log line and both close paths are then compared. A last test checks
 * that the activity finishes when it has no ADParam extra.
 */
package com.ZalteNix.Woodturning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norneVio.ADAgents.NativeInterstitialActivity;
import com.norneVio.ADAgents.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The TuiA interstitial, from the game's call to ADManager. */
public class TuiAInterstitialTest extends AppTestBase {
    private NativeInterstitialActivity open(MainActivity main, ADParam adParam) {
        ADManager.getInstance().openAD(adParam);
        // peek leaves the intent queued, so startNext can still take it afterwards.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("tuia_app_key", intent.getStringExtra("APPKEY"));
        NativeInterstitialActivity activity = startNext(main, NativeInterstitialActivity.class).get();
        // The idle runs the load that Ad.loadAd posts, so the ad is shown or has failed before the
        // test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loadsOpensAndClosesByTheAd() {
        MainActivity main = startMain();
        ViewGroup content = main.findViewById(android.R.id.content);
        ADParam adParam = param(1, ADParam.TYPE_INTERSTITIAL, "TuiA", "slot1");
        ADManager.getInstance().loadAD(adParam);
        // The container that loadAD added is taken as the last child of the content view.
        View container = content.getChildAt(content.getChildCount() - 1);
        assertTrue(container instanceof FrameLayout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);

        NativeInterstitialActivity activity = open(main, adParam);
        assertTrue(logged("ADManager", "ADTJ id=1 agent=TuiA type=1 result=1"));
        // With an ad shown, Ad.onKeyBack closes it on back, and the activity finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // In the expected order, Opened comes before OpenSuccess, and exactly one Closed follows.
        assertEquals(Arrays.asList("1:LoadSuccess", "1:Opened", "1:OpenSuccess", "1:Closed"), statuses);
        // The activity's param is a copy: its statuses reach the game with the game's own.
        assertTrue(reported.stream().allMatch(reportedParam -> reportedParam == adParam));
    }

    @Test
    public void failedAdShowsTheCloseButton() {
        MainActivity main = startMain();
        // An empty slot makes Ad.loadAd call onFailedToReceiveAd, so no ad view is added.
        NativeInterstitialActivity activity = open(main, param(2, ADParam.TYPE_INTERSTITIAL, "TuiA", ""));
        assertEquals(Arrays.asList("2:OpenFail"), statuses);
        assertTrue(logged("ADManager", "ADTJ id=2 agent=TuiA type=1 result=0"));
        View close = activity.findViewById(R.id.close_button);
        assertEquals(View.VISIBLE, close.getVisibility());
        // After a failure the activity stays open with its own close button visible; only a click
        // on that button finishes it.
        assertFalse(activity.isFinishing());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheParamItFinishesAtOnce() {
        startMain();
        // The activity is created without the adparam extra and is already finishing when create
        // returns.
        assertTrue(Robolectric.buildActivity(NativeInterstitialActivity.class).create().get().isFinishing());
    }
}
