/*
 * Static helpers for device identifiers and for handling other apps: they read the IMEI, IMSI,
 * Android ID, model, Wi-Fi SSID and wlan0 MAC, find the current process name, check whether a
 * package is installed, launch it, and open the system installer for an APK file. The identifier
 * readers turn null into an empty string and most catch exceptions, so callers get a string rather
 * than an error.
 */
package com.telvitix.ericwall.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息、应用安装检查、打开应用与调起安装
 */
public class AndroidUtils {

    /**
     * SuppressLint only silences lint; without READ_PHONE_STATE the call throws SecurityException,
     * which the catch turns into an empty string.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No catch here, unlike the telephony readers; only a null result is turned into an empty
     * string.
     */
    public static String getAndroidId(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The context is not used; the value comes from Build.MODEL.
     */
    public static String getDevice(Context context) {
        return nonNull(Build.MODEL);
    }

    public static String getWifiSsid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getSSID usually returns the name wrapped in double quotes; a missing service or
            // connection info throws into the catch.
            return nonNull(wm.getConnectionInfo().getSSID());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            // Only the interface named wlan0 that has a hardware address counts; all others are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits and a colon, so six bytes
                        // give 18 characters and the substring drops the last colon, leaving 17.
                        sb.append(String.format("%02X:", b));
                    }
                    return sb.substring(0, sb.length() - 1);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        // Fallback when no wlan0 address is found or listing the interfaces fails.
        return "02:00:00:00:00:00";
    }

    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-process list can be null, so it is checked before the own pid is searched in
        // it.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Falls back to the package name when the pid is not in the list.
        return context.getPackageName();
    }

    public static boolean CheckAppIsInstall(Context context, String packageName) {
        try {
            // A null name returns false before the lookup; an unknown package throws
            // NameNotFoundException, which the catch turns into false.
            return packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openApplication(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A package with no launcher activity has no launch intent and gives false.
            if (intent == null) {
                return false;
            }
            // NEW_TASK is needed to start an Activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.e("打开应用失败" + e.toString());
            return false;
        }
    }

    public static boolean installApk(Context context, String path) {
        File apk = new File(path);
        // A missing file returns false without starting anything.
        if (!apk.exists()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From API 24 a file URI in an Intent throws FileUriExposedException, so a
            // FileProvider content URI with the authority package name plus ".wallfiles" is used
            // and the installer is granted read access; that authority has to be declared in the
            // manifest.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wallfiles", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.e("调起安装失败" + e.toString());
            return false;
        }
    }

    /**
     * Width in pixels of the current orientation, returned as a float.
     */
    public static float getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
