package com.ciyun.jh.wall.d;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the ciyun wall SDK's obfuscated shape helper (name kept): a rounded rectangle, or a
 * circle, with a fill and a stroke (sizes in px).
 */
public class q {

    public static Drawable a(Context context, float radius, int fillColor, float strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke((int) strokeWidth, strokeColor);
        return drawable;
    }

    public static Drawable a(Context context, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
