/*
 * Opens TaskActivity against the wall server, started once for the class, and checks the task grid
 * it fills from the wall data. The grid fills asynchronously, so the wait advances the main looper
 * 50 ms per check until the grid has a child. The first cell is expected to be task 101, which
 * opens TaskDetailActivity with its WallDataBean as the wallData extra. The goRecord button opens
 * DetailActivity.
 */
package com.jr.money.module.obtaintask;

import com.jr.money.module.ServerTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.module.obtaintask.detail.DetailActivity;
import com.jr.money.module.obtaintask.detail2.TaskDetailActivity;
import com.telvitix.ericwall.WallTestSupport;
import com.telvitix.ericwall.bean.WallDataBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @BeforeClass
    public static void startWall() throws Exception {
        // Starts the wall server once for every test in the class; each test then calls initWall
        // itself.
        WallTestSupport.startWall();
    }

    @Test
    public void gridShowsWallTasksAndOpensDetailAndSignList() throws Exception {
        WallTestSupport.initWall();
        final TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycle);
        ServerTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Advancing the looper inside the condition lets posted loads and layout passes
                // run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return grid.getChildCount() > 0;
            }
        });
        assertEquals("任务中心", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("随手记账", ((TextView) grid.getChildAt(0).findViewById(10022)).getText().toString());
        // The reward text "领3.50MB" matches the +3.50MB total the detail screen shows for task
        // 101.
        assertEquals("领3.50MB", ((TextView) grid.getChildAt(0).findViewById(10256)).getText().toString());

        grid.getChildAt(0).performClick();
        // getNextStartedActivity returns and removes the latest intent, so the later goRecord
        // check sees only its own start.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, ((WallDataBean) detail.getSerializableExtra("wallData")).getTaskID());

        activity.findViewById(R.id.goRecord).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
