package com.telvitix.ericwall.service;

import static com.telvitix.ericwall.constants.ReceiverConstants.ACTION_INSTALL_TASK;
import static com.telvitix.ericwall.constants.ReceiverConstants.DOWNLOAD_APK_RECEIVER_PERMISSION;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.utils.LogUtil;
import com.telvitix.ericwall.utils.ToastUtils;

/**
 * Reacts to package installs by forwarding an install-task broadcast, but only while a current app
 * record exists and the installed package is that app.
 */
public class ApplicationInstallReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Only package-added broadcasts are handled; any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            if (EricWallManager.installWallDb.getCurrentApp()==null) {
                LogUtil.e("currentAppInfo is null");
                ToastUtils.showToastAsShort(context,"请退出程序重新体验");
            }else if (intent.getData().getSchemeSpecificPart().equals(EricWallManager.installWallDb.getCurrentApp().getPackageName())) {
                // Only receivers holding the shared permission get this broadcast, and only when the
                // installed package is the current app's.
                context.sendBroadcast(new Intent(ACTION_INSTALL_TASK), DOWNLOAD_APK_RECEIVER_PERMISSION);
                LogUtil.e("收到安装广播");
            }
        }
    }
}
