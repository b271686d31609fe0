/*
 * Shows a native ad as a splash overlay on top of VigameLoader.mActivity's content, rather than in
 * a separate activity. openSplah takes an ad and bitmap that are already loaded, while openSlash
 * loads one ad itself through NativeAD and downloads its picture first. Both call init to inflate
 * and attach a full-screen layout, and addAD places the picture in the portrait or landscape view
 * and starts the countdown. The countdown finishing, a tap on it, or any load failure calls
 * removeSplash, which reports the result to the stored ADParam and detaches the layout. rootView
 * is non-null exactly while an overlay is attached.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.GDTnativeAD.GDTCountDownView;
import com.norneVio.utils.NormalLoadPictrue;
import com.libVigame.VigameLoader;
import com.qq.e.R;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class GDTNativeSplash {

    private String APPID = "";
    private String splashADId = "";
    private ADParam mADParam = null;
    private GDTCountDownView count_down_view;
    /**
     * Set when an open starts and cleared in removeSplash; a tap on the countdown passes it to
     * removeSplash as the success flag.
     */
    public boolean isAdOpen = false;
    /**
     * A non-null value means an overlay is attached; openSplah uses it to reject a second request,
     * and removeSplash clears it.
     */
    private RelativeLayout rootView;

    private ImageView imgVertical;
    private ImageView imgLandscape;
    private ImageView imgCheck;
    private ImageView imgAppIcon;
    private TextView appName;
    private RelativeLayout tt_native_splash_bg;

    //singleton getting method
    private static GDTNativeSplash mGDTNativeSplash = null;
    private boolean screenPortrait;

    private final static String TAG = "GDTNativeSplash";

    public static GDTNativeSplash getInstance() {
        if (mGDTNativeSplash == null) {
            mGDTNativeSplash = new GDTNativeSplash();
        }
        return mGDTNativeSplash;
    }

    @SuppressLint("HandlerLeak")
    public GDTNativeSplash() {
        // Every construction replaces the shared instance, so getInstance returns the most
        // recently created object.
        mGDTNativeSplash = this;
    }

    //open ads
    protected void openSplah( final NativeADDataRef nativeADDataRef, ADParam adParam, Bitmap bitmap) {

        isAdOpen = true;
        //root view point is not null ，it means is showing ad;
        if (rootView!=null) {
            // The new request is reported as failed and closed, while the overlay already showing
            // and its own ADParam stay in place.
            adParam.openFail();
            adParam.setStatusClosed();
            return;
        }
        // Stored so that removeSplash reports to this request's ADParam.
        mADParam = adParam;

        // init has to run first, because it creates the views that addAD fills in.
        init();
        addAD(nativeADDataRef,bitmap);

    }

    /**
     * Loads one ad for the given app id and placement itself, showing a fallback background until
     * the picture arrives.
     */
    private void openSlash(String posId, String appId, String extrajson) {
        isAdOpen = true;
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        init();

        tt_native_splash_bg.setBackgroundResource(R.drawable.bg_splash_vigame);

        final NativeAD adManager = new NativeAD(VigameLoader.mActivity, appId, posId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                if(list.size()>0)
                {
                    final NativeADDataRef nativeADDataRef = list.get(0);
                    String imgUrl = nativeADDataRef.getImgUrl();
                    if (imgUrl == null) {
                        // Without a main image and without a usable first list image, there is
                        // nothing to show, so the splash is closed as a failure.
                        if(nativeADDataRef.getImgList().size()<=0 || nativeADDataRef.getImgList().get(0)==null){
                            removeSplash(false);

                            return;
                        }
                        imgUrl = nativeADDataRef.getImgList().get(0);
                    }

                    // NormalLoadPictrue downloads the picture; the ad is shown only once a bitmap
                    // is available.
                    new NormalLoadPictrue().getPicture(imgUrl, new NormalLoadPictrue.PicLoadListener() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            // The load result is reported with 1 as the last argument here and 0
                            // in the two error callbacks.
                            ADManager.getInstance().onADTJ(mADParam,0,1);
                            addAD(nativeADDataRef,bitmap);
                        }

                        @Override
                        public void onFail() {
                            Log.e(TAG, "Ad picture is load failed");
                            removeSplash(false);
                        }
                    });
                }else
                {
                    removeSplash(false);
                }
            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                Log.i(TAG, "Splash onADError,errorCode=" + adError.getErrorCode()
                        + ",errorMsg=" + adError.getErrorMsg());
                ADManager.getInstance().onADTJ(mADParam,0,0);
                // The load-failure status is recorded first, and removeSplash then adds openFail
                // and closed status on top of it.
                if (mADParam != null) mADParam.setStatusLoadFail();
                removeSplash(false);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "Splash onNoAD,errorCode=" + adError.getErrorCode()
                        + ",errorMsg=" + adError.getErrorMsg());

                ADManager.getInstance().onADTJ(mADParam,0,0);
                if (mADParam != null) mADParam.setStatusLoadFail();
                removeSplash(false);
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
            }
        });

        // The countdown runs from the moment of the request, so it can end before the picture
        // arrives; addAD calls start again once the ad is shown.
        count_down_view.start();
        count_down_view.bringToFront();

        tt_native_splash_bg.setBackgroundResource(R.drawable.bg_splash_vigame);

        adManager.loadAD(1);
    }

    private void init() {

        // The orientation is read once per open, and addAD uses it to pick the image view.
        screenPortrait = VigameLoader.isScreenPortrait();

        // The layout is inflated with no parent and then added over the activity's existing
        // content at full size, so it covers the game until it is removed.
        rootView = (RelativeLayout) VigameLoader.mActivity.getLayoutInflater().inflate(R.layout.gdt_native_splash, null);
        VigameLoader.mActivity.addContentView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //背景
        tt_native_splash_bg = rootView.findViewById(R.id.tt_native_splash_bg);

        count_down_view = rootView.findViewById(R.id.countDownView);

        //横版大图
        imgLandscape = rootView.findViewById(R.id.img_landscape_big);
        //竖版大图
        imgVertical = rootView.findViewById(R.id.img_vertical_big);
        //点我检查
        imgCheck = rootView.findViewById(R.id.img_check_immediately);
        //app图标
        imgAppIcon = rootView.findViewById(R.id.img_app_icon);
        //app名字
        appName = rootView.findViewById(R.id.tv_app_name);

        count_down_view.setCountDownTimerListener(new GDTCountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {
                Log.d(TAG, "Start time Count");
            }

            @Override
            public void onFinishCount() {
                // When the countdown ends on its own, removeSplash(true) reports openSuccess.
                Log.d(TAG, "Countdown time finish");
                // close ads
                removeSplash(true);
            }
        });

        clickEvent();
    }


    private void addAD(NativeADDataRef nativeADDataRef, Bitmap bitmap)
    {
        count_down_view.start();
        count_down_view.bringToFront();

        //竖屏
        if(screenPortrait)
        {
            imgVertical.setImageBitmap(bitmap);
            imgCheck.setVisibility(View.VISIBLE);
            //app图标
            imgAppIcon.setImageBitmap(getAppIconBitmap());

            //app名字
            appName.setText(getAppName());
        }else
        {
            imgLandscape.setImageBitmap(bitmap);
        }

        // The fallback background is hidden once the ad picture is in place.
        tt_native_splash_bg.setVisibility(View.INVISIBLE);

        // Exposure is reported to the SDK as soon as the views are filled in.
        nativeADDataRef.onExposured(rootView);
        // Taps anywhere on the overlay are forwarded to the SDK as ad clicks; the countdown view
        // has its own listener, so a tap on it skips instead.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeADDataRef.onClicked(rootView);
            }
        });
    }

    public void clickEvent() {
        count_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdOpen stays true from the start of an open until removeSplash, so skipping a
                // showing overlay reports openSuccess.
                removeSplash(isAdOpen);
            }
        });
    }

    private void removeSplash(boolean isSuccess)
    {
        if (mADParam != null){
            if(isSuccess){
                mADParam.openSuccess();
            }else{
                mADParam.openFail();
            }
            mADParam.setStatusClosed();
        }
        isAdOpen = false;
        // The null check lets removeSplash run more than once without touching a layout that is
        // already gone.
        if(rootView!=null)
        {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Clearing the reference lets the next openSplah call through its guard.
            rootView = null;
        }
    }

    //app图标
    private Bitmap getAppIconBitmap()
    {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = VigameLoader.mActivity.getPackageManager();
            ai = pm.getApplicationInfo(VigameLoader.mActivity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }

        // The icon comes from the PackageManager entry for the host activity's own package.
        final Drawable appIcon = pm.getApplicationIcon(ai);
        if (!(appIcon instanceof BitmapDrawable)) {
            // An adaptive or vector icon is drawn into a bitmap of its own size.
            Bitmap drawn = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // Bounds must be set before drawing, because a drawable's bounds start out empty and
            // it would otherwise draw nothing.
            appIcon.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
            appIcon.draw(new Canvas(drawn));
            return drawn;
        }
        return ((BitmapDrawable)appIcon).getBitmap();
    }

    //app名字
    private String getAppName()
    {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = VigameLoader.mActivity.getPackageManager();
            ai = pm.getApplicationInfo(VigameLoader.mActivity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // getApplicationLabel returns a CharSequence, which is turned into the plain string that
        // addAD puts in the name view.
        return pm.getApplicationLabel(ai).toString();
    }

}
