// Stand-in for the Bytedance (TT) ad SDK's ad picture.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String mImageUrl;

    TTImage(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
