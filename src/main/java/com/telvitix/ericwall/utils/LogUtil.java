/*
 * Writes error-level lines under the EricWall tag, and only while isDebug, false by default, is
 * set.
 */
package com.telvitix.ericwall.utils;

import android.util.Log;

/**
 * 调试日志，isDebug 为 true 时输出
 */
public class LogUtil {
    public static boolean isDebug = false;

    public static void e(String msg) {
        if (isDebug) {
            Log.e("EricWall", String.valueOf(msg));
        }
    }
}
