/*
 * Downloads one URL to a file on a pool thread. It streams the HTTP body into a temporary .part
 * file beside the target and reports start, percentage changes, finish or failure through a
 * DownloadHandler. Once the body is fully read, it renames the temp file to the target path. The
 * finally block releases each stream and the connection.
 */
package com.jr.money.common.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    private String downloadId;
    private String downloadUrl;
    private String downloadPath;

    private DownloadListener listener;
    private DownloadHandler handler;

    public DownloadTask(String downloadId, String downloadUrl, String downloadPath, DownloadListener listener) {
        this.downloadId = downloadId;
        this.downloadUrl = downloadUrl;
        this.downloadPath = downloadPath;
        this.listener = listener;
        // The handler binds to the Looper of the thread running this constructor, so the task must
        // be built on a thread that has one; events then run there, not on the download thread.
        handler = new DownloadHandler();
    }

    @Override
    public void run() {

        // Start is reported before connecting, so a listener sees it even when the connection
        // fails.
        handler.sendStart(downloadId, downloadUrl, downloadPath, listener);

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setUseCaches(false);
            connection.connect();

            // getContentLength is -1 when the server sends no length.
            int fileLength = connection.getContentLength();
            int count = 0;
            byte bytes[] = new byte[1024];
            int numRead = 0;

            int process = 0;
            int last = 0;

            File parent = new File(getParentPath(downloadPath));
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Bytes go to the temp file, so a partial download never appears at the target path.
            File downloadFile = new File(getTempPath(downloadPath));

            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(downloadFile);

            while ((numRead = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, numRead);
                count += numRead;

                // The float cast avoids integer division. For example, 512 of 2048 bytes gives 25.
                // With no content length (-1) there is no percentage, and it stays 0.
                process = fileLength > 0 ? (int) (((float)count / fileLength) * 100) : 0;

                // Progress is sent only when the percentage changes, so there are at most 100
                // progress messages per download; with an unknown length it stays 0 and none are
                // sent.
                if (process != last) {
                    last = process;
                    handler.sendProcess(downloadId, downloadUrl, downloadPath, process, listener);
                }
            }

            // 下载完成后将临时文件改为目标文件名
            downloadFile.renameTo(new File(downloadPath));
            handler.sendFinish(downloadId, downloadUrl, downloadPath, listener);

        } catch (IOException e) {
            // IOException covers a malformed URL, connect and read timeouts, and write errors.
            handler.sendFailure(downloadId, downloadUrl, downloadPath, e, listener);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    handler.sendFailure(downloadId, downloadUrl, downloadPath, e, listener);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    handler.sendFailure(downloadId, downloadUrl, downloadPath, e, listener);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    public String getParentPath(String downloadPath) {
        int index = downloadPath.lastIndexOf('/');
        // Cuts at the last '/': "dir/app.apk" gives "dir". The path must contain a '/'.
        return downloadPath.substring(0, index);
    }

    private String getTempPath(String downloadPath) {
        int index = downloadPath.lastIndexOf('.');
        // Replaces everything from the last '.' onward: "dir/app.apk" gives "dir/app.part". The
        // path must contain a '.'.
        return downloadPath.substring(0, index) + ".part";
    }


}
