package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for Baichuan's trade result: the URL of the page that was opened.
 */
public class AlibcTradeResult {

    public final String url;

    public AlibcTradeResult(String url) {
        this.url = url;
    }
}
