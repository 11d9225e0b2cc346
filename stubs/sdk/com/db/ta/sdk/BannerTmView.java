package com.db.ta.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the TuiA ads SDK's banner ad view: a plain placeholder that reports the ad received
 * to its listener (see AdPlaceholderView).
 */
public class BannerTmView extends AdPlaceholderView {

    public BannerTmView(Context context) {
        this(context, null);
    }

    public BannerTmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }
}
