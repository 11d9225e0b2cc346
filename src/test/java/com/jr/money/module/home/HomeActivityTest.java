/*
 * Launches HomeActivity against the AppServer from Launch.server() and checks what the home screen
 * shows and starts. It covers the balance, nickname, cached marquee, wall parameters, the
 * invite-code dialog, recovery from an unreachable server, the navigation buttons and the back-key
 * exit sheet. setUp saves the config status, isAuto and scroll bar list of the server data and
 * sets status to 1. tearDown writes all three back, so one test's changes to that data don't reach
 * later tests. Because the screen fills from network calls, tests wait on
 * ServerTestSupport.idleUntil until a text or field appears rather than asserting at once.
 */
package com.jr.money.module.home;

import static com.jr.money.Launch.app;
import static com.jr.money.Launch.classOf;
import static com.jr.money.module.ServerTestSupport.tap;
import static com.jr.money.Launch.device;
import static com.jr.money.module.ServerTestSupport.waitForDialog;
import static com.jr.money.module.ServerTestSupport.idleUntil;
import static com.jr.money.module.ServerTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ciyun.jh.wall.manager.JhWallManager;
import com.jr.money.Launch;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.module.ServerTestSupport;
import com.jr.money.module.article.ArticleActivity;
import com.jr.money.module.conversion.ConversionActivity;
import com.jr.money.module.friend.FriendActivity;
import com.jr.money.module.obtaintask.TaskActivity;
import com.jr.money.module.openbox.AdActivity;
import com.jr.money.module.openbox.BoxActivity;
import com.jr.money.module.other.OtherActivity;
import com.jr.money.server.AppServer;
import com.lb.lbsdkwall.manager.LbWallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The home screen reached from the launcher on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private AppServer server;
    /**
     * Server values saved before each test and written back after it.
     */
    private int status, isAuto;
    private List<String> scrollBars;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
        status = server.data.config.status;
        isAuto = server.data.config.isAuto;
        scrollBars = server.data.scrollBars;
        server.data.config.status = 1;
    }

    @After
    public void tearDown() {
        server.data.config.status = status;
        server.data.config.isAuto = isAuto;
        server.data.scrollBars = scrollBars;
    }

    /**
     * Polls until the TextView with the given id reads exactly the given text. The comparison is
     * exact, so a differently formatted value keeps it waiting.
     */
    private static void runUntilText(final HomeActivity home, final int id, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) home.findViewById(id)).getText().toString());
            }
        });
    }

    @Test
    public void homeShowsBalanceUserAndCachedMarqueeAndSetsUpTheWalls() throws Exception {
        AppServer.User me = server.createUser(device());
        // A mayPoint of 12345 is expected to show as "123.45" below, that is, the points divided
        // by 100 with two decimals.
        me.mayPoint = 12345;
        me.nickName = "小明";
        ActivityController<HomeActivity> controller = Launch.home();
        HomeActivity home = controller.get();
        // The expected marquee joins the server's scroll bar entries with a space followed by five
        // tabs.
        String marquee = TextUtils.join(" \t\t\t\t\t", scrollBars);
        runUntilText(home, R.id.marquee, marquee);
        runUntilText(home, R.id.showTotal, "123.45");
        assertEquals("小明", home.mUserID.getText().toString());
        assertEquals(String.valueOf(me.id), LbWallManager.get("parameter"));
        assertEquals(String.valueOf(me.id), JhWallManager.get("parameter"));
        // The wall's install point is expected to be taskPoint divided by 100, compared as a
        // double within 0.001.
        assertEquals(Long.valueOf(server.data.config.taskPoint) / 100f, (Double) JhWallManager.get("dianle_installPoint"), 0.001);

        // The next visit shows the marquee from its cache, and the balance as it was.
        server.data.scrollBars = Collections.singletonList("新的消息");
        controller.pause().resume();
        // Waiting for the balance again lets the resume's refresh finish before the marquee is
        // compared with the old joined text.
        runUntilText(home, R.id.showTotal, "123.45");
        assertEquals(marquee, home.mMarquee.getText().toString());
    }

    @Test
    public void newUserInviteCodeGoesToTheServer() throws Exception {
        // The nanoTime suffix gives the inviter a device id no other user in the run has.
        final AppServer.User inviter = server.createUser("inviter-" + System.nanoTime());
        // With isAuto set to 1 the home screen is expected to show the dialog tagged invite.
        server.data.config.isAuto = 1;
        final HomeActivity home = Launch.home().get();
        DialogFragment invite = waitForDialog(home, "invite");
        // Waits until latestTotal is set, meaning user info has arrived, before the code is
        // entered and submitted.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.getField(home, "latestTotal") != null;
            }
        });
        ((EditText) invite.getDialog().findViewById(R.id.goInvite)).setText(String.valueOf(inviter.id));
        tap(invite.getDialog().findViewById(R.id.get));
        // The new user's balance shows 0.00, and the wait below holds until the server has counted
        // one invite bag for the inviter.
        runUntilText(home, R.id.showTotal, "0.00");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return inviter.inviteBags == 1;
            }
        });
        assertFalse(App.isNewUser());
    }

    @Test
    public void aBannerMissedWhileTheUserInfoCameIsAskedAgainAndAMissedNoticeEndsNothing() throws Exception {
        AppServer.User me = server.createUser(device());
        me.nickName = "小红";
        Launch.splash();
        Intent intent = Launch.started();
        // The thread's handler is saved before recordCrashes so the finally block can put it back.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        final List<Throwable> crashes = ServerTestSupport.recordCrashes();
        String address = System.getProperty("money.server");
        try {
            System.setProperty("money.server", "http://127.0.0.1:1/");
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
            final HomeActivity home = controller.get();
            settle();
            // An invite code submitted while the server is unreachable must fail without crashing.
            home.onInviteCodeSubmitted("1", false);
            settle();
            // The real address is restored before loadUserInfo(true), so the user info can reach
            // the server. The finally block restores it again in case an earlier step threw.
            System.setProperty("money.server", address);
            ((HomeContract.HomePresenter) ReflectionHelpers.getField(home, "presenter")).loadUserInfo(true);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return ReflectionHelpers.getField(home, "latestTotal") != null;
                }
            });
            // After the user info has arrived, a pause and resume is expected to show the
            // nickname.
            controller.pause().resume();
            runUntilText(home, R.id.userID, "小红");
        } finally {
            System.setProperty("money.server", address);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Any throwable recorded during the run fails the test.
        assertEquals(Collections.<Throwable>emptyList(), crashes);
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        server.createUser(device());
        HomeActivity home = Launch.home().get();
        // ids and screens are parallel arrays: the i-th button must start the i-th activity. Both
        // top_line and goFriend lead to FriendActivity.
        int[] ids = {R.id.top_line, R.id.goBox, R.id.goTask, R.id.goConversion, R.id.goFriend, R.id.friend2, R.id.goOther};
        Class<?>[] screens = {FriendActivity.class, BoxActivity.class, TaskActivity.class, ConversionActivity.class,
                FriendActivity.class, ArticleActivity.class, OtherActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(home.findViewById(ids[i]));
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // activity started by that tap.
            assertEquals(screens[i].getName(), classOf(shadowOf(app()).getNextStartedActivity()));
        }
    }

    @Test
    public void backOpensTheExitSheetWhoseAdOpensTheAdPage() throws Exception {
        server.createUser(device());
        HomeActivity home = Launch.home().get();
        // Returning true means the back key was consumed, so the activity shows the exit sheet
        // instead of closing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(home.exitDialog.isShowing());
        tap(home.exitDialog.findViewById(R.id.bannerContainer));
        assertEquals(AdActivity.class.getName(), classOf(shadowOf(app()).getNextStartedActivity()));
        // Back again at once leaves the app.
        home.exitDialog.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
