/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with saving and
 * reading of longs and strings.
 */
package com.telvitix.ericwall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 简单封装
 */
public class BasePreferences {
    private SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveLong(String key, long value) {
        // apply writes to disk in the background, so the value reads back at once from memory but
        // can be lost if the process dies first.
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0 here and as an empty string in getString, so a stored 0 and no
        // entry look alike.
        return preferences.getLong(key, 0);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
