package com.telvitix.ericwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.listener.WallDataCallBack;
import com.telvitix.ericwall.listener.WallInitListener;
import com.telvitix.ericwall.server.WallServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EricWallManagerTest {

    @BeforeClass
    public static void startWall() throws Exception {
        System.setProperty("money.wall.key", "wall-test-key");
        WallServer.start();
    }

    static void idleUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the wall", done[0]);
    }

    static EricWallManager initWall() throws InterruptedException {
        final boolean[] done = {false};
        EricWallManager manager = EricWallManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setHostName("wall-host.example");
        manager.init("test-app", new WallInitListener() {
            public void initSuccess() { done[0] = true; }
            public void initError(String s) { }
            public void initFail() { }
        });
        idleUntil(done);
        return manager;
    }

    static List<WallDataBean> load(EricWallManager manager, boolean signList) throws InterruptedException {
        final boolean[] done = {false};
        final List<WallDataBean> result = new ArrayList<>();
        WallDataCallBack callBack = new WallDataCallBack() {
            public void loadSuccess(List<WallDataBean> list) { result.addAll(list); done[0] = true; }
            public void loadError(String s) { }
            public void loadFail(String s) { }
        };
        if (signList) {
            manager.loadAdSignList(1, 20, callBack);
        } else {
            manager.loadAdList(1, 20, callBack);
        }
        idleUntil(done);
        return result;
    }

    @Test
    public void pointModelsShapeTheTaskRewards() throws Exception {
        EricWallManager manager = initWall();
        manager.setPointModel(2, 250);
        WallDataBean fixed = load(manager, false).get(0);
        assertEquals(101, fixed.getTaskID());
        assertEquals(350f, fixed.getTaskTotalPoint(), 0);
        assertEquals(250f, fixed.getFirstInstallPoint(), 0);
        assertEquals(60f, fixed.getFirstSignPoint(), 0);
        assertEquals(40f, fixed.getOtherPoint(), 0);
        assertEquals(250, fixed.getSignPoint());
        assertEquals("安装注册，体验30秒后，奖励2.50MB流量", fixed.getTaskStepTip());
        assertEquals(30000, fixed.getTaskLeftTime());
        assertEquals(1, fixed.getTaskStatus());

        manager.setPointModel(1, 2f);
        WallDataBean ratio = load(manager, false).get(0);
        assertEquals(600f, ratio.getTaskTotalPoint(), 0);
        assertEquals(400f, ratio.getFirstInstallPoint(), 0);
        assertEquals(120f, ratio.getFirstSignPoint(), 0);
        assertEquals(80f, ratio.getOtherPoint(), 0);
        assertEquals(120, ratio.getSignPoint());
        assertEquals("安装注册，体验30秒后，奖励4.00MB流量", ratio.getTaskStepTip());
    }

    @Test
    public void signListTakesTheRuleOfTheNextSignDay() throws Exception {
        EricWallManager manager = initWall();
        manager.setPointModel(1, 1f);
        WallDataBean steps = load(manager, true).get(0);
        assertEquals(201, steps.getTaskID());
        assertEquals(1, steps.getTaskType());
        assertEquals(60, steps.getSignPoint());
        assertEquals(15000, steps.getTaskSignLeftTime());
        assertEquals("再次打开计步器体验15秒", steps.getSignDes());
    }
}
