package com.jr.money.data;

/**
 * 好友礼包: its size (1/100 MB), the wait before the next one (ms), and 1 when it must be shared.
 */
public class FriendTime {

    private int point;
    private long robIntervalTime;
    private int status;

    public int getPoint() {
        return point;
    }

    public long getRobIntervalTime() {
        return robIntervalTime;
    }

    public int getStatus() {
        return status;
    }
}
