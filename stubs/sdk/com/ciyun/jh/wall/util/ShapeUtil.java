package com.ciyun.jh.wall.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the ciyun wall SDK's shape helper: a rounded rectangle (radius and stroke in dp).
 */
public class ShapeUtil {

    public static Drawable createBackground(Context context, int radiusDp, int fillColor, float strokeWidthDp, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtil.dip2px(context, radiusDp));
        drawable.setColor(fillColor);
        drawable.setStroke(DisplayUtil.dip2px(context, strokeWidthDp), strokeColor);
        return drawable;
    }
}
