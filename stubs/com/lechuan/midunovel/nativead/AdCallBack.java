// Stand-in for the TuiA (Fox) ad SDK's interstitial callback.
package com.lechuan.midunovel.nativead;

public interface AdCallBack {
    void onReceiveAd();
    void onFailedToReceiveAd();
    void onActivityClose();
    void onActivityShow();
    void onRewardClose();
    void onRewardShow();
    void onPrizeClose();
    void onPrizeShow();
}
