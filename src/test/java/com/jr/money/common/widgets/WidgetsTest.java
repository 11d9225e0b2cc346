/*
 * Robolectric tests of three custom widgets set as the content of a bare activity, with idleFor
 * moving the main looper's clock to drive their animations and countdowns. They check that
 * NumberAnimator counts up to its target and that a newer value replaces a running count. They
 * check that RippleLayout shows its circle while rippling, and that the friend bag tile reports a
 * click one way during its countdown and the other way after it ends.
 */
package com.jr.money.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jr.money.common.widgets.countdownview.CountdownView;
import com.jr.money.common.widgets.friendbag.SignFriendBag;
import com.jr.money.common.widgets.friendbag.SignFriendBagInfo;
import com.jr.money.common.widgets.friendbag.SignFriendBagListener;
import com.jr.money.module.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The counting-up number, the ripples and the friend bag tile run as their
 * screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Built per test instance, so each test gets its own activity and an empty events list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> events = new ArrayList<>();

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void numberCountsUpToTheValue() {
        TextView tv = new TextView(activity);
        activity.setContentView(tv);
        // After 20 ms the text is still below the target. After a further second it reads the
        // target with two decimals, 12.50.
        NumberAnimator.setText(tv, 12.5f);
        idleFor(20);
        float first = Float.parseFloat(tv.getText().toString());
        assertTrue(first < 12.5f);
        idleFor(1000);
        assertEquals("12.50", tv.getText().toString());
        // a new value stops the count still running
        NumberAnimator.setText(tv, 100);
        // Setting 5 straight after 100 must leave 5.00, not 100.00, once both counts have had time
        // to finish. The pair ending in 0 checks a zero target the same way.
        NumberAnimator.setText(tv, 5);
        idleFor(1000);
        assertEquals("5.00", tv.getText().toString());
        NumberAnimator.setText(tv, 100);
        NumberAnimator.setText(tv, 0);
        idleFor(1000);
        assertEquals("0.00", tv.getText().toString());
    }

    @Test
    public void rippleShowsItsCirclesWhileRippling() {
        RippleLayout ripple = new RippleLayout(activity);
        activity.setContentView(ripple);
        // Two children exist before any call. Child 0 starts invisible, and child 1 is visible
        // once rippling starts.
        assertEquals(2, ripple.getChildCount());
        assertEquals(View.INVISIBLE, ripple.getChildAt(0).getVisibility());
        ripple.startRippling();
        assertTrue(ripple.isRippling());
        assertEquals(View.VISIBLE, ripple.getChildAt(1).getVisibility());
        idleFor(1000);
        ripple.stopRippling();
        assertFalse(ripple.isRippling());
    }

    @Test
    public void friendBagCountsDownThenOffersItself() {
        SignFriendBag bag = new SignFriendBag(activity);
        activity.setContentView(bag);
        bag.setListener(new SignFriendBagListener() {
            @Override
            public void onBagClick(boolean pending, SignFriendBagInfo info, Object friendBag, int flag) {
                events.add(pending + " " + info.getInviteId() + " " + flag);
            }
        });
        // The 2500 ms idle below outlasts the 2000 given here, after which the status reads 0. The
        // flag set next comes back unchanged in each click.
        SignFriendBagInfo info = new SignFriendBagInfo(42, "", System.currentTimeMillis(), 2000, 1);
        info.setFlag(3);
        bag.updateBag(info);
        CountdownView cv = (CountdownView) bag.findViewById(20001);
        assertTrue(cv.getRemainTime() > 0);
        ViewGroup tile = (ViewGroup) bag.getChildAt(0);
        // The tile's second child shows the invite id, 42.
        assertEquals("42", ((TextView) tile.getChildAt(1)).getText().toString());
        ServerTestSupport.tap(tile); // not within 500 ms of an earlier test's click

        idleFor(2500);
        assertEquals(0, info.getStatus());
        try {
            Thread.sleep(550); // ClickUtils: one click per 500 ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The tap during the countdown reported pending false; this click after it reports true,
        // giving two entries in that order.
        bag.getChildAt(0).performClick();
        assertEquals("[false 42 3, true 42 3]", events.toString());
    }
}
