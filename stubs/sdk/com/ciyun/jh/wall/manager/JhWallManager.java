/*
 * State is static and shared by every caller in the process; each setter overwrites the prior
 * value under its key, the Context arguments are ignored, and get(key) reads a kept value back,
 * giving null for a key never set.
 */
package com.ciyun.jh.wall.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ciyun offer-wall SDK's settings manager: no wall service is reached. Each
 * setter keeps its value; the SDK counts as set up once an app id is given.
 */
public class JhWallManager {

    private static final Map<String, Object> settings = new HashMap<>();
    private static String appId;
    private static String unit = "";
    private static boolean downLoad;

    /**
     * setAppId(context, null) leaves this false, since only a non-null id counts.
     */
    public static boolean isInitSDK() {
        return appId != null;
    }

    public static Object get(String key) {
        return settings.get(key);
    }

    public static void setAppId(Context context, String id) {
        appId = id;
        settings.put("appId", id);
    }

    public static void setServerTime(Context context, long time) {
        settings.put("serverTime", time);
    }

    public static void setSkin(Context context, String color) {
        settings.put("skin", color);
    }

    public static void setSkin2(Context context, String color) {
        settings.put("skin2", color);
    }

    public static void setFontSkin(Context context, String color) {
        settings.put("fontSkin", color);
    }

    public static void setParameter(Context context, String parameter) {
        settings.put("parameter", parameter);
    }

    public static void setDebug(Context context, boolean debug) {
        settings.put("debug", debug);
    }

    /**
     * unit and downLoad live in fields, not in the map, so get never returns them; unit starts
     * empty.
     */
    public static void setUnit(String unit) {
        JhWallManager.unit = unit;
    }

    public static String getUnit() {
        return unit;
    }

    public static void setLogoUrl(String url) {
        settings.put("logoUrl", url);
    }

    public static boolean isDownLoad() {
        return downLoad;
    }

    public static void setDownLoad(boolean downLoad) {
        JhWallManager.downLoad = downLoad;
    }

    public static void setYouMi(Context context, String id, String secret) {
        settings.put("youmi", new String[]{id, secret});
    }

    public static void setDianleKey(Context context, String key) {
        settings.put("dianleKey", key);
    }

    public static void setDianle_installPoint(double points) {
        settings.put("dianle_installPoint", points);
    }

    public static void setDianle_signPoint(double points) {
        settings.put("dianle_signPoint", points);
    }

    public static void setDuomeng_installPoint(double points) {
        settings.put("duomeng_installPoint", points);
    }

    public static void setDuomeng_signPoint(double points) {
        settings.put("duomeng_signPoint", points);
    }

    public static void setYoumi_installPoint(double points) {
        settings.put("youmi_installPoint", points);
    }

    public static void setYoumi_signPoint(double points) {
        settings.put("youmi_signPoint", points);
    }

    public static void setWeijia_installPoint(double points) {
        settings.put("weijia_installPoint", points);
    }

    public static void setWeijia_signPoint(double points) {
        settings.put("weijia_signPoint", points);
    }

    public static void setBaidu_installPoint(double points) {
        settings.put("baidu_installPoint", points);
    }

    public static void setBaidu_signPoint(double points) {
        settings.put("baidu_signPoint", points);
    }

    public static void setMijifen_installPoint(double points) {
        settings.put("mijifen_installPoint", points);
    }

    public static void setMijifen_signPoint(double points) {
        settings.put("mijifen_signPoint", points);
    }

    public static void setDLPointRate(Context context, int rate) {
        settings.put("DLPointRate", rate);
    }

    public static void setDMPointRate(Context context, int rate) {
        settings.put("DMPointRate", rate);
    }

    public static void setYMPointRate(Context context, int rate) {
        settings.put("YMPointRate", rate);
    }

    public static void setWJPointRate(Context context, int rate) {
        settings.put("WJPointRate", rate);
    }

    public static void setBAIDUPointRate(Context context, int rate) {
        settings.put("BAIDUPointRate", rate);
    }

    public static void setMJFPointRate(Context context, int rate) {
        settings.put("MJFPointRate", rate);
    }

    public static void setColorBg(int color) {
        settings.put("colorBg", color);
    }

    public static void setColorBbBorder(int color) {
        settings.put("colorBbBorder", color);
    }

    public static void setColorReward(int color) {
        settings.put("colorReward", color);
    }

    public static void setColorTextAppName(int color) {
        settings.put("colorTextAppName", color);
    }

    public static void setColorTextPoint(int color) {
        settings.put("colorTextPoint", color);
    }

    public static void setColorButton(int color) {
        settings.put("colorButton", color);
    }

    public static void setColorButtonPress(int color) {
        settings.put("colorButtonPress", color);
    }

    public static void setColorButtonBorder(int color) {
        settings.put("colorButtonBorder", color);
    }

    public static void setColorButtonClose(int color) {
        settings.put("colorButtonClose", color);
    }
}
