/*
 * Draws spacing and divider strips for the article list. Each item is pushed down by an offset
 * converted from dp, and a rectangle in the divider color is painted beneath every visible child
 * across the padded width.
 */
package com.jr.money.module.article;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.utils.DisplayUtils;

public class ShareItemDecoration extends RecyclerView.ItemDecoration {

    final DisplayUtils dimens = DisplayUtils.getInstance(App.getAppContext());
    private int offset;
    private Paint paint = new Paint();

    public ShareItemDecoration(int itemMargin) {
        // If dp2px turns 10 into 30 px, each item gets 30 px of space on top, and its strip runs
        // from 20 to 40 px below the child's bottom edge.
        this.offset = dimens.dp2px(itemMargin);
        paint.setColor(ContextCompat.getColor(App.getAppContext(), R.color.cut_off_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = offset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();


        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int bottom = view.getBottom();
            c.drawRect(left, bottom + 20, right, bottom + offset + 10, paint);
        }
    }

}
