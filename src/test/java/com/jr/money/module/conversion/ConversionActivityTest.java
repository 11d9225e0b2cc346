/*
 * Drives ConversionActivity under Robolectric, where points are turned into a mobile-data tier for
 * a phone number, against an AppServer started once for the class. Each test logs in a fresh user
 * holding 250000 points. open() waits until the tier labels have loaded, convert() fills the
 * operator, phone and tier and taps the button, and alertAfter() reads the alert that follows.
 * tearDown puts money.server back and clears the uncaught-exception handler, because a test may
 * point the app at an unreachable address or record crashes.
 */
package com.jr.money.module.conversion;

import static com.jr.money.module.ServerTestSupport.idleUntil;
import static com.jr.money.module.ServerTestSupport.settle;
import static com.jr.money.module.ServerTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.module.ServerTestSupport;
import com.jr.money.module.obtaintask.TaskActivity;
import com.jr.money.server.AppServer;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {

    private static AppServer server;
    private AppServer.User user;
    private ConversionActivity activity;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @Before
    public void logIn() {
        user = ServerTestSupport.login(server);
        // 250000 points show as 2500.0MB, which is 100 points per MB. So 1G costs 1024 × 100 =
        // 102400 points, as convertsPointsToAPhoneNumber checks, while the rb_3 tier is shown as
        // lacking points.
        user.mayPoint = 250000;
    }

    @After
    public void tearDown() {
        System.setProperty("money.server", server.address());
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(ConversionActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting for rb_1 to read "1G" makes later steps run after the tier labels are
                // filled.
                return "1G".equals(text(R.id.rb_1));
            }
        });
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void convert(int operator, String phone, int tier) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(operator);
        ((EditText) activity.findViewById(R.id.phoneNum)).setText(phone);
        ((RadioButton) activity.findViewById(tier)).setChecked(true);
        tap(activity.findViewById(R.id.conversion));
    }

    /**
     * Waits until more than the given number of dialogs have been shown, then returns the message
     * text of the newest one from the platform's android.R.id.message view. Callers pass the count
     * seen before their action.
     */
    private String alertAfter(final int dialogs) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getShownDialogs().size() > dialogs;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void convertsPointsToAPhoneNumber() throws Exception {
        open();
        assertEquals("当前可兑换流量：2500.0MB", text(R.id.current_liuliang));
        assertEquals("2G", text(R.id.rb_2));
        assertEquals("3G", text(R.id.rb_3));
        assertEquals("立即兑换", text(R.id.conversion));

        // Operator index 2, an 11-digit number and the 1G tier. The success alert follows, the
        // balance drops by 102400, and the server records one order ending in the phone number.
        convert(2, "13812345678", R.id.rb_1);
        assertEquals("兑换成功,流量将在24小时内到账", alertAfter(0));
        assertEquals(250000 - 102400, user.mayPoint);
        assertEquals("1/2/13812345678", user.orders.get(0));
    }

    @Test
    public void installAndInviteLeadToTasksAndTheSharePicker() throws Exception {
        open();
        // goInstall opens TaskActivity. goInvite shows a "share" DialogFragment whose second
        // target shares a link carrying the user's id as the invite code.
        tap(activity.findViewById(R.id.goInstall));
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity.findViewById(R.id.goInvite));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share")).getDialog();
        tap(picker.findViewById(R.id.share_second));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("http://share.example/s/1", ShareAction.lastShared.toUrl());
        assertEquals("每天开宝箱领流量（邀请码：" + user.id + "）", ShareAction.lastShared.getDescription());
    }

    @Test
    public void inputIsCheckedBeforeAnythingIsSentAndTheServerRefusesTooFewPoints() throws Exception {
        open();
        // Spinner index 0 is refused with tips_operator, and a 10-digit number with
        // tips_right_phone. Neither reaches the server, so no order and no dialog appear.
        convert(0, "13812345678", R.id.rb_1);
        assertEquals(activity.getString(R.string.tips_operator), ShadowToast.getTextOfLatestToast());
        convert(1, "1381234567", R.id.rb_1);
        assertEquals(activity.getString(R.string.tips_right_phone), ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(user.orders.isEmpty());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        ((RadioButton) activity.findViewById(R.id.rb_3)).setChecked(true);
        // With 250000 points, checking the 3G tier turns the button into the lack_g label and
        // makes it unclickable before any request is made.
        assertEquals(activity.getString(R.string.lack_g), text(R.id.conversion));
        assertFalse(activity.findViewById(R.id.conversion).isClickable());

        // With 1000 points (10 MB) the 1G order is refused by the server. The alert carries that
        // refusal, and neither orders nor points change.
        user.mayPoint = 1000;
        convert(1, "13812345678", R.id.rb_1);
        assertEquals("流量不足,无法兑换", alertAfter(0));
        assertTrue(user.orders.isEmpty());
        assertEquals(1000, user.mayPoint);
    }

    @Test
    public void aBadShareCacheAndTapsBeforeAnythingHasLoadedCrashNothing() throws Exception {
        final List<Throwable> crashes = ServerTestSupport.recordCrashes();
        // The share cache gets a truncated JSON array, the server address points at port 1 where
        // nothing answers, and the static conversionInfo is cleared. The screen therefore opens
        // with no cached or fetched data.
        CacheUtils.put(AppConfig.APP_CACHE_DIR, "share.so", "[{\"title\":\"免费领流量\"", false);
        System.setProperty("money.server", "http://127.0.0.1:1/");
        // the first screen of the process: no balance or tier prices yet
        ReflectionHelpers.setStaticField(ConversionActivity.class, "conversionInfo", null);
        activity = Robolectric.buildActivity(ConversionActivity.class).setup().get();
        settle();
        // Compared through toString, so a failure prints the recorded throwables.
        assertEquals("[]", crashes.toString());

        ((RadioButton) activity.findViewById(R.id.rb_2)).setChecked(true);
        // Picking a tier and opening the invite picker before anything has loaded must not crash
        // either.
        tap(activity.findViewById(R.id.goInvite));
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share")).getDialog().findViewById(R.id.share_second));
        settle();
        assertEquals("[]", crashes.toString());
    }
}
