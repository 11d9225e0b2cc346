/*
 * Opens TaskDetailActivity for a wall task and follows its download button. It checks the detail
 * texts, the progress label, the success toast, the install intent, the app record in
 * installWallDb, the download report on the wall server, and finishing on a completion broadcast
 * for its own task only. Each test starts the wall server itself, and the first keeps the returned
 * WallServer to read the reports it received. The second test points the download url at the task
 * icon, so the file arrives in one read.
 */
package com.jr.money.module.obtaintask.detail2;

import com.jr.money.module.ServerTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jr.money.R;
import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.WallTestSupport;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.constants.ApiConstants;
import com.telvitix.ericwall.server.WallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    @Test
    public void detailDownloadsTheApkWithProgressThenClosesOnItsCompletion() throws Exception {
        final WallServer server = WallTestSupport.startWall();
        WallDataBean task = null;
        // Loads with the false flag, where SignTaskTest passes true, and keeps the last bean with
        // task id 101.
        for (WallDataBean bean : WallTestSupport.load(WallTestSupport.initWall(), false)) {
            task = bean.getTaskID() == 101 ? bean : task;
        }
        final TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("wallData", task)).setup().get();
        assertEquals("应用详情", text(activity, R.id.title));
        assertEquals("8.6M", text(activity, R.id.tv_app_size));
        assertEquals("+3.50MB", text(activity, R.id.tv_app_total_point));
        // The rows are found by fixed ids. Their amounts, 2.50 + 0.60 + 0.40, add up to the 3.50MB
        // total shown above.
        assertEquals("首次安装注册 +2.50MB", text(activity, 91));
        assertEquals("明天再次使用 +0.60MB", text(activity, 93));
        assertEquals("更多任务 +0.40MB", text(activity, 94));
        assertEquals("下载", text(activity, R.id.tv_progress));

        activity.findViewById(R.id.tv_download).performClick();
        // The success toast appears only once the download completes, so the test waits for it
        // before checking the label and intents.
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "下载成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("安装", text(activity, R.id.tv_progress));
        // The install step is an ACTION_VIEW intent typed as an Android package archive.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // installWallDb records task 101 as the current app, the one a later completion is matched
        // against.
        assertEquals("101", EricWallManager.installWallDb.getCurrentApp().getTaskID());
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Polls the wall server's download reports until one names task 101.
                for (Map<String, String> report : server.reports(ApiConstants.downloadReportPath)) {
                    if (report.get("taskId").equals("101")) return true;
                }
                return false;
            }
        });

        // A completion broadcast for another task, 102, must leave the activity open.
        activity.sendBroadcast(new Intent("com.eric.complete_task").putExtra("task_id", "102"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The matching id, 101, makes the activity finish.
        activity.sendBroadcast(new Intent("com.eric.complete_task").putExtra("task_id", "101"));
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailDrawsADownloadWhoseProgressSkipsPercents() throws Exception {
        WallTestSupport.startWall();
        WallDataBean task = null;
        for (WallDataBean bean : WallTestSupport.load(WallTestSupport.initWall(), false)) {
            // This test uses task 102, unlike the first test's 101.
            task = bean.getTaskID() == 102 ? bean : task;
        }
        // a download of one read: its first progress is the whole file
        task.setTaskDownloadUrl(task.getTaskIcon());
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("wallData", task)).setup().get();
        activity.findViewById(R.id.tv_download).performClick();
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "下载成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("安装", text(activity, R.id.tv_progress));
    }

    private static String text(TaskDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
