/*
 * Callbacks for the four stages of one download, each identified by id, url and path; process
 * carries the percentage DownloadTask computes.
 */
package com.jr.money.common.utils.download;

public interface DownloadListener {
    void onDownloadStart(String downloadId, String downloadUrl, String downloadPath);
    void onDownloadFailure(String downloadId, String downloadUrl, String downloadPath, Throwable throwable);
    void onDownloadProcess(String downloadId, String downloadUrl, String downloadPath, int process);
    void onDownloadFinsih(String downloadId, String downloadUrl, String downloadPath);
}
