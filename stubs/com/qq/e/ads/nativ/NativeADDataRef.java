// Stand-in for the GDT ad SDK's native ad data: one plain ad whose picture is at the URL that the
// system property "stubs.ad.picture" gives (none when it is unset).
package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeADDataRef {
    private final String mImgUrl;

    NativeADDataRef(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public List<String> getImgList() {
        return Collections.singletonList(mImgUrl);
    }

    /** The exposure report to the ad server, logged. */
    public void onExposured(View view) {
        Log.i("GDTNativeAD", "exposured " + mImgUrl);
    }

    /** The click report to the ad server, logged. */
    public void onClicked(View view) {
        Log.i("GDTNativeAD", "clicked " + mImgUrl);
    }
}
