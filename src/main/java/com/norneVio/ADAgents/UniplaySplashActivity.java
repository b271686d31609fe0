/*
 * A full-screen splash activity that loads one SplashAdView ad into a container it builds itself.
 * It reads the app id, a code and the ADParam from the launching intent. The ad callbacks pass
 * show, click, failure and dismissal on to the ADParam, and failure or dismissal hands control to
 * SplashManager to enter the main activity. A click sets a flag so that coming back to this
 * activity also leaves it.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.uniplay.adsdk.SplashAdListener;
import com.uniplay.adsdk.SplashAdView;

public class UniplaySplashActivity extends Activity {

    private final String TAG = "UniplaySplashActivity";
    private String APPID ="";
    private String SplashPosID = "";
    private ADParam mADParam =null;
    /**
     * Set once the user taps the ad; onResume reads it to leave the splash after the user returns
     * from whatever the click opened.
     */
    private boolean clicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        APPID = intent.getStringExtra("appid");
        SplashPosID = intent.getStringExtra("code");
        // Can be null if the extra is missing, so every callback checks it before use.
        mADParam =(ADParam)intent.getSerializableExtra("adparam");
        FrameLayout splashAdContainer = new FrameLayout(this);
        addContentView(splashAdContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // With no appid, no ad view is created: the open fails and the splash ends at once.
        if(APPID !=null  ){
            SplashAdView splashAdView = new SplashAdView(this, splashAdContainer, APPID,
                    new SplashAdListener() {
                        @Override
                        public void onSplashAdShow() {
                            Log.i(TAG, "splash ad open");
                            if(mADParam!=null)
                                mADParam.openSuccess();
                        }

                        @Override
                        public void onSplashAdClick() {
                            Log.i(TAG, "splash ad clicked");
                            clicked = true;
                            if(mADParam!=null)
                                mADParam.onClicked();

                        }

                        @Override
                        public void onSplashAdFailed(String msg) {
                            Log.e(TAG, "splash ad failed.Msg=" + msg);
                            if(mADParam!=null)
                                mADParam.openFail();
                            SplashManager.getInstance().onEnterMainActivity(UniplaySplashActivity.this);
                        }

                        @Override
                        public void onSplashAdDismiss() {
                            Log.i(TAG, "splash ad close");
                            if(mADParam!=null)
                                mADParam.setStatusClosed();
                            SplashManager.getInstance().onEnterMainActivity(UniplaySplashActivity.this);
                        }
                    });
            // loadAd only starts the request; the outcome arrives through the listener callbacks
            // above.
            splashAdView.loadAd();
        }else{
            if(mADParam!=null)
                mADParam.openFail();
            SplashManager.getInstance().onEnterMainActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first start, when clicked is still false, so only a return
        // after a click leaves the splash here.
        if(clicked){
            SplashManager.getInstance().onEnterMainActivity(UniplaySplashActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and Back are consumed. The splash ends only through the ad callbacks, a missing
        // appid or a return after a click.
        if (keyCode == KeyEvent.KEYCODE_HOME||keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
