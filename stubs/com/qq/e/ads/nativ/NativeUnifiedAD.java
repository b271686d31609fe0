// Stand-in for the GDT ad SDK's unified native ad loader: no network. An empty slot id gets
// onNoAD, any other the number of plain ads asked for.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String mPosId;
    private final NativeADUnifiedListener mListener;

    /**
     * The stub ignores context and appId, whereas the GDT SDK uses appId to identify the app when
     * it requests ads.
     */
    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mPosId == null || mPosId.isEmpty()) {
                mListener.onNoAD(new AdError(5004, "no ad for this slot"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(mPosId, System.getProperty("stubs.ad.picture")));
            }
            mListener.onADLoaded(ads);
        });
    }
}
