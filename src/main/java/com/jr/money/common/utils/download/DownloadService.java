/*
 * A started service that runs file downloads in the background and reports on them by broadcast.
 * onStartCommand checks the id, url and path extras and rejects incomplete or duplicate requests.
 * Otherwise it records the id and runs a DownloadTask on a thread pool, with the service itself as
 * listener. The task's events come back through DownloadHandler to the listener methods here, and
 * each one becomes a broadcast with a type extra that DownloadReceiver turns back into listener
 * calls.
 */
package com.jr.money.common.utils.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service implements DownloadListener{

    /**
     * Ids are added when their task is started and removed on finish or failure. DownloadTask
     * is built in onStartCommand, so its DownloadHandler binds to the main looper and this list
     * is only touched there.
     */
    private List<String> downloadIds = new ArrayList<>();
    /**
     * A cached pool starts a new thread whenever none is idle, so any number of downloads can run
     * at once.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients start the service with an Intent holding the three
        // extras.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String downloadId = intent.getStringExtra("downloadId");
        if (TextUtils.isEmpty(downloadId)) {
            super.onStartCommand(intent, flags, startId);
        }

        String downloadUrl = intent.getStringExtra("downloadUrl");
        String downloadPath = intent.getStringExtra("downloadPath");

        // Missing values are checked first, so an empty id never reaches the duplicate check; both
        // rejections are reported through onDownloadFailure, the same path a real failure takes.
        if (TextUtils.isEmpty(downloadId) || TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(downloadPath)) {
            onDownloadFailure(downloadId, downloadUrl, downloadPath, new DownloadException("download param is null."));
        } else if (downloadIds.contains(downloadId)) {
            onDownloadFailure(downloadId, downloadUrl, downloadPath, new DownloadException("downloadId is already exists."));
        } else {
            downloadIds.add(downloadId);
            // Passing this makes the service the listener, so the task's events come back to the
            // methods below.
            executor.execute(new DownloadTask(downloadId, downloadUrl, downloadPath, this));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String downloadId, String downloadUrl, String downloadPath) {

        Log.i("download", "onDownloadStart: type = 1");

        Intent intent = new Intent(DownloadReceiver.ACTION_DOWNLOAD);
        intent.putExtra("type", DownloadReceiver.TYPE_START);
        intent.putExtra("downloadId", downloadId);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("downloadPath", downloadPath);

        sendBroadcast(intent, DownloadReceiver.PERMISSION_RECV_DOWNLOAD);
    }

    @Override
    public void onDownloadFailure(String downloadId, String downloadUrl, String downloadPath, Throwable throwable) {

        Log.i("download", "onDownloadFailure" + throwable.getMessage());

        // A DownloadException rejects a request that was never started; any other failure ends
        // a started task, whose id is freed so the download can be asked for again.
        if (!(throwable instanceof DownloadException)) {
            downloadIds.remove(downloadId);
        }

        Intent intent = new Intent(DownloadReceiver.ACTION_DOWNLOAD);
        intent.putExtra("type", DownloadReceiver.TYPE_FAILURE);
        intent.putExtra("downloadId", downloadId);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("downloadPath", downloadPath);
        // Throwable implements Serializable, so the exception object itself travels in the
        // broadcast.
        intent.putExtra("throwable", throwable);

        sendBroadcast(intent, DownloadReceiver.PERMISSION_RECV_DOWNLOAD);
    }

    @Override
    public void onDownloadProcess(String downloadId, String downloadUrl, String downloadPath, int process) {
        Log.i("download", "onDownloadProcess:" + process);

        Intent intent = new Intent(DownloadReceiver.ACTION_DOWNLOAD);
        intent.putExtra("type", DownloadReceiver.TYPE_PROCESS);
        intent.putExtra("downloadId", downloadId);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("downloadPath", downloadPath);
        intent.putExtra("process", process);

        sendBroadcast(intent, DownloadReceiver.PERMISSION_RECV_DOWNLOAD);
    }

    @Override
    public void onDownloadFinsih(String downloadId, String downloadUrl, String downloadPath) {

        // Freeing the id lets the same id be downloaded again.
        downloadIds.remove(downloadId);

        Intent intent = new Intent(DownloadReceiver.ACTION_DOWNLOAD);
        intent.putExtra("type", DownloadReceiver.TYPE_FINISH);
        intent.putExtra("downloadId", downloadId);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("downloadPath", downloadPath);

        // Sent with the receiver permission, like every broadcast here, so receivers without it
        // never see the event.
        sendBroadcast(intent, DownloadReceiver.PERMISSION_RECV_DOWNLOAD);

        Log.i("download", "onDownloadFinsih  path：" + downloadPath);
    }
}
