/*
 * Reports install and session events to the QiLinTrans SDK from the hosting activity's lifecycle.
 * init stores the activity and uses a private preferences flag so that "register" is sent only on
 * the first launch, then sends "login" and "purchase" on every call. onResume and onDestroy
 * forward to the SDK. All other tracking callbacks inherited from BaseTJAgent accept their
 * arguments and do nothing, so game events, payments and levels are not reported through this
 * class.
 */
package com.melleTo.Agents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.iqiyi.qilin.trans.QiLinTrans;
import com.melleTo.BaseTJAgent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class IQiYiAgent extends BaseTJAgent {
    private final String	TAG 			= "IQiYiAgent";
    /**
     * Set by init. getMetaValue reads the package manager through it, so init must run before any
     * metadata lookup.
     */
    private Activity		mActivity 		= null;

    @Override
    public boolean init(Activity mActivity){
        SharedPreferences prefs;
        this.mActivity = mActivity;
        prefs = this.mActivity.getSharedPreferences("iqiyi_first", Context.MODE_PRIVATE);

        // The flag defaults to true when absent, so a fresh install or cleared app data counts as
        // a first launch.
        boolean is_register = prefs.getBoolean("iqiyi_first", true);
        if(is_register){
            // The flag is cleared before the upload and written with apply, which saves
            // asynchronously. The register event is therefore sent at most once per stored
            // preference, even if that upload fails.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("iqiyi_first", false);
            editor.apply();
            QiLinTrans.uploadTrans("register");
        }
        // Sent on every init, whether or not the first-launch branch ran.
        QiLinTrans.uploadTrans("login");
        QiLinTrans.uploadTrans("purchase");

        Log.i("IQiYiAgent", " init ------- success");
        return true;
    }

    @Override
    public void onCreate(Activity mActivity) {

    }

    @Override
    public void onResume(Activity mActivity){
        Log.i("IQiYiAgent", " onResume ------- ");
        QiLinTrans.onResume();
    }

    @Override
    public void onPause(Activity mActivity){
        Log.i("IQiYiAgent", " onPause ------- ");
    }

    @Override
    public void onDestroy(Activity mActivity){
        QiLinTrans.onDestroy();
        Log.i("IQiYiAgent", " onDestroy ------- ");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    private String getMetaValue(String metaKey) {
        String metaValue = "";
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            // String concatenation turns any metadata value into text, so a missing key yields the
            // text "null". A missing metadata bundle throws, is caught, and leaves the empty
            // string.
            metaValue += appInfo.metaData.get(metaKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaValue;
    }
    @Override
    public void profileSignIn(String userId) {

    }

    @Override
    public void profileSignIn(String provider, String userId) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void setDebugMode(boolean enable) {

    }

    @Override
    public void pay(double cash, double virtualCoin, int source) {

    }

    @Override
    public void pay(double cash, String orderId, int source, double coinAmount, int paymentType) {

    }

    @Override
    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {

    }

    @Override
    public void use(String item, int itemNumber, double priceInVirtualCurrency) {

    }

    @Override
    public void bonus(double coinAmount, int source) {

    }

    @Override
    public void bonus(String item, int itemNumber, double priceInVirtualCurrency, int source) {

    }

    @Override
    public void event(Context context, String eventId) {

    }

    @Override
    public void event(Context context, String eventId, String label) {

    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributeMap) {

    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributeMap, int duration) {

    }

    @Override
    public void startLevel(String level) {

    }

    @Override
    public void finishLevel(String level, String score) {

    }

    @Override
    public void failLevel(String level, String reason) {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void setOpenGLContext(GL10 openGLContext) {

    }
}
