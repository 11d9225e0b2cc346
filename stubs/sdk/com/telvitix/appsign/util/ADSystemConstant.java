package com.telvitix.appsign.util;

import android.content.Context;

/**
 * Stand-in for the wall's app-sign library: the signing key comes from the system property
 * money.wall.key (empty when unset); it holds no secret.
 */
public class ADSystemConstant {

    public static String getADAC(Context context) {
        return System.getProperty("money.wall.key", "");
    }
}
