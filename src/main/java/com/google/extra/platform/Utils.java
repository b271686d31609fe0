/*
 * Reads a device id through TuiAAgent with VigameLoader's current activity, so it needs
 * activityOnCreate to have run first.
 */
package com.google.extra.platform;

import com.libVigame.VigameLoader;
import com.norneVio.ADAgents.TuiAAgent;

public class Utils {
    /** The device id when READ_PHONE_STATE is granted, "" otherwise. */
    public static String get_imei() {
        return TuiAAgent.getDeviceId(VigameLoader.mActivity);
    }
}
