/*
 * Checks whether WeChat or QQ is installed by asking PackageManager for their package names. It
 * also reports on the active network through ConnectivityManager. Both network checks return false
 * when there is no active network or no ConnectivityManager.
 */
package com.jr.money.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络与分享客户端检测
 */
public class NetworkUtils {

    public static boolean hasWeixin(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean hasQQ(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * true when there is an active network that is available.
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * true when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Stricter than isAvailable: an available network that is still connecting gives true
        // there but false here.
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Flag 0 asks for no extra package details; only the presence of the package matters.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the package is not installed, so it is reported as
            // absent rather than thrown.
            return false;
        }
    }
}
