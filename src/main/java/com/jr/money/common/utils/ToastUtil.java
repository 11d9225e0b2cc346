package com.jr.money.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

/***
 * Toast帮助类
 */
public class ToastUtil {

    private static final String TAG = "ToastUtil";
    /**
     * One shared Toast is reused, so a new message replaces the one showing instead of queuing
     * behind it. It keeps the application Context of the first call for the life of the process.
     */
    private static Toast toast = null;

    private ToastUtil() {
    }

    public static void showToast(Context context, int stringId) {
        showToast(context, stringId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String string) {
        showToast(context, string, Toast.LENGTH_SHORT);
    }

    /**
     * resId is unboxed, so null throws.
     */
    public static void showToast(Context context, Integer resId, int toastTime) {
        String string = context.getResources().getString(resId);
        showToast(context, string, toastTime);
    }

    public static void showToast(@NonNull Context context,
                                 @NonNull String string, int toastTime) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), string, toastTime);
        } else {
            toast.setText(string);
            toast.setDuration(toastTime);
        }
        toast.show();
    }
}
