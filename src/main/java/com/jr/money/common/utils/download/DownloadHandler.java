/*
 * Carries download events from the worker thread running a DownloadTask to the thread whose Looper
 * this handler was created on. Each send method packs its arguments into a fresh DownloadInfo,
 * wraps it in a Message tagged with one of the MSG codes and queues it. handleMessage later
 * unpacks the message and calls the matching DownloadListener method on that thread. Because every
 * message gets its own info object, events share no state and are handled in the order they were
 * sent.
 */
package com.jr.money.common.utils.download;

import android.os.Handler;
import android.os.Message;

public class DownloadHandler extends Handler {

    /**
     * Message what codes; they pair each send method with its handle method and mean something
     * only to this handler.
     */
    public static final int MSG_START   = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_PROCESS = 3;
    public static final int MSG_FINISH  = 4;

    @Override
    public void handleMessage(Message msg) {

        // An unknown what value matches no case and the message is dropped.
        switch (msg.what) {
            case MSG_START:
                handleStart((DownloadInfo) msg.obj);
                break;
            case MSG_FAILURE:
                handleFailure((DownloadInfo) msg.obj);
                break;
            case MSG_PROCESS:
                handleProcess((DownloadInfo) msg.obj);
                break;
            case MSG_FINISH:
                handleFinish((DownloadInfo) msg.obj);
                break;
        }
    }

    private void handleStart(DownloadInfo info) {
        // A null listener turns every event into a no-op rather than an error.
        if (info.getDownloadListener() != null) {
            info.getDownloadListener().onDownloadStart(info.getDownloadId(), info.getDownloadUrl(), info.getDownloadPath());
        }
    }

    private void handleFailure(DownloadInfo info) {
        if (info.getDownloadListener() != null) {
            info.getDownloadListener().onDownloadFailure(info.getDownloadId(), info.getDownloadUrl(), info.getDownloadPath(), info.getThrowable());
        }
    }

    private void handleProcess(DownloadInfo info) {
        if (info.getDownloadListener() != null) {
            info.getDownloadListener().onDownloadProcess(info.getDownloadId(), info.getDownloadUrl(), info.getDownloadPath(), info.getProcess());
        }
    }

    private void handleFinish(DownloadInfo info) {
        if (info.getDownloadListener() != null) {
            info.getDownloadListener().onDownloadFinsih(info.getDownloadId(), info.getDownloadUrl(), info.getDownloadPath());
        }
    }

    public void sendStart(String downloadId, String downloadUrl, String downloadPath, DownloadListener downloadListener) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadId(downloadId);
        info.setDownloadUrl(downloadUrl);
        info.setDownloadPath(downloadPath);
        info.setDownloadListener(downloadListener);
        // Message.obtain reuses a pooled Message and sets this handler as its target, so
        // sendToTarget queues it here.
        Message msg = Message.obtain(this, MSG_START, info);
        msg.sendToTarget();
    }

    public void sendFailure(String downloadId, String downloadUrl, String downloadPath, Throwable throwable, DownloadListener downloadListener) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadId(downloadId);
        info.setDownloadUrl(downloadUrl);
        info.setDownloadPath(downloadPath);
        // Only failure messages carry a throwable, and it reaches the listener unchanged.
        info.setThrowable(throwable);
        info.setDownloadListener(downloadListener);
        Message msg = Message.obtain(this, MSG_FAILURE, info);
        msg.sendToTarget();
    }

    /**
     * process is the whole-number percentage DownloadTask computes; only progress messages carry
     * it.
     */
    public void sendProcess(String downloadId, String downloadUrl, String downloadPath, int process, DownloadListener downloadListener) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadId(downloadId);
        info.setDownloadUrl(downloadUrl);
        info.setDownloadPath(downloadPath);
        info.setProcess(process);
        info.setDownloadListener(downloadListener);
        Message msg = Message.obtain(this, MSG_PROCESS, info);
        msg.sendToTarget();
    }

    public void sendFinish(String downloadId, String downloadUrl, String downloadPath, DownloadListener downloadListener) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadId(downloadId);
        info.setDownloadUrl(downloadUrl);
        info.setDownloadPath(downloadPath);
        info.setDownloadListener(downloadListener);
        Message msg = Message.obtain(this, MSG_FINISH, info);
        msg.sendToTarget();
    }
}
