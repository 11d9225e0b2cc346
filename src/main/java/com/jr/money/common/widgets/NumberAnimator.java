/*
 * Counts a TextView from one number to another by posting a runnable that shows a precomputed list
 * of values, one per delay, each with two decimals. animateText builds the list with buildSteps,
 * stores the task in the view's tag and posts it; a later call reads the tag to cancel the earlier
 * count.
 */
package com.jr.money.common.widgets;

import android.widget.TextView;

import com.jr.money.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class NumberAnimator {

    /**
     * A 500 ms count gives 500 / 1000 × 100 = 50 nominal steps.
     */
    private static final int STEPS_PER_SECOND = 100;

    public static void setText(final TextView textView, final float value) {
        animateText(textView, value, 0, 500);
    }

    public static void setTextFrom(TextView textView, final float value, final float from) {
        animateText(textView, value, from, 500);
    }

    public static void animateText(TextView textView, float value, float from, long duration) {
        // A count still running on this view stops, so the last value asked for is the one left.
        textView.removeCallbacks((Runnable) textView.getTag(R.id.number_animator_task));
        // A target of 0 is written at once with two decimals and no count, even when from is not
        // 0.
        if (value == 0) {
            textView.setText(formatFloat(value, 2));
        } else {
            int steps = (int) (duration / 1000F * STEPS_PER_SECOND);
            Float[] values = buildSteps(from, value, steps);

            TextAnimTask task = new TextAnimTask(textView, values, duration);

            textView.setTag(R.id.number_animator_task, task);
            textView.post(task);
        }
    }

    static class TextAnimTask implements Runnable {
        private final TextView textView;
        private Float[] values;
        private int index = 0;
        private long stepDelay;

        TextAnimTask(TextView textView, Float[] values, long duration) {
            this.textView = textView;
            this.values = values;
            // This is integer division: 500 ms over 16 values waits 31 ms per value, so the total
            // stays close to duration whatever the list length.
            this.stepDelay = duration / values.length;
        }

        @Override
        public void run() {
            if (index > values.length - 1) {
                textView.removeCallbacks(this);
            } else {
                textView.setText(formatFloat(values[index++], 2));
                // Removing the task before reposting it keeps at most one pending copy on the
                // view.
                textView.removeCallbacks(this);
                textView.postDelayed(this, stepDelay);
            }
        }

    }

    private static Float[] buildSteps(float min, float max, int count) {

        Random rnd = new Random();

        List<Float> steps = new LinkedList<>();
        // Counting from 0 to 10 in 50 steps gives 0.2 per step; the random 0–1 jitter added on top
        // makes the number of values differ from call to call.
        float step = (max - min) / count;
        float current = min;

        //第一个数字
        steps.add(current);

        do {
            // each step adds a small random jitter on top of the even increment
            current += step + roundFloat(rnd.nextFloat(), 2);

            //判定current
            if (max - current >= 0) {
                steps.add(current);
            } else {
                break;
            }
        }
        while (true);

        // max is appended last, so the count ends exactly on the target even when the jitter would
        // overshoot it.
        steps.add(max);

        return steps.toArray(new Float[0]);
    }

    public static String formatFloat(float value, int precision) {
        // Uses the default locale, so the decimal separator follows the device; 3.14159 at
        // precision 2 gives 3.14.
        return String.format("%." + precision + "f", value);
    }

    public static float roundFloat(float value, int precision) {
        // parsed back with Float.parseFloat, so the decimal separator must be '.'
        String valueStr = String.format(Locale.US, "%." + precision + "f", value);
        return Float.parseFloat(valueStr);
    }
}
