/*
 * Converts points into units of 100 as text with two decimals.
 */
package com.telvitix.ericwall.utils;

import java.text.DecimalFormat;

/**
 * 积分换算：100 积分为 1 个单位，保留两位小数
 */
public class ConvertNumberUtils {
    public static String remainPointToYuan(int point) {
        // For example 1234 gives 12.34; DecimalFormat follows the default locale, so the separator
        // may be a comma.
        return new DecimalFormat("0.00").format(point / 100f);
    }
}
