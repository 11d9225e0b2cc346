package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for Baichuan's shopping-cart page: with no trade service there is no cart URL, so
 * showing it answers a failure.
 */
public class AlibcMyCartsPage extends AlibcBasePage {

    @Override
    public String getUrl() {
        return null;
    }
}
