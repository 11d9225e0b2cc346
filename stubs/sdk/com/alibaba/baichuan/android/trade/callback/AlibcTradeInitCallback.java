package com.alibaba.baichuan.android.trade.callback;

/**
 * Stand-in for Baichuan's init callback.
 */
public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
