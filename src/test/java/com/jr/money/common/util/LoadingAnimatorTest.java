package com.jr.money.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.jr.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The box animation plays its frames, calls back at the chosen frame and at each loop, and reports
 * its stop.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingAnimatorTest {

    /** Plays the animation after starting it the given number of times, and returns its events. */
    private static String play(int starts) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView image = new ImageView(activity);
        activity.setContentView(image);
        final List<String> events = new ArrayList<>();
        LoadingAnimator animator = LoadingAnimator.getInstance(R.array.loading_anim, 30);
        animator.setCallbackFrame(10);
        LoadingAnimator.FrameTask task = animator.create(image);
        task.setOnAnimStopListener(new LoadingAnimator.AnimCallback() {
            public void onFrame() { events.add("frame"); }
            public void onLoop() { events.add("loop"); }
            public void onAnimStop() { events.add("stop"); }
        });
        for (int i = 0; i < starts; i++) {
            task.start();
        }
        // 12 frames at 17 ms: the 13th tick wraps around
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13 * 17));
        task.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return events.toString();
    }

    @Test
    public void framesPlayWithTheirCallbacks() {
        assertEquals("[frame, loop, stop]", play(1));
    }

    @Test
    public void aSecondStartBeforeTheFirstFrameStillPlaysOnce() {
        assertEquals("[frame, loop, stop]", play(2));
    }
}
