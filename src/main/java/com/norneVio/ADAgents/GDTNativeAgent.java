/*
 * Serves splash places through NativeAD. init stores the activity and registers with ADManager,
 * which answers with loadAdSource and so sets the app id. loadSplash asks for one ad, picks its
 * picture URL and downloads it with NormalLoadPictrue. On success the ad and bitmap are stored
 * under the ADParam id and LoadSuccess is reported. openSplash takes the stored pair out and hands
 * it to GDTNativeSplash.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.utils.NormalLoadPictrue;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;

/** The GDT native splash: loads one native ad and its picture, then shows them over the game. */
public class GDTNativeAgent extends BaseADAgent {
    public static final String TAG = "GDTNativeAgent";
    public final static String AGENTNAME = "GDTNative";
    /**
     * Stays empty until ADManager calls loadAdSource; a loadSplash before that passes "" to
     * NativeAD.
     */
    private String mAppId = "";
    /**
     * Holds one ad per ADParam id: a second load for the same id replaces the first, and
     * openSplash removes the entry.
     */
    private final HashMap<Integer, Pair<NativeADDataRef, Bitmap>> mSplashADs = new HashMap<>();

    @Override
    public boolean init(Activity activity) {
        // The activity must be stored before onInitFinish, because ADManager reads mActivity right
        // away to build the ADSourceParam.
        super.init(activity);
        onInitFinish();
        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam sourceParam) {
        mAppId = sourceParam.getAppId();
    }

    @Override
    public void loadSplash(final ADParam adParam) {
        new NativeAD(mActivity, mAppId, adParam.getCode(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                // An empty list leaves ad null, so imgUrl stays null and the load fails below.
                final NativeADDataRef ad = list.isEmpty() ? null : list.get(0);
                String imgUrl = ad == null ? null : ad.getImgUrl();
                // With no main image the first of the list is shown; with none at all, no ad.
                if (imgUrl == null && ad != null && !ad.getImgList().isEmpty()) {
                    imgUrl = ad.getImgList().get(0);
                }
                if (imgUrl == null) {
                    loadFail(adParam);
                    return;
                }
                new NormalLoadPictrue(mActivity).getPicture(imgUrl, new NormalLoadPictrue.PicLoadListener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // The pair is stored before LoadSuccess goes out, so a listener that opens
                        // the splash at once finds it.
                        mSplashADs.put(adParam.getId(), new Pair<>(ad, bitmap));
                        // Statistics type 0 (load) with result 1 (success).
                        ADManager.getInstance().onADTJ(adParam, 0, 1);
                        adParam.setStatusLoadSuccess();
                    }

                    @Override
                    public void onFail() {
                        loadFail(adParam);
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "onNoAD " + adError.getErrorCode() + " " + adError.getErrorMsg());
                loadFail(adParam);
            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                Log.i(TAG, "onADError " + adError.getErrorCode() + " " + adError.getErrorMsg());
                loadFail(adParam);
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
            }
        }).loadAD(1);
    }

    private void loadFail(ADParam adParam) {
        // Reports the load statistic as failed, then the LoadFail status; every failure path of
        // loadSplash comes through here.
        ADManager.getInstance().onADTJ(adParam, 0, 0);
        adParam.setStatusLoadFail();
    }

    @Override
    public void openSplash(ADParam adParam) {
        // Removing rather than reading means each loaded ad opens at most once; a second open of
        // the same id reports OpenFail until it is loaded again.
        Pair<NativeADDataRef, Bitmap> ad = mSplashADs.remove(adParam.getId());
        if (ad == null) {
            adParam.openFail();
            return;
        }
        GDTNativeSplash.getInstance().openSplah(ad.first, adParam, ad.second);
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }
}
