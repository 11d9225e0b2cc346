/*
 * Calls onLoadMore with the next page number once the list has been scrolled to its end, at most
 * once per growth of the adapter's item count. The loading flag starts true and is cleared only
 * when the item count rises above the count recorded last time, so a load that adds no items
 * blocks further requests.
 */
package com.jr.money.common.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jr.money.common.utils.LogUtils;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Item count seen when loading was last cleared; starts at zero, so the first non-empty list
     * clears the flag.
     */
    private int previousTotalItemCount = 0;
    /**
     * 是否在加载
     */
    private boolean loading = true;
    /**
     * Page 1 is treated as already loaded, so the first onLoadMore call receives 2.
     */
    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            LogUtils.d(firstVisibleItem + "  " +  totalItemCount + "  " + visibleItemCount);
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }
        // Fires when the items past the first visible one fit in the visible count. Example: 20
        // items, 8 children shown, first visible at 12 gives 20 - 8 = 12 <= 12, so page 2 is
        // requested.
        if (!loading &&  (totalItemCount - visibleItemCount) <= (firstVisibleItem )) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
