/*
 * Keeps a few TuiA video values in the private "TuiAUtils" preferences file. Each getInstance
 * returns a new wrapper over that file, and every getter returns 0 until a value is set.
 */
package com.norneVio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The TuiA rewarded video's last open time and open count, kept in SharedPreferences. */
public class TuiAUtils {
    private final SharedPreferences mPrefs;

    private TuiAUtils(Context context) {
        mPrefs = context.getSharedPreferences("TuiAUtils", Context.MODE_PRIVATE);
    }

    /** The platform caches the preferences, so each call reads the same store. */
    public static TuiAUtils getInstance(Context context) {
        return new TuiAUtils(context);
    }

    public long getTime(boolean isVideo) {
        // The key is "time_true" for video and "time_false" otherwise.
        return mPrefs.getLong("time_" + isVideo, 0);
    }

    public void setTime(boolean isVideo, long time) {
        // apply writes to disk in the background, but later reads see the new value at once.
        mPrefs.edit().putLong("time_" + isVideo, time).apply();
    }

    public int getVideoOpenCount() {
        return mPrefs.getInt("video_open_count", 0);
    }

    public void setVideoOpenCount(int count) {
        // The count is stored as given; no increment happens here.
        mPrefs.edit().putInt("video_open_count", count).apply();
    }
}
