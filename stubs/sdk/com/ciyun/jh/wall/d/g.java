package com.ciyun.jh.wall.d;

import android.content.Context;

import com.ciyun.jh.wall.util.DisplayUtil;

/**
 * Stand-in for the ciyun wall SDK's obfuscated display helper (name kept): c = screen width in px,
 * b = dp to px.
 */
public class g {

    public static int c(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int b(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
