package com.jr.money.common.utils.permission;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 权限检测: whether the user lets this app show notifications (see ActOpenNotificationActivity).
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
