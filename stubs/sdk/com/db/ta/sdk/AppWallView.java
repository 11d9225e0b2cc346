package com.db.ta.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the TuiA ads SDK's app-wall entry view: a plain placeholder (see AdPlaceholderView).
 */
public class AppWallView extends AdPlaceholderView {

    public AppWallView(Context context) {
        this(context, null);
    }

    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
