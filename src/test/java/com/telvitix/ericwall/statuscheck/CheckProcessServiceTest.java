/*
 * Robolectric tests of CheckProcessService, run against a scripted process list. Each test follows
 * the same order. It makes a task current in the wall database, sets which app
 * ShadowAndroidProcesses reports as running, and starts the service. It then advances time through
 * WallTestSupport.poll. Last, it checks the saved current app, the toasts, the broadcasts and
 * whether the service stopped itself.
 */
package com.telvitix.ericwall.statuscheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.WallTestSupport;
import com.telvitix.ericwall.bean.CurrentAppBean;
import com.telvitix.ericwall.bean.WallDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CheckProcessServiceTest {

    /** A task made current the way startTask makes it: saved from a list, then marked. */
    private static void makeCurrent(int id, int type, String packageName) throws Exception {
        // Clears the wall's singletons and files first, so the next call builds a fresh manager on
        // this test's Application.
        WallTestSupport.newProcess();
        // Called only for its side effect; the returned manager is not kept, and the lines below
        // work through the static installWallDb.
        EricWallManager.getInstance(RuntimeEnvironment.getApplication());
        WallDataBean bean = new WallDataBean();
        bean.setTaskID(id);
        bean.setTaskType(type);
        bean.setTaskPackageName(packageName);
        bean.setTaskLeftTime(30000);
        bean.setTaskSignLeftTime(10000);
        bean.setTaskStatus(4);
        EricWallManager.installWallDb.saveWallData(Collections.singletonList(bean));
        // Comes after the save, so the id marks a row that already exists.
        EricWallManager.installWallDb.updateCurrentApp(id);
    }

    private static void idleFor(ServiceController<CheckProcessService> service, int seconds) {
        // Runs the service's own polling looper for the given seconds, or only moves the main
        // clock once that looper has quit, then drains the main thread.
        WallTestSupport.poll(service.get(), seconds);
    }

    @Test
    public void foregroundTimeIsKeptAndASignTaskCompletesOnItsSignDuration() throws Exception {
        makeCurrent(301, 1, "com.example.check.sign");
        ShadowAndroidProcesses.setRunning("com.example.check.sign", true);
        // The first start (startId 1) begins polling with the sign app in the foreground.
        ServiceController<CheckProcessService> service =
                Robolectric.buildService(CheckProcessService.class).create().startCommand(0, 1);
        // After 6 seconds the sign task is in status 6 with 5000 ms left, down from the 10000 ms
        // sign time set in makeCurrent.
        idleFor(service, 6);
        CurrentAppBean saved = EricWallManager.installWallDb.getCurrentApp();
        assertEquals(6, saved.getTaskStatus());
        assertEquals(5000L, saved.getTaskLeftTime());

        // A second start (startId 2) on the same instance keeps counting.
        service.startCommand(0, 2);
        idleFor(service, 6);
        CurrentAppBean done = EricWallManager.installWallDb.getCurrentApp();
        assertEquals(7, done.getTaskStatus());
        assertEquals(-1L, done.getTaskLeftTime());
        assertTrue(ShadowToast.showedToast("完成任务，返回领取奖励"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        int completions = 0;
        // Counts completion broadcasts so that a repeated send fails the test. Exactly one is
        // expected, carrying the id as the string "301" and type 1.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getAction().equals("com.eric.complete_task")) {
                completions++;
                assertEquals("301", sent.getStringExtra("task_id"));
                assertEquals(1, sent.getIntExtra("task_type", -1));
            }
        }
        assertEquals(1, completions);
    }

    @Test
    public void leavingTheAppWarnsThenALongAbsenceDiscardsTheProgress() throws Exception {
        makeCurrent(302, 0, "com.example.check.install");
        ShadowAndroidProcesses.setRunning("com.example.check.install", true);
        ServiceController<CheckProcessService> service =
                Robolectric.buildService(CheckProcessService.class).create().startCommand(0, 1);
        idleFor(service, 6);
        // An empty process list means the task's app is no longer running.
        ShadowAndroidProcesses.setRunning(null, false);
        idleFor(service, 3);
        assertEquals("体验任务未完成，请返回应用继续体验", ShadowToast.getTextOfLatestToast());
        // Left time went from 30000 to 24000 over the 6 + 3 seconds polled so far.
        assertEquals(24000L, EricWallManager.installWallDb.getCurrentApp().getTaskLeftTime());

        // 29 more seconds away brings the discard toast. Left time returns to the full 30000, the
        // status stays 6, and the service stops itself.
        idleFor(service, 29);
        assertEquals("长时间未体验应用，请返回重新体验", ShadowToast.getTextOfLatestToast());
        CurrentAppBean reset = EricWallManager.installWallDb.getCurrentApp();
        assertEquals(30000L, reset.getTaskLeftTime());
        assertEquals(6, reset.getTaskStatus());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aServiceStoppedFromOutsidePollsNoMore() throws Exception {
        makeCurrent(303, 0, "com.example.check.stopped");
        ShadowAndroidProcesses.setRunning("com.example.check.stopped", true);
        ServiceController<CheckProcessService> service =
                Robolectric.buildService(CheckProcessService.class).create().startCommand(0, 1);
        idleFor(service, 6);
        service.destroy();
        // The looper has quit, so poll only moves the main clock. The values stay where the first
        // 6 seconds left them: status 6, 25000 ms.
        idleFor(service, 40);
        CurrentAppBean kept = EricWallManager.installWallDb.getCurrentApp();
        assertEquals(6, kept.getTaskStatus());
        assertEquals(25000L, kept.getTaskLeftTime());
    }

    @Test
    public void scansRunOffTheMainThread() throws Exception {
        makeCurrent(304, 0, "com.example.check.thread");
        ShadowAndroidProcesses.setRunning("com.example.check.thread", true);
        // The list is static and outlives each test, so it is emptied before counting.
        ShadowAndroidProcesses.scanThreads.clear();
        ServiceController<CheckProcessService> service =
                Robolectric.buildService(CheckProcessService.class).create().startCommand(0, 1);
        idleFor(service, 2);
        // Two polled seconds give three recorded scans.
        assertEquals(3, ShadowAndroidProcesses.scanThreads.size());
        assertFalse(ShadowAndroidProcesses.scanThreads.contains(Looper.getMainLooper().getThread()));
    }
}
