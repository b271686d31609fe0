// Stand-in for the Uniplay ad SDK's splash callback.
package com.uniplay.adsdk;

public interface SplashAdListener {
    void onSplashAdShow();
    void onSplashAdClick();
    void onSplashAdFailed(String msg);
    void onSplashAdDismiss();
}
