package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Baichuan's page display options: keeps the open type and the close-on-back flag.
 */
public class AlibcShowParams {

    private final OpenType openType;
    private final boolean needClose;

    public AlibcShowParams(OpenType openType, boolean needClose) {
        this.openType = openType;
        this.needClose = needClose;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public boolean isNeedClose() {
        return needClose;
    }
}
