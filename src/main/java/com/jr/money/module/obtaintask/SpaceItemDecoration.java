/*
 * Gives grid items spacing by column, with the column taken as layout position modulo 3, so it
 * assumes a three-column grid. Every item gets half the space above and below it.
 */
package com.jr.money.module.obtaintask;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 20: column 0 gets left 20, right 10; column 1 gets 10 and 10; column 2 gets
        // left 0, right 20.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = space;
            outRect.right = space / 2;
            outRect.bottom = space / 2;
            outRect.top = space / 2;
        }
        if (parent.getChildLayoutPosition(view) % 3 == 1) {
            outRect.left = space / 2;
            outRect.right = space / 2;
            outRect.bottom = space / 2;
            outRect.top = space / 2;
        }
        if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.left = 0;
            outRect.right = space;
            outRect.bottom = space / 2;
            outRect.top = space / 2;
        }
    }
}
