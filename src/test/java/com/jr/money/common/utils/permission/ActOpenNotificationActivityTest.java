/*
 * Robolectric test of the notification permission guide screen. It builds the activity through its
 * full start and reads the texts set in the views with ids 2 and 21. It then takes the button and
 * checks that clicking it finishes the activity.
 */
package com.jr.money.common.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActOpenNotificationActivityTest {

    @Test
    public void guideShowsThePromptAndItsButtonClosesIt() {
        ActOpenNotificationActivity activity = Robolectric.buildActivity(ActOpenNotificationActivity.class).setup().get();
        assertEquals("通知栏消息(通知)", ((TextView) activity.findViewById(2)).getText().toString());
        assertEquals("请开启\"通知栏权限(通知)\"", ((TextView) activity.findViewById(21)).getText().toString());
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The button is reached by position, as the last child of the content root's first child.
        TextView button = (TextView) page.getChildAt(page.getChildCount() - 1);
        assertEquals("知道了", button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
    }
}
