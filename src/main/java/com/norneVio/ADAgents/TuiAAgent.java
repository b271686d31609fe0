/*
 * Adapts an ad SDK to the BaseADAgent interface; only interstitials and rewarded web videos do any
 * work, and the offer wall, splash and banner methods are empty. loadAdSource must run before the
 * video path, because it fills the app key, the device id from Utils.get_imei and the Android id
 * that later go into URLs. A video runs through three steps. First, loadVideo checks a
 * once-per-day counter kept by TuiAUtils and stores a dialog in mVideoAdMap under the ad id. Then
 * openVideo takes that dialog out, raises the counter and shows the web page. When the dialog
 * closes, CheckTask asks a tracking server whether the view counted and reports open success or
 * failure to the ADParam.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.extra.platform.Utils;
import com.norneVio.ADManager;
import com.norneVio.ADManagerNative;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.Utils.TuiAUtils;
import com.norneVio.View.TuiAVideoDialogView;
import com.tuia.ad.Ad;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiAAgent extends BaseADAgent{
    public static final String TAG = "TuiAAgent";
    private int clickLimit;
    public final static String AGENTNAME = "TuiA";
    private Button ADCloseButton;
    private RelativeLayout mADLayout;
    private BaseADAgent.ADAgentRecord mADRecord;

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        // The record is built with this agent's own preferences file name, so its stored data is
        // kept apart from other agents'.
        mADRecord = new ADAgentRecord(activity,"ADPrefsFileTuiA");
        // No SDK setup happens here; init reports that it has finished and returns true every
        // time.
        onInitFinish();
        return true;
    }

    @Override
    public void  loadAdSource(ADSourceParam  sourceParam){
        Log.e(TAG, "loadAdSource");
        mAppid=sourceParam.getAppId();
        appkey=sourceParam.getAppKey();
        // If this comes back empty, openVideo and checkOpenResult use androidId as the user id
        // instead.
        deviceId=Utils.get_imei();
        androidId=getAndroidId(mActivity);
        clickLimit= ADManagerNative.getClickLimitNum();
    }

    String appkey="";
    String mAppid="";
    private FrameLayout mInterstitialContainer;// 广告容器
    private Ad ad;

    // ===============================================================================//
    // 激励视频广告
    // ===============================================================================//
    private HashMap<Integer,TuiAVideoDialogView> mVideoAdMap = new HashMap<>();
    String deviceId="";
    String androidId="";


    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        // Returns the empty string unless READ_PHONE_STATE has been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = tm.getDeviceId().toString();
        }
        return deviceId;
    }
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    // ===============================================================================//
    // 插页式广告
    // ===============================================================================//
    @Override
    public void loadIntersitial(ADParam adParam) {
        Log.e(TAG,"loadIntersitial adParam.getid="+adParam.getId());
        // The full-screen container is made and attached to the activity's content only on the
        // first load; later loads reuse it. Loading fetches nothing and reports success at once.
        if(mInterstitialContainer==null)
        {
            mInterstitialContainer = new FrameLayout(mActivity);
            mActivity.addContentView(mInterstitialContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        }
        adParam.setStatusLoadSuccess();
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        Log.e(TAG,"openIntersitial adParam.getid="+adParam.getId());
        // The interstitial is shown by a separate activity. The ADParam and the app key travel to
        // it as intent extras.
        Intent intent = new Intent(mActivity, NativeInterstitialActivity.class);
        intent.putExtra("ADParam", adParam);
        intent.putExtra("APPKEY", appkey );
        mActivity.startActivity(intent);
        // Passing zero for both animations makes the switch to the interstitial activity happen
        // with no visible transition.
        mActivity.overridePendingTransition(0, 0);
    }
    @Override
    public void closeIntersitial(ADParam adParam) {
        Log.e(TAG,"closeIntersitial adParam.getid="+adParam.getId());
    }

    @Override
    public void loadOfferWall(final ADParam adParam) {
    }
    @Override
    public void openOfferWall(final ADParam adParam) {
    }

    @Override
    public void loadSplash(final ADParam adParam) {
    }

    @Override
    public void openSplash(final ADParam adParam) {
    }


    @Override
    public void loadBanner(ADParam adParam) {

    }

    @Override
    public void closeBanner(final ADParam adParam) {
    }
    @Override
    public void openBanner(final ADParam adParam) {
    }

    @Override
    public void loadVideo(final ADParam adParam){
        // A new dialog is made on every load. Of its listener callbacks, only onADClosed does
        // anything.
        TuiAVideoDialogView adDialogView = new TuiAVideoDialogView(mActivity);
        adDialogView.setAdListener(new TuiAVideoDialogView.DialogVideoADListener() {
            @Override
            public void onADLoaded(TuiAVideoDialogView adView) {

            }

            @Override
            public void onADError(TuiAVideoDialogView adView, int errorCode, String msg) {

            }

            @Override
            public void onADPresent(TuiAVideoDialogView adView) {

            }

            @Override
            public void onADClicked(TuiAVideoDialogView adView) {

            }

            @Override
            public void onADClosed(TuiAVideoDialogView adView) {
                Log.d(TAG, "onADClosed" );
                // Closing the dialog does not grant the reward by itself. The server check decides
                // whether the open is reported as a success or a failure.
                checkOpenResult(adParam);
            }
        });
        // Both times are formatted as yyyy-MM-dd strings, and these compare lexically in date
        // order. If the last show was today, saveTime equals now and compareTo gives 0, so one
        // earlier open fails the load. If the last show was on an earlier day, the result is
        // negative and the count is reset to 0. A saved time later than now is treated like today.
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        String now =df.format(new Date(System.currentTimeMillis()));
        String saveTime =df.format(new Date(TuiAUtils.getInstance(mActivity).getTime(true)));
        int openNum = TuiAUtils.getInstance(mActivity).getVideoOpenCount();
        // The web video may be shown only once per day
        if(saveTime.compareTo(now)>=0) {
            if(openNum>=1) {
                Log.d(TAG,"LoadRewardVideoAd Fail, because TuiAWebVideo can only show once a day");
                adParam.setStatusLoadFail();
                return;
            }
        }else{
            Log.d(TAG, "resetVideoOpenCount" );
            TuiAUtils.getInstance(mActivity).setVideoOpenCount(0);
        }
        Log.d(TAG,"openVideoCount = "+openNum);
        Log.d(TAG,"LoadRewardVideoAd Success, because TuiAWebVideo do not need to load");
        // There is nothing to fetch in advance, because the video is a web page whose URL is built
        // at open time. The load succeeds whenever the daily limit allows it.
        adParam.setStatusLoadSuccess();
        mVideoAdMap.put(adParam.getId(), adDialogView);
    }

    private void checkOpenResult(ADParam adParam) {
        // Uses the IMEI-based id when it is known and the Android id otherwise. openVideo makes
        // the same choice, so the server sees the same user id for both the view and the check.
        String checkParam = "userId="+(deviceId.equals("")?androidId:deviceId);
        // The host comes from the manifest meta-data key TuiACheckHost, with a built-in default;
        // the path and the userId query are appended to it.
        String checkUrl=ADSourceParam.getMetaValue(mActivity,"TuiACheckHost","https://track.example")+"/pushTrackCheck"+"?"+checkParam;
        Log.d(TAG, "CheckTask Url=" + checkUrl );
        // The request runs on the AsyncTask's background thread, so it does not block the UI
        // thread.
        new CheckTask(adParam).execute(checkUrl);
    }

    private class CheckTask extends AsyncTask<String, Void, Integer>
    {
        private ADParam mAdParam;
        private CheckTask(ADParam adParam){
            mAdParam = adParam;
        }

        @Override
        protected Integer doInBackground(String... params) {
            Log.d(TAG, "CheckTask Start" );
            // ret stays 0 on a non-200 status, an I/O error or unparsable JSON, and onPostExecute
            // treats 0 as a failed open.
            int ret  =0;
            String urlPath =params[0];
            try {
                StringBuilder data = new StringBuilder();
                URL url = new URL(urlPath);
                HttpURLConnection connection =(HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                if(connection.getResponseCode()==200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line=br.readLine())!=null ) {
                        // Lines are trimmed and joined with no separator, which still gives valid
                        // JSON for the parser below.
                        data.append(line.trim());
                    }
                    br.close();
                    Log.d(TAG, "CheckTask result json:" + data.toString());
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(data.toString());
                        // If the "ret" key is missing or is not a number, JSONException is thrown
                        // and caught, and ret stays 0.
                        ret=jsonObj.getInt("ret");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
               }
                connection.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("CheckTask", ex.toString());
            }
            return ret;
        }
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only ret == 1 counts as success; any other value, including 0 from a failed request,
            // reports a failure. onPostExecute already runs on the UI thread, so runOnUiThread
            // runs each Runnable at once.
            if(result == 1 ){
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG,"reward video open success");
                        // The outcome is reported to ADManager with 1 as the last argument on
                        // success and 0 on failure, and then the ADParam is told the result.
                        ADManager.getInstance().onADTJ(mAdParam, 1,1);
                        mAdParam.openSuccess();
                    }
                });
            }else{
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG,"reward video open fail:"+mAdParam.getId());
                        ADManager.getInstance().onADTJ(mAdParam, 1,0);
                        mAdParam.openFail();
                    }
                });
            }
            Log.d(TAG, "CheckTask End" );
        }
    }



    @Override
    public void openVideo(ADParam adParam){
        String userId = deviceId.equals("")?androidId:deviceId;
        // The device id is appended with "&", so the ad code must be a URL that already has a
        // query string. For example, "…?a=1" becomes "…?a=1&device_id=<id>".
        String webUrl = adParam.getCode()+"&device_id="+userId;
        Log.d(TAG, "Open Video WebUrl:" + webUrl);
        Log.d(TAG, "openVideo:"+adParam.getId());
        TuiAVideoDialogView adDialogView = mVideoAdMap.get(adParam.getId());
        // The video shows only if a dialog was loaded and today's count is still below 1. The time
        // and count are saved before showing, so a second open on the same day fails here and also
        // fails the next loadVideo.
        if(adDialogView!=null && TuiAUtils.getInstance(mActivity).getVideoOpenCount()<1 ){
            TuiAUtils.getInstance(mActivity).setTime(true,System.currentTimeMillis());
            TuiAUtils.getInstance(mActivity).setVideoOpenCount(TuiAUtils.getInstance(mActivity).getVideoOpenCount()+1);
            adDialogView.showAD(webUrl);
        } else{
            adParam.openFail();
        }
        // The entry is removed in both branches, so a failed open also uses up the load.
        mVideoAdMap.remove(adParam.getId());
    }

    @Override
    public void closeVideo(final ADParam adParam){
        Log.d(TAG,"close video dialog");
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

}
