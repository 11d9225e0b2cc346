/*
 * Shows short or long toasts; showToastAtThread can be called from any thread.
 */
package com.telvitix.ericwall.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示；AtThread 可在任意线程调用，切到主线程显示
 */
public class ToastUtils {
    public static void showToastAsShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastAsLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToastAtThread(final Context context, final String msg) {
        // The toast is queued on the main looper, so a background caller never builds the Toast
        // itself; it appears after this call returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToastAsShort(context, msg);
            }
        });
    }
}
