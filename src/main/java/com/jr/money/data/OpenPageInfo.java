package com.jr.money.data;

/**
 * 宝箱状态: 1 已经领取, 2 未领取, 3 未到活动时间.
 */
public class OpenPageInfo {

    private int status;

    public int getStatus() {
        return status;
    }
}
