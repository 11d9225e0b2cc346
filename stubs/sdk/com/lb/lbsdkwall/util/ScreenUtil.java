package com.lb.lbsdkwall.util;

import android.content.Context;

/**
 * Stand-in for the LB wall SDK's screen helper: dp to px and the screen width.
 */
public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
