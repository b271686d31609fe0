/*
 * Reads the click limit as an int through VigameLoader's activity: a missing value gives 0, and
 * text that isn't a number throws NumberFormatException.
 */
package com.norneVio;

import com.libVigame.VigameLoader;

public class ADManagerNative {
    /** The click limit of the ad config: the manifest meta-data "ADClickLimitNum". */
    public static int getClickLimitNum() {
        return Integer.parseInt(ADSourceParam.getMetaValue(VigameLoader.mActivity, "ADClickLimitNum", "0"));
    }
}
