/*
 * Settings are static and shared process-wide; only initApp reads its Activity, storing the
 * package name.
 */
package com.lb.lbsdkwall.manager;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LB offer-wall SDK's manager: no wall service is reached; each setter keeps its
 * value.
 */
public class LbWallManager {

    private static final Map<String, Object> settings = new HashMap<>();

    public static Object get(String key) {
        return settings.get(key);
    }

    public static void initApp(Activity activity) {
        settings.put("package", activity.getPackageName());
    }

    public static void setQuickTaskTime(String time) {
        settings.put("quickTaskTime", time);
    }

    public static void setQuickTask(Context context, boolean quickTask) {
        settings.put("quickTask", quickTask);
    }

    public static void setAppId(Activity activity, String appId) {
        settings.put("appId", appId);
    }

    public static void setParameter(Context context, String parameter) {
        settings.put("parameter", parameter);
    }

    public static void setDebug(Context context, boolean debug) {
        settings.put("debug", debug);
    }
}
