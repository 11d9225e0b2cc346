/*
 * Builds request-signing values: a clock second corrected by a stored server offset, a
 * 32-character random nonce, and an upper-case MD5 hex signature over the sorted parameters.
 */
package com.telvitix.ericwall.utils;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 请求签名：参数按名排序拼成 k1=v1&k2=v2&...&key=秘钥（跳过 sign 与空值），取 MD5 大写
 */
public class SignUtil {

    /**
     * 按服务器时间差校正后的当前时间（秒）
     */
    public static long getCurrentTimestamp(BasePreferences preferences) {
        // Example: 1,000,500 ms local plus a stored offset of 2,000 ms gives 1,002 seconds; the
        // offset is added before dividing.
        return (System.currentTimeMillis() + preferences.getLong("server_time_difference")) / 1000;
    }

    public static String generateNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateSignature(Map<String, String> data, String key) throws Exception {
        Set<String> keySet = data.keySet();
        String[] keys = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = data.get(k);
            // Example: {b=2, a=" 1 ", sign=x, c=""} with key k signs the text "a=1&b=2&key=k".
            if (k.equals("sign") || v == null || v.trim().length() == 0) {
                continue;
            }
            sb.append(k).append("=").append(v.trim()).append("&");
        }
        sb.append("key=").append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // OR-ing 0x100 forces three hex digits so the substring keeps a leading zero: byte
            // 0x0A gives "10a", then "0a"; byte -1 masks to 255, giving "1ff", then "ff".
            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return hex.toString().toUpperCase();
    }
}
