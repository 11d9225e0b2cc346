package com.logger.util;

import android.util.Log;

/**
 * Stand-in for the AppLogger log helper: writes to the Android log.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
