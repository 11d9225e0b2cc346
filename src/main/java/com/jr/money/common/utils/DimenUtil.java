/*
 * Unit conversions between dp, sp and px using the display metrics of the given Context, plus
 * small string helpers for splitting text, building a seven-digit sequence and formatting a price
 * held in hundredths.
 */
package com.jr.money.common.utils;

import android.content.Context;
import android.util.TypedValue;

import java.text.DecimalFormat;

/***
 * 尺寸转换, SP|SP转PX，PX|DP转化
 */
public class DimenUtil {

    /***
     * dp转px
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context,float dpValue) {
        if (dpValue <= 0) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, so 28.
        return (int) (dpValue * scale + 0.5F);
    }

    /***
     * sp转px
     * @param context
     * @param spValue
     * @return
     */
    public static float spToPxFloat(Context context, float spValue) {
        if(spValue <=0) return 0;
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale);
    }



    /**
     * sp转px
     * @param context
     * @param sp
     * @return
     */
    public static int spToPx(Context context,int sp){
        // applyDimension returns a float and the cast truncates it, unlike dp2px, which rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,context.getResources().getDisplayMetrics());
    }

    /***
     * px转sp（四舍五入）
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    /***
     * 对象转化成字符串数组
     * @param obj
     * @return
     */
    public static String[] toCharStrings(Object obj){
        if(obj == null)
            throw new NullPointerException("data is null");
        // Any object that is not a String fails this cast with a ClassCastException.
        String str = (String) obj;
        String[] result = new String[str.length()];
        for (int i = 0; i < str.length(); i++) {
            result[i] = String.valueOf(str.charAt(i));
        }
        return result;
    }

    /***
     * 根据尾数生成7位数字
     * @param tail
     * @return
     */
    public static String[] generateCheckDigits(String tail){
        String[] res = new String[7];
        for (int i = 0; i < res.length; i++) {
            // Adds 0, 2, 4 and so on to the tail and keeps the last digit: tail "3" gives 3, 5, 7,
            // 9, 1, 3, 5. A tail that does not parse as an int throws NumberFormatException.
            res[i] = String.valueOf((Integer.valueOf(tail)+(2*i))%10);
        }
        return res;
    }

    /***
     * 格式化价格
     * @param price
     * @return
     */
    public static String formatPrice(int price) {
        // The pattern forces at least two integer digits and exactly two fraction digits: 5 gives
        // "00.05" and 12345 gives "123.45"; the decimal separator follows the default locale.
        return new DecimalFormat("######00.00").format(((float)price)/100);
    }
}
