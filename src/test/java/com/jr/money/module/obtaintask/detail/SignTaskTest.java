/*
 * Checks the wall's sign tasks: the list in DetailActivity, and AlertSignDialogActivity, which
 * gets a WallDataBean as its sign_data extra. The dialog tests follow three paths from the start
 * button. One downloads an app that isn't installed until the dialog finishes. One runs a download
 * whose first progress event is the whole file. One opens an installed app, starts
 * CheckProcessService, and finishes on a com.eric.complete_task broadcast naming the task. The
 * wall server starts once for the class, while signTask calls initWall and loads the sign list on
 * each call.
 */
package com.jr.money.module.obtaintask.detail;

import com.jr.money.module.ServerTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jr.money.R;
import com.telvitix.ericwall.WallTestSupport;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.statuscheck.CheckProcessService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SignTaskTest {

    @BeforeClass
    public static void startWall() throws Exception {
        WallTestSupport.startWall();
    }

    /**
     * Loads the list with the true flag and keeps the last bean whose task id matches. If none
     * matches it returns null, and openDialog would then pass a null extra.
     */
    private static WallDataBean signTask(int id) throws Exception {
        WallDataBean task = null;
        for (WallDataBean bean : WallTestSupport.load(WallTestSupport.initWall(), true)) {
            // When ids repeat, the later bean wins.
            task = bean.getTaskID() == id ? bean : task;
        }
        return task;
    }

    private static AlertSignDialogActivity openDialog(WallDataBean task) {
        // setup drives the activity through create, start and resume before the test touches its
        // views.
        return Robolectric.buildActivity(AlertSignDialogActivity.class,
                new Intent().putExtra("sign_data", task)).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signListShowsSignTasksAndOpensTheDialogOfTheTappedRow() throws Exception {
        WallTestSupport.initWall();
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.sign_app_wall1);
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // More than one child is needed because the test taps the second row.
                return list.getChildCount() > 1;
            }
        });
        assertEquals("软件签到", text(activity, R.id.title));
        assertEquals("每日计步", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("再次打开计步器体验15秒", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_des)).getText().toString());

        // The second row is task 202, and the intent carries that bean as sign_data.
        list.getChildAt(1).performClick();
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertSignDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(202, ((WallDataBean) dialog.getSerializableExtra("sign_data")).getTaskID());
    }

    @Test
    public void signDialogDownloadsAMissingAppWithProgressThenCloses() throws Exception {
        // Task 202's app isn't installed, so the start button downloads it.
        final AlertSignDialogActivity dialog = openDialog(signTask(202));
        assertEquals("家常菜谱", text(dialog, R.id.tv_app_name));
        assertEquals("6.1M", text(dialog, R.id.app_size));
        assertEquals("看一道菜谱10秒", text(dialog, R.id.tv_app_des));

        dialog.findViewById(R.id.tv_app_start_sign).performClick();
        // The dialog finishes on its own once the download is done, so finishing is the signal to
        // wait for.
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return dialog.isFinishing(); }
        });
        // After the download, the progress label reads "安装" and the latest toast is "下载成功".
        assertEquals("安装", text(dialog, R.id.tv_progress));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signDialogDrawsADownloadWhoseProgressSkipsPercents() throws Exception {
        WallDataBean task = signTask(202);
        // a download of one read: its first progress is the whole file
        task.setTaskDownloadUrl(task.getTaskIcon());
        // The name is changed along with the url, so this download is distinct from the one in the
        // previous test.
        task.setTaskName("家常菜谱图标");
        final AlertSignDialogActivity dialog = openDialog(task);
        dialog.findViewById(R.id.tv_app_start_sign).performClick();
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return dialog.isFinishing(); }
        });
        // Even when progress jumps straight to the whole file, the label still ends at "安装".
        assertEquals("安装", text(dialog, R.id.tv_progress));
    }

    @Test
    public void signDialogOpensTheInstalledAppAndClosesOnCompletion() throws Exception {
        WallDataBean steps = signTask(201);
        // With the package installed, task 201's start button opens the app instead of
        // downloading.
        WallTestSupport.installApp("com.example.wall.steps");
        AlertSignDialogActivity dialog = openDialog(steps);
        Application app = RuntimeEnvironment.getApplication();
        // Clears intents started earlier, so the next check sees only the launch caused by the
        // tap.
        shadowOf(app).clearNextStartedActivities();

        dialog.findViewById(R.id.tv_app_start_sign).performClick();
        assertEquals("com.example.wall.steps", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("再次打开计步器体验15秒", ShadowToast.getTextOfLatestToast());
        // After three seconds the dialog is expected to have started CheckProcessService.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CheckProcessService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The completion broadcast carries the task id as the string "201" and a task type of 1.
        app.sendBroadcast(new Intent("com.eric.complete_task").putExtra("task_id", "201").putExtra("task_type", 1));
        // Idling the main looper delivers the broadcast to the dialog's receiver before finishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
    }
}
