package com.jr.money.common.widgets.countdownview;

import android.content.Context;

final class CountdownUtils {

    /**
     * dp转换为px
     *
     * @param dpValue dpValue
     * @return int
     */
    public static int dpToPx(Context context, float dpValue) {
        // Zero and negative input return 0 without reading the display metrics.
        if (dpValue <= 0)
            return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest. For example, 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转换为px
     *
     * @param context context
     * @param spValue spValue
     * @return int
     */
    public static float spToPx(Context context, float spValue) {

        if (spValue <= 0)
            return 0;

        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The result is not rounded, unlike dpToPx. For example, 12sp at scaledDensity 3.0 gives
        // 36.0.
        return spValue * fontScale;
    }

    /**
     * 十进制整型数字转换为两位字符窜
     *
     * @param digiInt 十进制0-99之间的整型数
     * @return 字符窜
     */
    public static String padTwoDigits(int digiInt) {
        // Values of 100 and up stay as they are, e.g. 7 gives "07" and 123 gives "123".
        return digiInt < 10 ? "0" + digiInt : String.valueOf(digiInt);
    }

    /**
     * 十进制整型数字转换为两位字符窜
     *
     * @param digiInt 十进制
     * @return 字符窜
     */
    public static String formatTwoDigits(int digiInt) {
        // Above 99 the last digit is dropped, e.g. 456 gives "45" and 5 gives "05". Inputs of 1000
        // or more still give three or more characters.
        return digiInt > 99 ? String.valueOf(digiInt / 10) :
                digiInt <= 9 ? "0" + digiInt : String.valueOf(digiInt);
    }

}
