package com.jr.money.common.utils;

/**
 * 防止重复点击
 */
public class ClickUtils {

    /**
     * Two accepted clicks are at least this far apart.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * true when the last accepted click was less than 500 ms ago; a click that returns false is
     * the new last one.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
