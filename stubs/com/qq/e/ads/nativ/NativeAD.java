// Stand-in for the GDT ad SDK's native ad loader: no network. An empty slot id gets onNoAD, any
// other the number of plain ads asked for.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);
        void onNoAD(AdError adError);
        void onADError(NativeADDataRef nativeADDataRef, AdError adError);
        void onADStatusChanged(NativeADDataRef nativeADDataRef);
    }

    private final String mPosId;
    private final NativeAdListener mListener;

    /**
     * This stub ignores the context and the app id, so any app id loads ads. The GDT SDK sends the
     * app id with its requests.
     */
    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mPosId == null || mPosId.isEmpty()) {
                mListener.onNoAD(new AdError(5004, "no ad for this slot"));
                return;
            }
            List<NativeADDataRef> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeADDataRef(System.getProperty("stubs.ad.picture")));
            }
            mListener.onADLoaded(ads);
        });
    }
}
