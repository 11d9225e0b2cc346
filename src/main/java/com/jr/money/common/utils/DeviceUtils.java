/*
 * Reads device identifiers and Wi-Fi details from system services. Each lookup catches
 * RuntimeException, which includes the SecurityException thrown when a permission is missing, and
 * returns "" or falls back instead of failing. getImei falls back to the Android id, so it never
 * returns null. The MAC and SSID getters share the wifiInfo helper.
 */
package com.jr.money.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jr.money.application.App;

/**
 * 设备信息; values the system withholds come back empty, the IMEI falls back to the Android id.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceUtils {

    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            LogUtils.logError("imei: " + e);
        }
        // A null or empty device id (no telephony service, or an exception) falls back to the
        // Android id, which is itself "" when the system gives none.
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    public static String getDeviceId(Context context) {
        return getImei(context);
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            // A missing subscriber id becomes "" rather than null.
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        // Uses the application's context, not the caller's, so it works without a Context
        // argument.
        String id = Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getMacAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * The name of the connected Wi-Fi network, or "" when there is none.
     */
    public static String getWifiInfo(Context context) {
        WifiInfo info = wifiInfo(context);
        // The SSID is returned as the system reports it; for a UTF-8 network name that includes
        // surrounding double quotes.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    private static WifiInfo wifiInfo(Context context) {
        try {
            // The WifiManager is taken from the application context, so no caller's activity is
            // held by the service.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
