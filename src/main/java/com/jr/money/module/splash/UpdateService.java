/*
 * A started service that gets an APK from a URL and opens the system installer for it.
 * onStartCommand reads the url, appName and dirStr extras; if the file already exists in dirStr it
 * is opened at once, otherwise startDownload queues it with DownloadManager into the public
 * Downloads folder, broadcasts the task id and registers a completion receiver. The receiver
 * ignores other downloads, starts the installer and stops the service. fileName, downId and
 * downloadManager are shared between startDownload and the receiver, so only the latest download
 * is tracked.
 */
package com.jr.money.module.splash;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.jr.money.R;
import com.jr.money.common.utils.LogUtils;
import com.orhanobut.logger.Logger;

import java.io.File;

public class UpdateService extends Service {
    /**
     * Action of the broadcast sent when a download is queued; it carries taskId and dirStr extras.
     */
    public static final String DOWN_START_ACTION = "com.jr.liuliang.download";
    /**
     * Only receivers holding this permission get the start broadcast.
     */
    public static final String DOWN_START_ACTION_PERMISSION = "android.permission.READ_DOWNLOAD_SCHEDULE";

    private String fileName;
    private long downId;

    DownloadManager downloadManager;
    DownloadCompleteReceiver downloadReceiver;

    private void startDownload(String urlWhole,String appName,String dirStr) {
        downloadManager = (DownloadManager) getSystemService(Service.DOWNLOAD_SERVICE);
        fileName = appName;
        // Drops the receiver of any earlier download so that only one is registered; that
        // download's completion is then no longer handled.
        if (downloadReceiver != null) unregisterReceiver(downloadReceiver);
        downloadReceiver = new DownloadCompleteReceiver();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlWhole));
        // Allows both mobile data and Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");

        // The file name is appName, and installApk rebuilds the path from fileName under external
        // storage's download folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,appName);
        downId = downloadManager.enqueue(request);

        // 广播下载任务已开始
        Intent startDownIntent = new Intent();
        startDownIntent.setAction(DOWN_START_ACTION);
        startDownIntent.putExtra("taskId", downId);
        // If the URL contains the package name, that name is sent as dirStr; otherwise the whole
        // URL is.
        if (urlWhole.contains("com.jr.money")){
            startDownIntent.putExtra("dirStr", "com.jr.money");
        } else {
            startDownIntent.putExtra("dirStr", urlWhole);
        }

        sendBroadcast(startDownIntent, DOWN_START_ACTION_PERMISSION);
        // Registered after enqueue, listening only for completion events.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with no intent does no work.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String urlWhole = intent.getStringExtra("url");
        Logger.e("===>"+urlWhole);
        String appName = intent.getStringExtra("appName");
        String dirStr = intent.getStringExtra("dirStr");

        // Default name: the app_name string plus ".apk".
        if (TextUtils.isEmpty(appName)) {
            appName = getString(R.string.app_name)+".apk";
        }
        // An empty dirStr or URL is only printed as a stack trace; execution goes on to the file
        // check below.
        if (TextUtils.isEmpty(dirStr)) {
            try {
                throw new Exception("下载目录不能为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(urlWhole)) {
            try {
                throw new Exception("下载地址不能为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With a null dirStr, File(null, appName) resolves appName against the working directory.
        File file = new File(dirStr,appName);
        if (file.exists()) {
            // An existing file is opened for install with no download and no broadcast.
            openApk(Uri.fromFile(new File(dirStr,appName)));
        } else {
            startDownload(urlWhole,appName,dirStr);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    protected void openApk(Uri apkUri) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // Needed to start an activity from a Service, which has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 广播接受者，用于下载完成后自动安装
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context content, Intent intent) {
            if (intent.getAction().equals(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long downloadApkId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);// 获得下载ID
                // Completions of other downloads, or ones with no id (-1), are ignored.
                if (downloadApkId != downId) return;
                // 安装apk
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The URI from DownloadManager is only logged; installApk builds its own file
                    // path.
                    Uri uri = downloadManager.getUriForDownloadedFile(downloadApkId);
                    // 获得apk在sd卡中的位置
                    LogUtils.log("uri=" + uri);
                    installApk(uri);
                }
                // Runs whatever the SDK level, and onDestroy then unregisters this receiver.
                stopSelf();
            }
        }

        protected void installApk(Uri apkUri) {
            // 执行动作
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The path is external storage plus "/download/" plus fileName, matching the name
            // passed to setDestinationInExternalPublicDir.
            intent.setDataAndType(
                    Uri.fromFile(
                            new File(
                                    Environment.getExternalStorageDirectory()+
                                            "/download/"+fileName
                            )
                    ),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

}
