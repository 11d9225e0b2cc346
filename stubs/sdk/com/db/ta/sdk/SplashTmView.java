package com.db.ta.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

/**
 * Stand-in for the TuiA ads SDK's splash ad view: a plain placeholder. After loadAd it reports the
 * ad received, then after its countdown reports the time-out, starts the target class that
 * setTargetClass gave it and finishes that activity.
 */
public class SplashTmView extends AdPlaceholderView {

    static final long COUNTDOWN_MILLIS = 5000;

    private Activity activity;
    private Class<?> targetClass;

    public SplashTmView(Context context) {
        this(context, null);
    }

    public SplashTmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetClass(Activity activity, Class<?> targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    public void setAdListener(SplashTmListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(int slotId) {
        super.loadAd(slotId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ((SplashTmListener) listener).onTimeOut();
                }
                if (activity != null && targetClass != null && !activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, targetClass));
                    activity.finish();
                }
            }
        }, COUNTDOWN_MILLIS);
    }
}
