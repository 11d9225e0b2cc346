/*
 * Holds fixed build constants: application id, version name and code, build type, an empty flavor,
 * and a debug flag that is off.
 */
package com.jr.money;

/**
 * 项目编译信息
 */

public final class BuildInfo {

    public static final String applicationId = "com.jr.money";

    public static final String versionName = "1.9.4";
    public static final int versionCode = 19;
    public static final String buildType = "release";
    public static final String flavor = "";

    /**
     * 是否为调试版本
     */
    public static final boolean debugEnabled = false;

}
