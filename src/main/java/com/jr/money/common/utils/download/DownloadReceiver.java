/*
 * Turns the download broadcasts DownloadService sends back into DownloadListener calls. onReceive
 * reads the type extra. The matching handler then reads the extras under the same keys the service
 * writes and forwards them to the listener given at construction.
 */
package com.jr.money.common.utils.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

    public static final String ACTION_DOWNLOAD          = "com.example.yitao.DOWNLOAD";
    /**
     * DownloadService passes this to sendBroadcast, so the broadcasts are delivered only to apps
     * that hold this permission.
     */
    public static final String PERMISSION_RECV_DOWNLOAD = "com.android.permission.RECV_DOWNLOAD";

    /**
     * Values of the type extra; DownloadService puts one in each broadcast, one value per listener
     * callback.
     */
    public static final int TYPE_START      = 1;
    public static final int TYPE_FAILURE    = 2;
    public static final int TYPE_PROCESS    = 3;
    public static final int TYPE_FINISH     = 4;

    private DownloadListener listener;

    public DownloadReceiver(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves listener null, so every broadcast is read and then dropped.
     */
    public DownloadReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent without a type extra reads as 0, matches no case and is ignored.
        int type = intent.getIntExtra("type", 0);
        switch (type) {
            case TYPE_START:
                handleStart(intent);
                break;
            case TYPE_FAILURE:
                handleFailure(intent);
                break;
            case TYPE_PROCESS:
                handleProcess(intent);
                break;
            case TYPE_FINISH:
                handleFinish(intent);
                break;
        }

    }

    private void handleFinish(Intent intent) {

        String downloadId = intent.getStringExtra("downloadId");
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String downloadPath = intent.getStringExtra("downloadPath");

        if (listener != null) {
            listener.onDownloadFinsih(downloadId, downloadUrl, downloadPath);
        }

    }

    private void handleProcess(Intent intent) {

        String downloadId = intent.getStringExtra("downloadId");
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String downloadPath = intent.getStringExtra("downloadPath");
        // A missing process extra reads as 0.
        int process  = intent.getIntExtra("process", 0);

        if (listener != null) {
            listener.onDownloadProcess(downloadId, downloadUrl, downloadPath, process);
        }

    }

    private void handleFailure(Intent intent) {

        String downloadId = intent.getStringExtra("downloadId");
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String downloadPath = intent.getStringExtra("downloadPath");
        // The service stores the Throwable as a Serializable extra, so it is read back the same
        // way and cast; a missing extra gives null.
        Throwable throwable = (Throwable) intent.getSerializableExtra("throwable");

        if (listener != null) {
            listener.onDownloadFailure(downloadId, downloadUrl, downloadPath, throwable);
        }


    }

    private void handleStart(Intent intent) {

        String downloadId = intent.getStringExtra("downloadId");
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String downloadPath = intent.getStringExtra("downloadPath");

        if (listener != null) {
            listener.onDownloadStart(downloadId, downloadUrl, downloadPath);
        }
    }
}
