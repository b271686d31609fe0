/*
 * Fetches a picture from a URL on a new thread, decodes it and posts the result to the main
 * thread. A missing or undecodable picture becomes a single onFail; there is no caching.
 */
package com.norneVio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/** Downloads and decodes a picture off the main thread, and answers on the main thread. */
public class NormalLoadPictrue {
    private static final String TAG = "NormalLoadPictrue";

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }

    /**
     * Bound to the main looper, so the listener runs on the UI thread whatever thread called
     * getPicture.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NormalLoadPictrue() {
    }

    public NormalLoadPictrue(Context context) {
        this();
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        // Each call starts its own thread, so two requests for the same URL download it twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Try-with-resources closes the stream. Any exception, such as a malformed URL or
                // a network failure, leaves bitmap null.
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it can't decode, which also ends in
                    // onFail.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.e(TAG, "load picture failed: " + url, e);
                }
                // A final copy is needed for the posted Runnable to capture it.
                final Bitmap result = bitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
