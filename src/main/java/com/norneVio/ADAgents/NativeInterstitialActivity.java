/*
 * Hosts an interstitial ad from the midunovel nativead SDK. onCreate reads an ADParam and an app
 * key from the Intent extras and finishes at once if the ADParam is missing. Otherwise it inflates
 * the layout, builds an Ad from the key and the ADParam code, registers an AdCallBack and loads
 * the ad. The callbacks update the ADParam and report through ADManager.onADTJ, while
 * configuration changes, key presses and destruction are forwarded to the same Ad instance.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

public class NativeInterstitialActivity extends Activity {
    public final static  String TAG = "TuiAAgent";
    private String appKey;
    private ADParam mAdParam ;
    private Ad ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Both extras are read only when the Intent carries a bundle. Without the "APPKEY"
            // extra, appKey stays null and is passed to Ad as is.
            mAdParam = (ADParam)bundle.get("ADParam");
            appKey = getIntent().getStringExtra("APPKEY");
        }
        if (mAdParam == null){
            Log.d(TAG,"mAdParam is null,finish");
            finish();
            return;
        }
        Log.d(TAG,"slotId:"+mAdParam.getCode() + " appkey:"+appKey);
        setContentView(R.layout.activity_native_interstitial);
        ad = new Ad(appKey,mAdParam.getCode(),"","");
        ad.init(this, null, 2, new AdCallBack() {
            @Override
            public void onReceiveAd() {
                Log.d(TAG, "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d(TAG, "onFailedToReceiveAd");
                // On a failed load, the reports are (1, 0), against (1, 1) on show. A close button
                // is then made visible so the user can leave the empty page.
                mAdParam.openFail();
                ADManager.getInstance().onADTJ(mAdParam,1,0);
                ImageView close = findViewById(R.id.close_button);
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onActivityClose() {
                Log.d(TAG, "onActivityClose");
                // Closing the SDK page marks the ADParam closed and ends this activity too.
                mAdParam.setStatusClosed();
                finish();
            }

            @Override
            public void onActivityShow() {
                Log.d(TAG, "onActivityShow");
                // Showing the ad marks the ADParam opened and successful in one step, before
                // reporting.
                mAdParam.setStatusOpened();
                mAdParam.openSuccess();
                ADManager.getInstance().onADTJ(mAdParam,1,1);
            }

            @Override
            public void onRewardClose() {
                Log.d(TAG, "onRewardClose");
            }

            @Override
            public void onRewardShow() {
                Log.d(TAG, "onRewardShow");
            }

            @Override
            public void onPrizeClose() {
                Log.d(TAG, "onPrizeClose");
            }

            @Override
            public void onPrizeShow() {
                Log.d(TAG, "onPrizeShow");
            }
        });
        ad.loadAd(this,false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ad != null) {
            ad.resetAdSize(newConfig.orientation);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Ad gets the key first. Only a key it does not consume reaches the default handling,
        // so Back ends the activity only when onKeyBack returns false.
        boolean flag = false;
        if(ad != null)
            flag = ad.onKeyBack(keyCode, event);
        if (!flag)
            return super.onKeyDown(keyCode, event);
        else
            return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void finish() {
        // Every finish path, including the SDK callbacks and the close button, ends without a
        // transition animation.
        super.finish();
        overridePendingTransition(0, 0);
    }


}
