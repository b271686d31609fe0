/*
 * Drives each splash agent from the game's openAD call: ADManager launches a splash activity,
 * which startNext builds from the launch intent. The test then advances the main looper's clock to
 * run countdowns, waits for pictures fetched on background threads, and compares the status list
 * and ADTJ log lines. Before each test a loopback HTTP server serves the app icon PNG, and its URL
 * goes into the system property stubs.ad.picture, which the ad loaders read for each ad's picture.
 * GDTNative is tested as an overlay drawn on MainActivity rather than as its own activity.
 */
package com.ZalteNix.Woodturning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADAgents.GDTNativeRendererSplashActivity;
import com.norneVio.ADAgents.GDTSplashActivity;
import com.norneVio.ADAgents.HeadlineNativeSplashActivity;
import com.norneVio.ADAgents.UniplaySplashActivity;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.qq.e.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The splash screens, each opened by the game through ADManager. */
public class SplashTest extends AppTestBase {
    /**
     * The path is relative to the working directory. The same file is served and later read back,
     * so the shown bitmap size can be compared with it.
     */
    private static final File PICTURE = new File("src/main/res/drawable/app_icon.png");
    private HttpServer pictureServer;
    private MainActivity main;

    @Before
    public void startGame() throws Exception {
        // The ad pictures come over HTTP on loopback: AQuery, which the renderer splash uses, loads no file: URL.
        byte[] png = Files.readAllBytes(PICTURE.toPath());
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        pictureServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path answers 200. Any other path, such as /missing.png, gets the server's
        // default 404, which the headline failure test relies on.
        pictureServer.createContext("/app_icon.png", exchange -> {
            // The length is given up front, so the body goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        pictureServer.start();
        // TTAdNative and NativeAD read this property each time an ad is loaded. A test can
        // therefore repoint it before opening, as the headline failure test does.
        System.setProperty("stubs.ad.picture", "http://localhost:" + pictureServer.getAddress().getPort() + "/app_icon.png");
        // Robolectric's package manager serves no app icon of its own: it is given the manifest's.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                app.getDrawable(app.getApplicationInfo().icon));
        // MainActivity starts only after the picture URL and the app icon are in place.
        main = startMain();
    }

    @After
    public void stopPictureServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        pictureServer.stop(0);
    }

    /**
     * Opens a splash as the game would, then builds the activity from the intent that MainActivity
     * started. It idles the looper so tasks posted during create, such as the loaders' callbacks,
     * have run before the test looks.
     */
    private <T extends Activity> ActivityController<T> open(int id, String agent, String code, Class<T> type) {
        ADManager.getInstance().openAD(param(id, ADParam.TYPE_SPLASH, agent, code));
        ActivityController<T> controller = startNext(main, type);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void gdtSplashCountsDownAndEndsOnDismissOrReturnFromClick() {
        // The skip text counts down from 5 and loses one per advanced second. After 6 seconds in
        // all, the splash has finished and logged result=1 for id 10.
        GDTSplashActivity splash = open(10, "GDT", "gdt_slot", GDTSplashActivity.class).get();
        TextView skip = splash.findViewById(splash.getResources().getIdentifier("skip_view", "id", splash.getPackageName()));
        assertEquals("5 点击跳过", skip.getText().toString());
        advance(1);
        assertEquals("4 点击跳过", skip.getText().toString());
        advance(5);
        assertTrue(splash.isFinishing());
        assertTrue(logged("ADManager", "ADTJ id=10 agent=GDT type=0 result=1"));

        ActivityController<GDTSplashActivity> clicked = open(11, "GDT", "gdt_slot", GDTSplashActivity.class);
        ViewGroup container = clicked.get().findViewById(splash.getResources().getIdentifier("splash_container", "id", splash.getPackageName()));
        // The first child of splash_container is the clickable ad. Pausing and then resuming, as
        // on return from the click target, makes this splash finish.
        container.getChildAt(0).performClick();
        clicked.pause().resume();
        assertTrue(clicked.get().isFinishing());
        // Id 10 ends by countdown, and id 11 ends by a click followed by a return; each reports
        // exactly one Closed.
        assertEquals(Arrays.asList("10:OpenSuccess", "10:Closed", "11:OpenSuccess", "11:Clicked", "11:Closed"), statuses);
    }

    @Test
    public void gdtNativeRendererShowsTheAdThenCountsDown() throws Exception {
        GDTNativeRendererSplashActivity splash = open(12, "GDTNativeRenderer", "renderer_slot", GDTNativeRendererSplashActivity.class).get();
        // The title is "AD " followed by the slot code.
        assertEquals("AD renderer_slot", ((TextView) splash.findViewById(R.id.tv_tittle)).getText().toString());
        ImageView image = splash.findViewById(R.id.img_ad);
        // The picture arrives over HTTP on a background thread, so the test polls until a
        // BitmapDrawable actually holds a bitmap.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        BufferedImage served = ImageIO.read(PICTURE);
        // Sizes are compared as "WxH" strings, so a failure shows both dimensions.
        assertEquals(served.getWidth() + "x" + served.getHeight(), shown.getWidth() + "x" + shown.getHeight());
        assertTrue(logged("ADManager", "ADTJ id=12 agent=GDTNativeRenderer type=1 result=1"));
        // Six seconds is enough for the countdown to end and the activity to finish.
        advance(6);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("12:OpenSuccess", "12:Closed"), statuses);
    }

    @Test
    public void gdtNativeOverlayShowsOverTheGameUntilItsCountdownEnds() throws Exception {
        ADParam adParam = param(13, ADParam.TYPE_SPLASH, "GDTNative", "native_slot");
        ADManager.getInstance().loadAD(adParam);
        // A load answers through the main looper, so the test waits for 13's LoadSuccess before
        // loading 16. This keeps the expected order fixed.
        waitUntil(() -> !statuses.isEmpty());
        ADParam second = param(16, ADParam.TYPE_SPLASH, "GDTNative", "native_slot");
        ADManager.getInstance().loadAD(second);
        waitUntil(() -> statuses.size() == 2);
        ADManager.getInstance().openAD(adParam);
        // The overlay is drawn into MainActivity's own views; no new activity is started.
        assertNotNull(((ImageView) main.findViewById(R.id.img_vertical_big)).getDrawable());
        assertEquals("Woodturning", ((TextView) main.findViewById(R.id.tv_app_name)).getText().toString());
        // A second splash while one shows is refused; the one showing still reports its own end.
        ADManager.getInstance().openAD(second);
        advance(6);
        assertNull(main.findViewById(R.id.tt_native_splash_bg));
        // 16 is refused with OpenFail then Closed, and the expected order puts 13:OpenSuccess
        // after that refusal. After the countdown, the overlay's background view is gone from
        // MainActivity.
        assertEquals(Arrays.asList("13:LoadSuccess", "16:LoadSuccess", "16:OpenFail", "16:Closed",
                "13:OpenSuccess", "13:Closed"), statuses);
    }

    @Test
    public void portraitSplashesDrawAnAdaptiveAppIcon() throws Exception {
        Drawable icon = app.getDrawable(android.R.drawable.sym_def_app_icon);
        // The platform's default icon is adaptive, so both portrait splashes must draw it into a
        // bitmap of its intrinsic width.
        assertTrue(icon instanceof AdaptiveIconDrawable);
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), icon);
        ADParam overlay = param(17, ADParam.TYPE_SPLASH, "GDTNative", "native_slot");
        ADManager.getInstance().loadAD(overlay);
        waitUntil(() -> !statuses.isEmpty());
        ADManager.getInstance().openAD(overlay);
        ImageView overlayIcon = main.findViewById(R.id.img_app_icon);
        // The cast to BitmapDrawable fails if the adaptive icon was set as it is rather than drawn
        // into a bitmap.
        assertEquals(icon.getIntrinsicWidth(), ((BitmapDrawable) overlayIcon.getDrawable()).getBitmap().getWidth());

        HeadlineNativeSplashActivity splash = open(18, "HeadlineNative", "tt_slot", HeadlineNativeSplashActivity.class).get();
        ImageView headlineIcon = splash.findViewById(com.bytedance.sdk.openadsdk.adhost.R.id.img_app_icon);
        // The headline icon is set only after background work, so the test polls for it.
        waitUntil(() -> headlineIcon.getDrawable() != null);
        assertEquals(icon.getIntrinsicWidth(), ((BitmapDrawable) headlineIcon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void headlineSplashWhosePictureFailsEndsOnce() throws Exception {
        // This points the picture at a path the server does not serve, so the download gets a 404.
        System.setProperty("stubs.ad.picture", "http://localhost:" + pictureServer.getAddress().getPort() + "/missing.png");
        HeadlineNativeSplashActivity splash = open(19, "HeadlineNative", "tt_slot", HeadlineNativeSplashActivity.class).get();
        waitUntil(() -> splash.isFinishing());
        // Running 6 more seconds after the finish checks that the countdown adds no second Closed
        // or other status.
        advance(6);
        assertEquals(Arrays.asList("19:OpenFail", "19:Closed"), statuses);
    }

    @Test
    public void uniplaySplashShowsUntilDismissed() {
        UniplaySplashActivity splash = open(14, "Uniplay", "uniplay_slot", UniplaySplashActivity.class).get();
        // Uniplay reports OpenSuccess at once and nothing else until its 5 seconds have passed.
        assertEquals(Arrays.asList("14:OpenSuccess"), statuses);
        advance(5);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("14:OpenSuccess", "14:Closed"), statuses);
    }

    @Test
    public void headlineSplashShowsTheAdThenCountsDown() throws Exception {
        HeadlineNativeSplashActivity splash = open(15, "HeadlineNative", "tt_slot", HeadlineNativeSplashActivity.class).get();
        ImageView image = splash.findViewById(com.bytedance.sdk.openadsdk.adhost.R.id.img_vertical_big);
        waitUntil(() -> image.getDrawable() != null);
        // The extra idle runs tasks posted after the picture arrives, such as the onAdShow that
        // TTNativeAd.registerViewForInteraction posts, before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("ADManager", "ADTJ id=15 agent=HeadlineNative type=1 result=1"));
        advance(6);
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("15:OpenSuccess", "15:Closed"), statuses);
    }

    @Test
    public void emptyCodesTakeEachSplashsFailurePath() throws Exception {
        // With an empty code, each splash activity is already finishing right after open.
        assertTrue(open(20, "GDT", "", GDTSplashActivity.class).get().isFinishing());
        assertTrue(open(21, "GDTNativeRenderer", "", GDTNativeRendererSplashActivity.class).get().isFinishing());
        assertTrue(open(22, "HeadlineNative", "", HeadlineNativeSplashActivity.class).get().isFinishing());
        // An empty UniplayAppid meta-data value stays set for the rest of this test, which
        // includes id 25.
        putMeta(app, "UniplayAppid", "");
        assertTrue(open(23, "Uniplay", "", UniplaySplashActivity.class).get().isFinishing());
        ADParam overlay = param(24, ADParam.TYPE_SPLASH, "GDTNative", "");
        ADManager.getInstance().loadAD(overlay);
        shadowOf(Looper.getMainLooper()).idle();
        ADManager.getInstance().openAD(overlay);
        // This is built directly with only the adparam extra, bypassing ADManager. Meta-data still
        // has the empty app id.
        Intent noAppId = new Intent(app, UniplaySplashActivity.class).putExtra("adparam", param(25, ADParam.TYPE_SPLASH, "Uniplay", "uniplay_slot"));
        assertTrue(Robolectric.buildActivity(UniplaySplashActivity.class, noAppId).setup().get().isFinishing());
        advance(6);
        // Each failure path reports differently. GDT and HeadlineNative send OpenFail then Closed,
        // and the renderer sends Closed twice. Uniplay sends only OpenFail, and the overlay sends
        // LoadFail then OpenFail with no Closed.
        assertEquals(Arrays.asList("20:OpenFail", "20:Closed", "21:Closed", "21:Closed",
                "22:OpenFail", "22:Closed", "23:OpenFail", "24:LoadFail", "24:OpenFail", "25:OpenFail"), statuses);
    }
}
