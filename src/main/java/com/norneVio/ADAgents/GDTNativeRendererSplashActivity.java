/*
 * Full-screen activity that shows one native unified ad from the qq.e SDK as a splash screen,
 * using the app id, placement code and ADParam passed in the launching intent. It requests a
 * single ad and starts the countdown view 1000 ms later through the handler. The countdown
 * finishing, a tap on the countdown, an empty or failed load, and a render error each call
 * SplashManager.onEnterMainActivity and finish the activity. isIn stops the countdown and tap
 * paths from reporting twice, and isADOpend, set on exposure, decides whether closing also reports
 * openFail. The Back key is consumed, so the user cannot leave with it.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.GDTnativeAD.GDTCountDownView;
import com.norneVio.SplashManager;
import com.libVigame.VigameLoader;
import com.qq.e.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Renderer splash activity.
 */
public class GDTNativeRendererSplashActivity extends Activity {

    private static final String TAG = "RendererSplashActivity";

    private NativeAdContainer mAdContainer;
    private ImageView imgAD;
    private TextView tittle;
    private TextView desc;
    private GDTCountDownView count_down_view;

    private String APPID = "";
    private String splashADId = "";
    private ADParam mADParam = null;
    /**
     * Becomes true only in onADExposed; while it stays false, the countdown and skip paths report
     * openFail before closing.
     */
    private boolean isADOpend = false;
    /**
     * Guards the countdown-finish and skip-tap paths so that only the first of the two reports the
     * close and leaves; the error paths do not check it.
     */
    private boolean isIn = false;

    /**
     * Any message starts the countdown because the what value is never checked, unless a failure
     * has already finished the activity. onCreate posts one message 1000 ms after requesting the ad.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) return;

            count_down_view.start();
            count_down_view.bringToFront();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Hides the navigation bar; with sticky immersive mode, a swipe brings it back only
        // briefly.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(attrs);

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the Android framework throws if a window feature
        // is requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //横竖屏
        if(VigameLoader.isScreenPortrait())
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout supplies the container, countdown, image and text views that are looked up
        // below and that later become the ad's clickable views.
        setContentView(R.layout.gdt_native_rendere_splash0);

        mAdContainer = findViewById(R.id.renderer_ad_container);
        count_down_view = findViewById(R.id.countDownView);
        imgAD = findViewById(R.id.img_ad);
        tittle = findViewById(R.id.tv_tittle);
        desc = findViewById(R.id.tv_desc);

        count_down_view.setCountDownTimerListener(new GDTCountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {
                Log.d(TAG,"Start time Count");
            }

            @Override
            public void onFinishCount() {
                Log.d(TAG,"Countdown time finish");

                // A tap on the countdown sets the same flag, so whichever happens first does the
                // reporting and finishes the activity.
                if(!isIn){
                    isIn = true;

                    // Closed status is always set here; openFail is added only when no exposure
                    // was seen, for example when the ad had not loaded before the countdown ended.
                    if(mADParam != null) {
                        mADParam.setStatusClosed();
                        if(!isADOpend){
                            mADParam.openFail();
                        }
                    }

                    SplashManager.getInstance().onEnterMainActivity(GDTNativeRendererSplashActivity.this);
                    finish();
                }
            }
        });
        // Has to come after the findViewById calls, because clickEvent attaches its listener to
        // count_down_view.
        clickEvent();

        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        Intent intent = this.getIntent();
        APPID = intent.getStringExtra("appid");
        splashADId = intent.getStringExtra("code");
        // The extra may be missing, which leaves mADParam null; every later use is null-checked.
        mADParam = (ADParam) intent.getSerializableExtra("adparam");

        // 1. APPID 2. posId
        if (APPID == null || APPID.length() == 0 || splashADId == null || splashADId.length() == 0) {
            Log.d(TAG, "APPID == null || APPID.length() == 0 || splashADId == null || splashADId.length() == 0");
            // With no app id or placement there is nothing to request, so the game is entered at
            // once and only closed status is recorded, with no openFail.
            SplashManager.getInstance().onEnterMainActivity(GDTNativeRendererSplashActivity.this);
            if(mADParam != null)
            {
                mADParam.setStatusClosed();
            }
            if(mADParam != null)
            {
                mADParam.setStatusClosed();
            }
            finish();
            return;
        }

        // The listener receives the SDK's answer to the loadData request made at the end of
        // onCreate.
        final NativeUnifiedAD adManager = new NativeUnifiedAD(this, APPID, splashADId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                if (ads.size() > 0) {
                    // Only the first ad is used, even if the SDK returns more than one.
                    final NativeUnifiedADData ad = ads.get(0);

                    List<View> clickableViews = new ArrayList<View>();

                    // AQuery loads the picture asynchronously into img_ad and hands the result to
                    // the callback below.
                    AQuery aq  = new AQuery(GDTNativeRendererSplashActivity.this);

                    // Fall back to the first image of the list when no main image is set
                    String imgUrl = ad.getImgUrl();
                    if (imgUrl == null) {
                        imgUrl = ad.getImgList().get(0);
                    }
                    if(imgUrl!=null) aq.id(R.id.img_ad).image(imgUrl,false,true,0,0,new BitmapAjaxCallback() {
                        @Override
                        protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                            // The bitmap is applied only if the image view is still visible when
                            // the download completes.
                            if (iv.getVisibility()== View.VISIBLE)
                                iv.setImageBitmap(bm);
                        }
                    });
                    if(ad.getTitle()!=null) tittle.setText(ad.getTitle());
                    if(ad.getDesc()!=null) desc.setText(ad.getDesc());

                    // All four views are registered, so a tap on any of them counts as an ad click
                    // through bindAdToView.
                    clickableViews.add(mAdContainer);
                    clickableViews.add(imgAD);
                    clickableViews.add(tittle);
                    clickableViews.add(desc);
                    ad.bindAdToView(GDTNativeRendererSplashActivity.this, mAdContainer , null, clickableViews);

                    ad.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            // Recording the exposure here keeps a later countdown or skip close
                            // from also reporting openFail.
                            isADOpend = true;
                            if(mADParam != null) {
                                mADParam.openSuccess();
                            }
                            // Exposure and click go through the same statistics call and differ
                            // only in the second argument, which is 1 here and 2 in onADClicked.
                            ADManager.getInstance().onADTJ(mADParam,1,1);
                        }

                        @Override
                        public void onADClicked() {
                            if(mADParam != null) {
                               mADParam.onClicked();
                            }
                            ADManager.getInstance().onADTJ(mADParam,2,1);
                        }

                        @Override
                        public void onADError(AdError error) {
                            Log.e(TAG,"Splash open Error. errorCode:"+error.getErrorCode() + ",/n  " +
                                    "errorMsg:"+error.getErrorMsg());
                            // A render error leaves at once with openFail and closed status,
                            // without checking or setting isIn.
                            SplashManager.getInstance().onEnterMainActivity(GDTNativeRendererSplashActivity.this);

                            if(mADParam != null) {
                                mADParam.openFail();
                                mADParam.setStatusClosed();
                            }
                            finish();
                        }

                        @Override
                        public void onADStatusChanged() {
                            Log.d(TAG, "onADStatusChanged: ");
                        }

                    });
                } else {
                    // A successful response that holds no ads is handled the same way as onNoAD.
                    SplashManager.getInstance().onEnterMainActivity(GDTNativeRendererSplashActivity.this);
                    if(mADParam != null) {
                        mADParam.openFail();
                        mADParam.setStatusClosed();
                    }
                    finish();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                SplashManager.getInstance().onEnterMainActivity(GDTNativeRendererSplashActivity.this);
                if(mADParam != null) {
                    mADParam.openFail();
                    mADParam.setStatusClosed();
                }
                finish();
            }
        });

        // Asks the SDK for a single ad; the answer arrives later in the listener.
        adManager.loadData(1);
        // The countdown starts 1000 ms after the request whether or not the ad has loaded; if it
        // runs out first, the close path reports openFail.
        handler.sendEmptyMessageDelayed(0,1000);
    }

    public void clickEvent() {
        // Tapping the countdown view skips the splash; it follows the same reporting rules as the
        // countdown finishing, but reports openFail before setting closed status.
        count_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isIn){
                    isIn = true;
                    if(mADParam != null) {
                        if(!isADOpend){
                            mADParam.openFail();
                        }
                        mADParam.setStatusClosed();
                    }

                    SplashManager.getInstance().onEnterMainActivity(GDTNativeRendererSplashActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽按键,拦截事件
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so the user can leave only through the countdown,
            // the skip tap or one of the failure paths.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
