package com.ciyun.jh.wall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ciyun sign-in offer-wall view: no wall service is reached, so it holds no sign
 * tasks. It sits in the container and posts what == 1 to the handler once "loaded".
 */
public class SignWallView extends FrameLayout {

    /** The sign tasks the wall holds; none, as no wall service is reached. */
    public List<Object> taskNoGroup = new ArrayList<>();

    private final RelativeLayout container;
    private final Handler handler;

    public SignWallView(Activity activity, RelativeLayout container, Handler handler) {
        super(activity);
        this.container = container;
        this.handler = handler;
        if (container != null) {
            container.addView(this);
        }
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Takes the view out of its container (the SDK's spelling). */
    public void destoy() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (container != null) {
            container.removeView(this);
        }
    }
}
