/*
 * Shows a progress dialog while UpdateService downloads a new APK, and an outside touch does not
 * close it. newInstance stores the url in the arguments. setupDialog finds the bar and text and
 * starts the service with the url, a file name and a directory. DownloadReceiver turns a broadcast
 * carrying a task id into a what -1 message for the static handler, which registers a content
 * observer on the download provider. Messages with what 0 then move the bar. The views, observer
 * and handler are static and shared, and onDestroyView unregisters the observer and drops the
 * views.
 */
package com.jr.money.common.widgets.update;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.widgets.BaseDialogFragment;
import com.jr.money.module.splash.DownloadProgressObserver;
import com.jr.money.module.splash.UpdateService;

/**
 * 描    述：版本更新进度条
 */
public class UpDateProgress extends BaseDialogFragment {
    /**
     * Views are held in static fields so the static handler can reach them. They are null until
     * setupDialog has run and again after onDestroyView.
     */
    private static ProgressBar progressBar;
    private static TextView progressText;
    private static DownloadProgressObserver downloadObserver;
    private String downloadUrl;
    /**
     * The handler is static so the static DownloadReceiver can reach it without a reference to the
     * dialog. Built with no Looper argument, it binds to the thread that loads this class.
     */
    static Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    LogUtils.debug("得到下载开始标志");
                    // msg.obj holds the boxed long that DownloadReceiver put there, and it is
                    // unboxed here.
                    long taskID = (long) msg.obj;
                    //监听下载进度
                    downloadObserver = new DownloadProgressObserver(downloadHandler, taskID);
                    // notifyForDescendants is true, so a change to any row under my_downloads
                    // reaches the observer, not only a change to this exact URI.
                    App.getAppContext().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
                    break;
                case 0:
                    // Dividing as floats before scaling matters: arg1 512 and arg2 2048 give 0.25,
                    // then 25. Integer division would give 0 for any partial download.
                    int progress = (int) ((float) msg.arg1 / (float) msg.arg2 * 100);
                    LogUtils.debug("得到下载进度" + progress);
                    // The bar and the text are set and cleared together, so one check covers both.
                    // Progress that arrives after onDestroyView is dropped here.
                    if (progressBar != null) {
                        progressText.setText(progress + "%");
                        progressBar.setProgress(progress);
                    }
                    break;
            }
        }
    };

    public static UpDateProgress newInstance(String url) {
        UpDateProgress upDateProgress = new UpDateProgress();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        upDateProgress.setArguments(bundle);
        return upDateProgress;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.progress_update;
    }

    @Override
    protected boolean isTouchOutsideCancelable() {
        return false;
    }

    @Override
    protected void setupDialog(final Dialog dialog) {
        progressBar = dialog.findViewById(R.id.show_down_progressbar);
        progressText = dialog.findViewById(R.id.showPro);
        downloadUrl = getArguments().getString("url");
        //调用UpdateService下载
        Intent intent = new Intent(getActivity(), UpdateService.class);
        intent.putExtra("url", downloadUrl);
        intent.putExtra("appName",
                App.getAppContext().getString(R.string.app_name) + System.currentTimeMillis() + ".apk");
        intent.putExtra("dirStr", AppConfig.APP_CACHE_DIR);//文件存储路径
        App.getAppContext().startService(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in case -1 of the handler, which may not have come yet.
        if (downloadObserver != null) {
            App.getAppContext().getContentResolver().unregisterContentObserver(downloadObserver);
        }
        progressBar = null;
        progressText = null;
    }

    public static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no taskId extra yields -1.
            long taskID = intent.getLongExtra("taskId", -1);
            LogUtils.debug("广播接收到任务id：" + taskID);
            // Only broadcasts whose dirStr contains the package name are forwarded; all others are
            // ignored.
            if (intent.getStringExtra( "dirStr").contains("com.jr.money")) {
                Message message = Message.obtain();
                message.obj = taskID;
                message.what = -1;
                // handleMessage is called directly rather than posted, so the observer
                // registration runs at once on the receiver's thread.
                downloadHandler.handleMessage(message);
            }
        }
    }
}
