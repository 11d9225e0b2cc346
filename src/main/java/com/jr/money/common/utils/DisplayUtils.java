/*
 * Converts between dp, sp and pixels and measures the screen on Android. A lazily created
 * singleton converts using the application context's DisplayMetrics. Static methods read screen
 * width and height, the real display height, the usable display height, the status bar height and
 * the content view's top. getNavigationBarHeight combines two of them, subtracting the usable
 * height from the real height.
 */
package com.jr.money.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 显示工具类
 */
public class DisplayUtils {
    /**
     * The application context of the first context passed is kept. Later getInstance calls
     * return that instance and ignore their argument.
     */
    private static DisplayUtils instance;
    private Context context;
    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static final DisplayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayUtils(context);
        }
        return instance;
    }

    private DisplayUtils(Context context) {
        // The static instance keeps the application context rather than the caller's, so it holds
        // no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 将dp单位的值转化为px
     *
     * @param dValue 待转化的dp单位值
     * @return dp单位值对应的px值
     */
    public int dp2px(int dValue) {
        // applyDimension multiplies by density, and the int cast truncates. For example, 10dp at
        // density 2.75 is 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 将dp单位的值转化为px
     *
     * @param dValue 待转化的dp值
     * @return dp对应的px值
     */
    @Deprecated
    public int dp2px(float dValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest, so this overload can differ by one from dp2px(int). For
        // example, 10dp at density 2.75 gives 28 here.
        return (int) (dValue * scale + 0.5f);
    }


    /**
     * 将sp为单位的值转化为px
     *
     * @param sValue 待转化的sp单位值
     * @return sp单位值对应的px值
     */
    public int sp2px(int sValue) {
        // Uses the sp scale, so the result follows the user's font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 将sp单位的值转化为px
     *
     * @param sValue 待转化的sp值
     * @return sp值对应的px值
     */
    @Deprecated
    public int sp2px(float sValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sValue * fontScale + 0.5f);
    }

    /**
     * 将px单位的值转化为dp
     *
     * @param pxValue 待转化的px值
     * @return px值对应的dp值
     */
    public int px2dp(float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest for non-negative input. For example, 27px at density 2.75 is 9.82,
        // which gives 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将px单位的值转化为sp
     *
     * @param pxValue 待转化的px值
     * @return px值对应的sp值
     */
    public int px2sp(float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding as px2dp, but divides by scaledDensity, so the font size setting affects
        // the result.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 按指定单位将值转化为px
     *
     * @param unit
     * @param size
     * @return
     */
    public int applyDimension(int unit, int size) {
        // unit is one of TypedValue's COMPLEX_UNIT_* constants, and the result is truncated like
        // dp2px(int).
        return (int) TypedValue.applyDimension(unit, size,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 取得屏幕宽度的像素值
     *
     * @param context
     * @return
     */
    public static float getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Context appctx = context.getApplicationContext();
        // The freshly created metrics object is replaced by the application resources' own
        // metrics; the int width is returned as float.
        dm = appctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 取得屏幕高度的像素值
     *
     * @param context
     * @return
     */
    public static float getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Context appctx = context.getApplicationContext();
        // Same lookup as getScreenWidth, returning heightPixels as a float.
        dm = appctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取设备真实的高度
     * @param context
     * @return
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            return dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取底部导航栏高度（控制不完全）
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // For example, a real height of 2340 and a display height of 2214 give 126. If
        // getRealScreenHeight fails with 0, the result is negative.
        return getRealScreenHeight(context) - getDisplayHeight(context);
    }

    public static int getContentTop(Activity context) {
        // Gives the top of the android.R.id.content view within the window, which is 0 until
        // layout has run.
        return context.getWindow().findViewById(android.R.id.content).getTop();
    }

    /**
     * 获取手机顶部状态栏高度（控制不完全）
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            // Reads the framework's internal dimen id for status_bar_height by reflection and
            // resolves it to pixels through the caller's resources. -1 means some step failed.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 取得屏幕可用显示高度
     *
     * @param context
     * @return
     */
    public static int getDisplayHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the area available to the app, which can leave out the navigation
        // bar.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
