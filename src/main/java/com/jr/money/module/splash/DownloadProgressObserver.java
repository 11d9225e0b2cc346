/*
 * A ContentObserver that, on each change notification, asks DownloadManager about one download id
 * and posts bytes done, total bytes and status to a Handler. The same handler both dispatches the
 * onChange callbacks and receives the progress messages.
 */
package com.jr.money.module.splash;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.jr.money.application.App;

public class DownloadProgressObserver extends ContentObserver {

    private Handler handler;
    private long downloadId;


    public DownloadProgressObserver(Handler handler, long downloadId) {
        super(handler);
        this.handler=handler;
        this.downloadId = downloadId;
    }

    @Override
    public void onChange(boolean selfChange) {
        notifyProgress(handler, downloadId);
    }

    /**
     * 查询下载进度并通过handler发送出去
     */
    public void notifyProgress(Handler handler, long downloadId) {
        // Index 0 holds the bytes so far, 1 the total size and 2 the status.
        int[] bytesAndStatus = queryProgress(downloadId);
        // Sent as what 0, with bytes in arg1, the total in arg2 and the status boxed as an Integer
        // in obj.
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], Integer.valueOf(bytesAndStatus[2])));
    }

    public int[] queryProgress(long downloadId) {
        // These defaults come back unchanged when the query finds no row, for example when the id
        // is unknown or the download was removed.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        // Uses the application context from App, so the query does not depend on any activity
        // being alive.
        DownloadManager downloadManager= (DownloadManager) App.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }
}
