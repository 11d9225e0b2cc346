/*
 * End-to-end tests of the task-wall flow on the wall server. Starting a task downloads its app,
 * and a package-added broadcast for that package opens the app and shows the task tip. A
 * process-check service then counts foreground time until the task is done, and the install and
 * completion reports reach the server. The two other tests send a completion broadcast from a
 * different package, or install a different package, and expect no reward, no signal and no
 * report. report looks up the server's record for one task id on a given path.
 */
package com.telvitix.ericwall;

import com.jr.money.module.ServerTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jr.money.module.obtaintask.TaskActivity;
import com.telvitix.ericwall.bean.CurrentAppBean;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.constants.ApiConstants;
import com.telvitix.ericwall.listener.AdCallBack;
import com.telvitix.ericwall.server.WallServer;
import com.telvitix.ericwall.statuscheck.CheckProcessService;
import com.telvitix.ericwall.statuscheck.ShadowAndroidProcesses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WallPipelineTest {

    @Test
    public void installOpensTheAppAndForegroundTimeCompletesTheTask() throws Exception {
        final WallServer server = WallTestSupport.startWall();
        EricWallManager manager = WallTestSupport.initWall();
        Robolectric.buildActivity(TaskActivity.class).setup();
        WallDataBean weather = null;
        // Picks task 102 from the list; if several match, the last one wins.
        for (WallDataBean bean : WallTestSupport.load(manager, false)) {
            weather = bean.getTaskID() == 102 ? bean : weather;
        }
        final boolean[] downloaded = {false};
        manager.startTask(weather, new AdCallBack() {
            public void downloadSuccess() { downloaded[0] = true; }
            public void inProgress(float progress, Long total) { }
            public void error(String msg) { }
        });
        // The download is asynchronous, so the test waits for the downloadSuccess callback before
        // simulating the install.
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return downloaded[0]; }
        });

        Application app = RuntimeEnvironment.getApplication();
        // Marking the process as running lets the check service see the app in the foreground.
        // Clearing the started activities means the next one read is the launch caused by the
        // install broadcast.
        WallTestSupport.installApp("com.example.wall.weather");
        ShadowAndroidProcesses.setRunning("com.example.wall.weather", true);
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wall.weather")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.wall.weather", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Task 102's tip asks for 60 seconds of use.
        assertEquals("安装注册，体验60秒后，奖励2.50MB流量", ShadowToast.getTextOfLatestToast());

        // The test expects CheckProcessService to be started only after three seconds of
        // main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckProcessService.class.getName(), check.getComponent().getClassName());
        CheckProcessService service = Robolectric.buildService(CheckProcessService.class, check).create().startCommand(0, 1).get();
        // The service is polled 61 times, past the 60 seconds the tip asks for, which completes
        // the task and shows the return toast.
        WallTestSupport.poll(service, 61);
        assertTrue(ShadowToast.showedToast("完成任务，返回领取奖励"));
        // The two reports are sent asynchronously, so the test waits until the server holds both
        // of them for task 102.
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return report(server, ApiConstants.installReportPath, "102") != null
                        && report(server, ApiConstants.taskCompletePath, "102") != null;
            }
        });
        assertEquals("user-7", report(server, ApiConstants.taskCompletePath, "102").get("param"));
        assertTrue(ShadowToast.showedToast("体验成功,获得奖励"));
        // After completion the stored current app has status 7 and a left time of -1.
        CurrentAppBean current = EricWallManager.installWallDb.getCurrentApp();
        assertEquals(7, current.getTaskStatus());
        assertEquals(-1L, current.getTaskLeftTime());
    }

    @Test
    public void anotherAppsBroadcastClaimsNoReward() throws Exception {
        WallServer server = WallTestSupport.startWall();
        WallTestSupport.initWall().loadingWallInit();
        WallTestSupport.installApp("com.example.other");
        // The completion broadcast is sent from another package's context, so the test checks that
        // task 103 earns no reward toast and no completion report.
        Context other = RuntimeEnvironment.getApplication().createPackageContext("com.example.other", 0);
        other.sendBroadcast(new Intent("com.eric.complete_task").putExtra("task_id", "103").putExtra("task_type", 0));
        ServerTestSupport.settle();
        assertFalse(ShadowToast.showedToast("体验成功,获得奖励"));
        assertNull(report(server, ApiConstants.taskCompletePath, "103"));
    }

    @Test
    public void installingAnotherPackageDoesNotSignalTheTask() throws Exception {
        WallServer server = WallTestSupport.startWall();
        EricWallManager manager = WallTestSupport.initWall();
        manager.loadingWallInit();
        WallTestSupport.load(manager, false);
        // Task 103 is made the current app, so only installing its own package should signal it.
        // Installing another package must send no install broadcast and no install report.
        EricWallManager.installWallDb.updateCurrentApp(103);
        Application app = RuntimeEnvironment.getApplication();
        WallTestSupport.installApp("com.example.other");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        ServerTestSupport.settle();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse(sent.getAction().equals("com.eric.install_task"));
        }
        assertNull(report(server, ApiConstants.installReportPath, "103"));
    }

    /**
     * Returns the first report on the path whose taskId matches, or null when the server has none.
     */
    private static Map<String, String> report(WallServer server, String path, String taskId) {
        for (Map<String, String> report : server.reports(path)) {
            if (report.get("taskId").equals(taskId)) return report;
        }
        return null;
    }
}
