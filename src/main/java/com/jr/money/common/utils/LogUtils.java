/*
 * Wraps android.util.Log under one fixed tag. log, d and debug write at debug level; i and info at
 * info level; e, error and logError at error level. String.valueOf turns a null message into the
 * text "null", so Log always gets a non-null string.
 */
package com.jr.money.common.utils;

import android.util.Log;

/**
 * 日志工具: every name the callers use logs its message to Logcat.
 */
public class LogUtils {

    private static final String TAG = "money";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
