/*
 * Times how long the current task app runs in the foreground and reports completion through a
 * permission-guarded broadcast. Each start rereads the current app record and takes its package,
 * remaining time and task type. Unless its status is 7, it runs one process scan on a
 * HandlerThread. Each scan posts a foreground or background message one interval later. The
 * handler then updates counters, saves progress through the DAO and scans again, so the loop goes
 * on until the task completes or the app stays away too long; either outcome stops the service.
 * The counters are changed only on the polling thread.
 */
package com.telvitix.ericwall.statuscheck;

import static com.telvitix.ericwall.constants.ReceiverConstants.ACTION_COMPLETE_TASK;
import static com.telvitix.ericwall.constants.ReceiverConstants.DOWNLOAD_APK_RECEIVER_PERMISSION;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.db.CurrentAppDao;
import com.telvitix.ericwall.bean.CurrentAppBean;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.telvitix.ericwall.utils.FileUtils;
import com.telvitix.ericwall.utils.LogUtil;
import com.telvitix.ericwall.utils.PlayVoiceUtil;
import com.telvitix.ericwall.utils.ToastUtils;

import java.util.List;

public class CheckProcessService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Also used as the name of the polling HandlerThread.
     */
    private final String logTag="ProcessCheck";
    private String packageName;
    //前台
    private static int foregroundMsg=1;
    //后台
    private static int backgroundMsg=0;
    private CurrentAppBean currentApp;
    //需要检测的剩余时长
    private Long taskDuration=30L*1000;
    /**
     * This is both the delay before each posted message and the amount one foreground scan adds to
     * elapsedTime.
     */
    private Long checkInterval=1L*1000;
    //已经的时间
    private int elapsedTime=0;
    //在后台时间的判定
    private Long backgroundLimit=30L*checkInterval;
    private int backgroundCount=0;
    private CurrentAppDao appDao;
    private int taskType;
    /**
     * Used only as a Runnable: its run() is called directly on the polling thread and the thread
     * is never started.
     */
    Thread checkThread;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(logTag, "onCreate: " );
        // This is the same DAO instance that ApplicationInstallReceiver reads.
        appDao = EricWallManager.installWallDb;
        currentApp = appDao.getCurrentApp();
        if(currentApp==null) {
            ToastUtils.showToastAtThread(CheckProcessService.this,"请重新开始体验");
            stopSelf();
            return;
        }
        Log.e(logTag,"currentAppInfo"+currentApp.getPackageName());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(logTag, "onStartCommand: " );
        // The start runs on the polling thread, in turn with the queued checks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rereading here means a newer current app record replaces the one read in
                // onCreate.
                currentApp = appDao.getCurrentApp();
                if(currentApp==null) {
                    ToastUtils.showToastAtThread(CheckProcessService.this,"请重新开始体验");
                    stopSelf();
                    return;
                }
                packageName=currentApp.getPackageName();
                taskDuration=currentApp.getTaskLeftTime();
                taskType=currentApp.getTaskType();
                LogUtil.e("当前packageName--" + packageName+"检测时间："+taskDuration+"检测类型--"+taskType);
                // Status 7 is what completion writes, so a finished task is not scanned again.
                if (currentApp.getTaskStatus() != 7) {
                    // Each scan posts exactly one message, so dropping pending ones keeps a
                    // repeated start from running two polling loops at once.
                    handler.removeMessages(foregroundMsg);
                    handler.removeMessages(backgroundMsg);
                    if(checkThread==null) {
                        createCheckThread();
                        // run() is called directly, so the scan executes synchronously on the polling
                        // thread; no new thread is started.
                        checkThread.run();
                    }else {
                        checkThread.run();
                    }
                }
                // These resets run after the first scan, so any interval that scan added to
                // elapsedTime is dropped and timing starts from the next scan.
                elapsedTime = 0;
                backgroundCount = 0;
                packageFound = false;
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

   /**
    * Builds the scan runnable once; every later scan reuses it.
    */
   private void createCheckThread(){
        checkThread = new Thread() {
            @Override
            public void run() {
                //並且设置packageFound默认为false；
                LogUtil.e("----------------------------------------------------------------------------------start");
                // A process matches only when its name equals the package exactly, so secondary
                // processes named like "pkg:remote" are not counted.
                List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
                LogUtil.e("当前检测包名状态：" + packageName );
                packageFound = false;
                for (AndroidAppProcess process : processes) {
                    if (packageName.equals(process.name)) {
                        packageFound = true;
                        if (process.foreground) {
                            LogUtil.e("当前检测包名状态：" + packageName +"前台");
                            // Time is added during the scan, before the handler checks it, so the
                            // handler sees this interval already counted.
                            elapsedTime+=checkInterval;
                            handler.sendEmptyMessageDelayed(foregroundMsg, checkInterval);
                        } else {
                            LogUtil.e("当前检测包名状态：" + packageName +"后台");
                            handler.sendEmptyMessageDelayed(backgroundMsg, checkInterval);
                        }
                        break;
                    }
                }
                // A package that is not running counts the same as one in the background.
                if (!packageFound){
                    LogUtil.e("不包含检测进程：" + packageName +"后台");
                    handler.sendEmptyMessageDelayed(backgroundMsg, checkInterval);
                }
                LogUtil.e("----------------------------------------------------------------------------------end");
            }
        };
    }
    boolean packageFound=false;
    // Checks and process scans run on this thread, not on the main thread.
    HandlerThread pollingThread = new HandlerThread(logTag);
    {
        // Started in an instance initializer placed before the handler field, so getLooper has a
        // running looper when the handler is built.
        pollingThread.start();
    }
    Handler handler = new Handler(pollingThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == foregroundMsg) {
                // Any foreground check resets the count, so only consecutive background checks
                // move toward the limit.
                backgroundCount = 0;
                //前台任务完成
                if (elapsedTime >= taskDuration) {
                    LogUtil.e("任务完成");
                    ToastUtils.showToastAtThread(CheckProcessService.this,"完成任务，返回领取奖励");
                    // Only types 0 and 1 send the completion broadcast; any other type still plays
                    // the sound and is marked complete.
                    if(taskType==0){
                        Intent intent = new Intent(ACTION_COMPLETE_TASK);
                        intent.putExtra("task_id", currentApp.getTaskID());
                        intent.putExtra("task_type", 0);
                        // Only receivers holding DOWNLOAD_APK_RECEIVER_PERMISSION get the
                        // broadcast.
                        sendBroadcast(intent,DOWNLOAD_APK_RECEIVER_PERMISSION);
                    }else if(taskType==1){
                        Intent intent = new Intent(ACTION_COMPLETE_TASK);
                        intent.putExtra("task_type", 1);
                        intent.putExtra("task_id", currentApp.getTaskID());
                        sendBroadcast(intent,DOWNLOAD_APK_RECEIVER_PERMISSION);
                    }
                    String url = FileUtils.SDPATH + "box_open.mp3";
                    PlayVoiceUtil.playVoice(CheckProcessService.this,url);
                    elapsedTime = 0;
                    // stopSelf only requests the stop, and onDestroy runs later, so the record
                    // updates below still run in this message.
                    stopSelf();
                    // A remaining time of -1 with status 7 marks the task done, which
                    // onStartCommand then skips.
                    currentApp.setTaskLeftTime(-1L);
                    currentApp.setTaskStatus(7);
                    appDao.updateCurrentApp(currentApp);
                } else {
                    //没有完成任务
                    LogUtil.e("任务进行中------" + elapsedTime / 1000 + "-------" + taskDuration / 1000);
                    //每五秒保存一次进度
                    if (elapsedTime/1000 % 5 == 0&&elapsedTime!=0) {
                        currentApp.setTaskStatus(6);
                        // For example 30000 - 5000 = 25000, so a restart resumes with 25 seconds
                        // left.
                        currentApp.setTaskLeftTime(taskDuration - elapsedTime);
                        appDao.updateCurrentApp(currentApp);
                        LogUtil.e("更新数据库五秒一次");
                    }
                    // Scanning again posts the next message, which keeps the loop running.
                    if (checkThread!=null){
                        checkThread.run();
                    }else {
                        createCheckThread();
                        checkThread.run();
                    }
                }
            } else if (msg.what == backgroundMsg) {
                LogUtil.e("在后台时间"+backgroundCount * checkInterval/1000);
                // The check comes before the increment, so with the defaults the stop happens on
                // the message handled when backgroundCount is 30, the 31st in a row.
                if (backgroundCount * checkInterval >= backgroundLimit) {
                    ToastUtils.showToastAtThread(CheckProcessService.this,"长时间未体验应用，请返回重新体验");
                    // Stores the remaining time read at start, which drops the foreground time
                    // counted in this run.
                    currentApp.setTaskLeftTime(taskDuration);
                    currentApp.setTaskStatus(6);
                    appDao.updateCurrentApp(currentApp);
                    elapsedTime = 0;
                    backgroundCount = 0;
                    stopSelf();

                } else {
                    // Shown once per streak, on the second consecutive background message, when
                    // the count is 1.
                    if(backgroundCount==1){
                        ToastUtils.showToastAtThread(CheckProcessService.this,"体验任务未完成，请返回应用继续体验");
                    }
                    //还有机会切回应用
                    currentApp.setTaskLeftTime(taskDuration - elapsedTime);
                    currentApp.setTaskStatus(6);
                    appDao.updateCurrentApp(currentApp);
                    if (checkThread!=null){
                        checkThread.run();
                    }else {
                        createCheckThread();
                        checkThread.run();
                    }
                    // Incremented after the rescan; that is safe because the rescan only posts a
                    // delayed message.
                    backgroundCount++;
                }
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A stopped service polls no more: its queued checks go with the polling thread.
        pollingThread.quit();
        LogUtil.e("检测service 停止运行");
    }

}
