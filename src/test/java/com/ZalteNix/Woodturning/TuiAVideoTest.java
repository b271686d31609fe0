/*
 * Checks the TuiA rewarded video, shown as a dialog that holds a WebView, and the check sent when
 * it closes. Before each test a TrackCheckServer is started and its host is written to
 * TuiACheckHost meta-data, and ANDROID_ID is given a known value. The check runs off the main
 * thread, so closeAndWait polls until a new status arrives. A passing check gives OpenSuccess; an
 * empty device id or a stopped server gives OpenFail. TuiAUtils keeps the time of the last load,
 * which decides whether loadAD succeeds.
 */
package com.ZalteNix.Woodturning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.webkit.WebView;

import com.norneVio.ADAgents.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.Utils.TuiAUtils;
import com.tuia.ad.TrackCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The TuiA rewarded web video and its check against the tracking server stand-in. */
public class TuiAVideoTest extends AppTestBase {
    /**
     * The WebView loads this URL with "&device_id=" and the ANDROID_ID appended, as the first test
     * checks.
     */
    private static final String CODE = "https://video.example/play?slot=1";
    private TrackCheckServer server;

    @Before
    public void startCheckServer() throws Exception {
        server = new TrackCheckServer(0);
        putMeta(app, "TuiACheckHost", server.getHost());
        // A fixed id makes the loaded URL predictable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android42");
    }

    @After
    public void stopCheckServer() {
        server.stop();
    }

    private Dialog loadAndOpen(ADParam adParam) {
        ADManager.getInstance().loadAD(adParam);
        ADManager.getInstance().openAD(adParam);
        // getLatestDialog returns the most recently shown dialog, which here is the video dialog
        // opened by openAD.
        return ShadowDialog.getLatestDialog();
    }

    private void closeAndWait(Dialog dialog) throws InterruptedException {
        // The size is taken before the click, so the wait ends on the status that this close
        // produces rather than on an earlier one.
        int before = statuses.size();
        dialog.findViewById(R.id.btn_video_close).performClick();
        waitUntil(() -> statuses.size() > before);
    }

    @Test
    public void openShowsTheVideoAndTheCheckRewards() throws Exception {
        startMain();
        Dialog dialog = loadAndOpen(param(3, ADParam.TYPE_VIDEO, "TuiA", CODE));
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.tuia_video_web);
        assertEquals(CODE + "&device_id=android42", shadowOf(web).getLastLoadedUrl());
        // The page links to an app that is not installed: the video stays.
        shadowOf(app).checkActivities(true);
        // true means the WebView does not load the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=none"));
        assertTrue(dialog.isShowing());
        closeAndWait(dialog);
        // Closing gives OpenSuccess after the check, and no Closed status is reported for the
        // video.
        assertEquals(Arrays.asList("3:LoadSuccess", "3:OpenSuccess"), statuses);
        assertTrue(logged("ADManager", "ADTJ id=3 agent=TuiA type=1 result=1"));
    }

    @Test
    public void videoLoadsOnceADay() {
        startMain();
        ADParam adParam = param(4, ADParam.TYPE_VIDEO, "TuiA", CODE);
        ADManager.getInstance().openAD(adParam);
        loadAndOpen(adParam);
        ADManager.getInstance().loadAD(adParam);
        TuiAUtils.getInstance(app).setTime(true, System.currentTimeMillis() - 24 * 3600 * 1000L);
        ADManager.getInstance().loadAD(adParam);
        // openAD before any load gives OpenFail. The first load succeeds, and a second load gives
        // LoadFail. Moving the stored time back 24 hours (86,400,000 ms) lets the next load
        // succeed.
        assertEquals(Arrays.asList("4:OpenFail", "4:LoadSuccess", "4:LoadFail", "4:LoadSuccess"), statuses);
    }

    @Test
    public void checkFailsOnRetZeroAndWithoutServer() throws Exception {
        // An empty ANDROID_ID makes the check for id 5 fail.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        startMain();
        closeAndWait(loadAndOpen(param(5, ADParam.TYPE_VIDEO, "TuiA", CODE)));
        server.stop();
        // The server is stopped, so the check for id 6 cannot reach it. The open count is reset to
        // 0 before id 6 loads and opens.
        TuiAUtils.getInstance(app).setVideoOpenCount(0);
        closeAndWait(loadAndOpen(param(6, ADParam.TYPE_VIDEO, "TuiA", CODE)));
        assertEquals(Arrays.asList("5:LoadSuccess", "5:OpenFail", "6:LoadSuccess", "6:OpenFail"), statuses);
        assertTrue(logged("ADManager", "ADTJ id=5 agent=TuiA type=1 result=0"));
        assertTrue(logged("ADManager", "ADTJ id=6 agent=TuiA type=1 result=0"));
    }
}
