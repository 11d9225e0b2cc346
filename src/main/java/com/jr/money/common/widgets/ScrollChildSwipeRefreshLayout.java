/*
 * SwipeRefreshLayout that decides whether a downward pull should refresh by checking a view chosen
 * with setScrollUpChild instead of its own direct child.
 */
package com.jr.money.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {

        boolean canScrollUp;
        // Without a chosen view the base class's default check applies.
        if (scrollUpChild != null) {
            // Direction -1 asks whether the view can scroll up; while it can, the pull scrolls
            // that content instead of starting a refresh.
            canScrollUp = ViewCompat.canScrollVertically(scrollUpChild, -1);
            Log.i("===TAG===", "f:" + canScrollUp);
        } else
            canScrollUp = super.canChildScrollUp();

        return canScrollUp;
    }

    public void setScrollUpChild(View view) {
        this.scrollUpChild = view;
    }

}
