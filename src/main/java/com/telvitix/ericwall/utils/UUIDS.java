/*
 * Holds one wallet id in a static field shared by all callers: check() loads it from the
 * Eric_wall_preference store or saves a new random one, updata replaces it with a non-empty value,
 * and getUUID reads it.
 */
package com.telvitix.ericwall.utils;

import android.content.Context;

import java.util.UUID;

/**
 * 钱包唯一 id：首次生成并保存，服务器返回 onceId 后以它为准
 */
public class UUIDS {
    private static UUIDS instance;
    private static String uuid;
    private BasePreferences preferences;

    private UUIDS(Context context) {
        preferences = new BasePreferences(context, "Eric_wall_preference");
    }

    public static UUIDS buidleID(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold on to an
            // activity.
            instance = new UUIDS(context.getApplicationContext());
        }
        return instance;
    }

    public void check() {
        uuid = preferences.getString("onceId");
        if (uuid.length() == 0) {
            updata(UUID.randomUUID().toString());
        }
    }

    public void updata(String onceId) {
        if (onceId != null && onceId.length() > 0) {
            uuid = onceId;
            preferences.saveString("onceId", onceId);
        }
    }

    /**
     * Null until check() or updata() has run, since only they set the field.
     */
    public static String getUUID() {
        return uuid;
    }
}
