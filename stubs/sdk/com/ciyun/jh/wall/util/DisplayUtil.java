package com.ciyun.jh.wall.util;

import android.content.Context;

/**
 * Stand-in for the ciyun wall SDK's display helper: screen width and dp to px.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
