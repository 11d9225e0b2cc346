package com.lb.lbsdkwall.util;

import android.util.Log;

/**
 * Stand-in for the LB wall SDK's log helper: writes to the Android log.
 */
public class LogUtil {

    public static void d(String msg) {
        Log.d("LbWall", String.valueOf(msg));
    }
}
