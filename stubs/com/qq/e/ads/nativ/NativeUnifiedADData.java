// Stand-in for the GDT ad SDK's unified native ad: one plain ad whose picture is at the URL that
// the system property "stubs.ad.picture" gives. Once bound it is exposed; a tap on a clickable
// view is a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private final String mPosId;
    private final String mImgUrl;
    private NativeADEventListener mListener;

    NativeUnifiedADData(String posId, String imgUrl) {
        mPosId = posId;
        mImgUrl = imgUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public List<String> getImgList() {
        return Collections.singletonList(mImgUrl);
    }

    public String getTitle() {
        return "AD " + mPosId;
    }

    public String getDesc() {
        return "Stand-in ad for slot " + mPosId;
    }

    /**
     * The stub ignores context, container and params, whereas the GDT SDK places its ad logo
     * inside the container at the position that params gives.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (mListener != null) mListener.onADClicked();
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onADExposed();
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        mListener = listener;
    }
}
