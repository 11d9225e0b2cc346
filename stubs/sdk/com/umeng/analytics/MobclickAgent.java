package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng analytics' MobclickAgent: no analytics service is reached; it keeps the
 * pages and events it is given.
 */
public class MobclickAgent {

    public enum EScenarioType {E_UM_NORMAL}

    private static final List<String> records = new ArrayList<>();
    private static EScenarioType scenarioType;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onPageStart(String page) {
        records.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        records.add("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        records.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        records.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        records.add("event:" + eventId);
    }

    /**
     * Returns the live list, not a copy; the real agent sends these calls to Umeng's service
     * instead of keeping them.
     */
    public static List<String> getRecords() {
        return records;
    }
}
