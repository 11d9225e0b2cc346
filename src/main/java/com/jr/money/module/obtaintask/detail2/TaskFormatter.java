/*
 * Formats point amounts stored in hundredths as two-decimal strings, e.g. 5 becomes "0.05", and
 * formats millisecond durations as 00:mm:ss.
 */
package com.jr.money.module.obtaintask.detail2;

import java.text.DecimalFormat;

public class TaskFormatter {

    /**
     * 对积分进行格式化
     */
    public static String formatPoints(int points) {
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format((float) points / 100);
    }

    /**
     * Hours are never shown and minutes wrap at 60: 3725000 ms gives "00:02:05".
     */
    public static String formatDuration(Long millisecond) {
        int second = (int) (millisecond / 1000 % 60);

        int minute = (int) (millisecond / 60000) % 60;
        return "00:" + (minute < 10 ? "0" + minute :
                String.valueOf(minute))
                + ":" + (second < 10 ? "0" + second : String.valueOf(second));
    }

}
