/*
 * Plain mutable holder with one getter and one setter for each of its six fields. Nothing is
 * checked or copied, and every field stays null or 0 until it is set.
 */
package com.jr.money.common.utils.download;

/**
 * One download event as DownloadHandler passes it from the worker thread to its listener.
 */
public class DownloadInfo {
    private String downloadId;
    private String downloadUrl;
    private String downloadPath;
    /**
     * The listener travels inside the event itself, so whoever receives the object can reach it
     * without another lookup.
     */
    private DownloadListener downloadListener;
    /**
     * Null unless a failure was recorded with setThrowable.
     */
    private Throwable throwable;
    private int process;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
