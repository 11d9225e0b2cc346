/*
 * Checked exception DownloadService passes to onDownloadFailure when it refuses a download request
 * before any task starts.
 */
package com.jr.money.common.utils.download;

public class DownloadException extends Exception {
    public DownloadException() {
    }

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
