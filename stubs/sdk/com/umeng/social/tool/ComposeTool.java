package com.umeng.social.tool;

import android.graphics.Typeface;

/**
 * Stand-in for Umeng share's tool class: only the shared typeface field.
 */
public class ComposeTool {

    public static Typeface typeface = Typeface.DEFAULT;
}
