/*
 * Groups permission name strings in a nested Permissions class: two platform permissions and two
 * custom broadcast-receiver permissions.
 */
package com.jr.money;

/**
 * 权限常量类
 */

public final class PermissionConstants {

    public static final class Permissions {
        /**
         * 读取下载进度
         */
        public static final String readDownloadSchedule = "android.permission.READ_DOWNLOAD_SCHEDULE";

        /**
         * 下载广播接收权限
         */
        public static final String downloadApkReceiverPermission2 = "com.eric.download_apk_receiver_permission2";

        /**
         * 下载广播接收权限
         */
        public static final String downloadApkReceiverPermission = "com.eric.download_apk_receiver_permission";

        /**
         * 结束后台进程
         */
        public static final String forceStopPackages = "android.permission.FORCE_STOP_PACKAGES";
    }
}
