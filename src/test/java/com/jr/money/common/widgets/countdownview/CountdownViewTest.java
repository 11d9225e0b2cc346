/*
 * Robolectric test of CountdownView driven by the main looper's clock. It checks the hours,
 * minutes and seconds text, that the remaining time drops with looper time and freezes on stop,
 * and that the end listener fires at zero. It also checks that a start with time already past
 * still ends on the next tick.
 */
package com.jr.money.common.widgets.countdownview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> events = new ArrayList<>();

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void countdownRunsToItsEndAndStops() {
        CountdownView cv = new CountdownView(activity);
        activity.setContentView(cv);
        CountdownView.OnCountdownEndListener listener = new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView view) {
                events.add("end " + view.getRemainTime());
            }
        };
        cv.setOnCountdownEndListener(listener);
        // 3723500 ms is 1 h 2 min 3.5 s, and the text shows 01:02:04, so a part second rounds up.
        cv.start(3723500);
        assertEquals("01:02:04", cv.getTimeText());
        idleFor(1500);
        // 1500 ms of looper time takes 3723500 down to exactly 3722000.
        assertEquals(3722000, cv.getRemainTime());
        cv.stop();
        idleFor(5000);
        assertEquals(3722000, cv.getRemainTime());
        // Stopping before zero never calls the end listener.
        assertTrue(events.isEmpty());

        cv.start(2000);
        idleFor(2000);
        assertEquals("[end 0]", events.toString());

        // already over: ends on the next tick, so a listener set after start still hears it
        CountdownView late = new CountdownView(activity);
        late.start(-5);
        late.setOnCountdownEndListener(listener);
        idleFor(10);
        assertEquals("[end 0, end 0]", events.toString());
    }
}
