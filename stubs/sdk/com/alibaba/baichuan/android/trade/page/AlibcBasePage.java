package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for Baichuan's page base: a page is opened through its URL, if it has one.
 */
public abstract class AlibcBasePage {

    public abstract String getUrl();
}
