package com.ciyun.jh.wall.c;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ciyun wall SDK's status-bar tint helper (obfuscated name kept): a(true) puts a
 * view of the status bar's height at the top of the window, d(colorRes) colours it.
 */
public class a {

    private final View tintView;

    public a(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        int height = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    /** Shows or hides the status bar tint. */
    public void a(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Colours the status bar tint with a colour resource. */
    public void d(int colorRes) {
        tintView.setBackgroundColor(tintView.getResources().getColor(colorRes));
    }
}
