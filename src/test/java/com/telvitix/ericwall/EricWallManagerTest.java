package com.telvitix.ericwall;

import static org.junit.Assert.assertEquals;

import com.telvitix.ericwall.bean.WallDataBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EricWallManagerTest {

    @BeforeClass
    public static void startWall() throws Exception {
        WallTestSupport.startWall();
    }

    @Test
    public void pointModelsShapeTheTaskRewards() throws Exception {
        EricWallManager manager = WallTestSupport.initWall();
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
        WallDataBean steps = WallTestSupport.load(manager, true).get(0);
        assertEquals(201, steps.getTaskID());
        assertEquals(1, steps.getTaskType());
        assertEquals(60, steps.getSignPoint());
        assertEquals(15000, steps.getTaskSignLeftTime());
        assertEquals("再次打开计步器体验15秒", steps.getSignDes());
    }
}
