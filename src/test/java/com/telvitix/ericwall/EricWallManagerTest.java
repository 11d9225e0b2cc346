/*
 * Tests of how EricWallManager turns the wall server's task lists into beans; the server is
 * started once for the class. WallTestSupport.initWall hands out a manager, and load(manager,
 * flag) returns the main list when the flag is false and the sign list when it is true. One test
 * changes the point model and checks the reward figures. Another forces a token refresh that fails
 * and expects both lists to report an error.
 */
package com.telvitix.ericwall;

import static com.jr.money.module.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.listener.WallDataCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EricWallManagerTest {

    @BeforeClass
    public static void startWall() throws Exception {
        WallTestSupport.startWall();
    }

    @Test
    public void pointModelsShapeTheTaskRewards() throws Exception {
        EricWallManager manager = WallTestSupport.initWall();
        // Under the default model, the total of 350 is 250 for the first install, 60 for the first
        // sign and 40 for the rest. The tip shows the install points as 2.50MB, and the task
        // leaves 30000 ms, the 30 seconds in the tip.
        WallDataBean fixed = WallTestSupport.load(manager, false).get(0);
        assertEquals(101, fixed.getTaskID());
        assertEquals(350f, fixed.getTaskTotalPoint(), 0);
        assertEquals(250f, fixed.getFirstInstallPoint(), 0);
        assertEquals(60f, fixed.getFirstSignPoint(), 0);
        assertEquals(40f, fixed.getOtherPoint(), 0);
        assertEquals(250, fixed.getSignPoint());
        assertEquals("安装注册，体验30秒后，奖励2.50MB流量", fixed.getTaskStepTip());
        assertEquals(30000, fixed.getTaskLeftTime());
        assertEquals(1, fixed.getTaskStatus());

        // Model 1 with ratio 2 gives 400 + 120 + 80 = 600, and the tip shows the 400 install
        // points as 4.00MB. The sign point becomes 120, the first-sign figure.
        manager.setPointModel(1, 2f);
        WallDataBean ratio = WallTestSupport.load(manager, false).get(0);
        assertEquals(600f, ratio.getTaskTotalPoint(), 0);
        assertEquals(400f, ratio.getFirstInstallPoint(), 0);
        assertEquals(120f, ratio.getFirstSignPoint(), 0);
        assertEquals(80f, ratio.getOtherPoint(), 0);
        assertEquals(120, ratio.getSignPoint());
        assertEquals("安装注册，体验30秒后，奖励4.00MB流量", ratio.getTaskStepTip());
    }

    @Test
    public void signListTakesTheRuleOfTheNextSignDay() throws Exception {
        EricWallManager manager = WallTestSupport.initWall();
        manager.setPointModel(1, 1f);
        // The first sign-list entry is task 201 of type 1. Its 15000 ms left time matches the 15
        // seconds in its description.
        WallDataBean steps = WallTestSupport.load(manager, true).get(0);
        assertEquals(201, steps.getTaskID());
        assertEquals(1, steps.getTaskType());
        assertEquals(60, steps.getSignPoint());
        assertEquals(15000, steps.getTaskSignLeftTime());
        assertEquals("再次打开计步器体验15秒", steps.getSignDes());
    }

    @Test
    public void aFailedTokenRefreshReportsAnErrorToBothLists() throws Exception {
        EricWallManager manager = WallTestSupport.initWall();
        // Backdating the last refresh by three hours makes the next load refresh the token first.
        // With the wall address pointed at a closed port, that refresh fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("Eric_wall_preference", Context.MODE_PRIVATE).edit()
                .putLong("refresh_token_time", System.currentTimeMillis() - 3 * 60 * 60 * 1000L).commit();
        String wall = System.getProperty("money.wall");
        System.setProperty("money.wall", "http://127.0.0.1:1/");
        final List<String> errors = new ArrayList<>();
        WallDataCallBack callBack = new WallDataCallBack() {
            public void loadSuccess(List<WallDataBean> list) { }
            public void loadError(String s) { errors.add(s); }
            public void loadFail(String s) { }
        };
        try {
            // Both list calls share one callback, so two loadError calls mean each list reported
            // its own error.
            manager.loadAdList(1, 20, callBack);
            manager.loadAdSignList(1, 20, callBack);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() { return errors.size() == 2; }
            });
        } finally {
            // Restoring in finally keeps later tests pointed at the running wall server even when
            // the wait fails.
            System.setProperty("money.wall", wall);
        }
    }
}
