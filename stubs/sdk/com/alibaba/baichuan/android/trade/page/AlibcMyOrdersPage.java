package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for Baichuan's orders page: keeps the order status; with no trade service there is no
 * orders URL, so showing it answers a failure.
 */
public class AlibcMyOrdersPage extends AlibcBasePage {

    private final int status;
    private final boolean allOrder;

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
