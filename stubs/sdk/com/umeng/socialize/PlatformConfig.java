package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's PlatformConfig: keeps the platform keys it is given.
 */
public class PlatformConfig {

    private static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        keys.put("weixin", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String key) {
        keys.put("qzone", new String[]{appId, key});
    }
}
