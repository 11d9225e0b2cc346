package com.db.ta.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in base of the TuiA ads SDK's views: no ad service is reached. It shows a plain grey
 * placeholder naming the slot, and after loadAd reports the ad received and shown to its listener
 * on the main thread.
 */
class AdPlaceholderView extends FrameLayout {

    final Handler handler = new Handler(Looper.getMainLooper());
    final TextView label;
    TmListener listener;
    int slotId;

    AdPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        label.setText("AD");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadAd(int slotId) {
        this.slotId = slotId;
        label.setText("AD " + slotId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveAd();
                    listener.onAdExposure();
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
