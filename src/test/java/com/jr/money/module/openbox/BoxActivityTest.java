/*
 * Runs BoxActivity, the timed box screen, against an AppServer whose clock is set to 10:00 today.
 * Each test has a logged-in user, shares answered SUCCESS by default, and the preferences
 * openShare set to 1 and totall_liuliang set to 100. open waits for either the rewardWaiting field
 * or a running countdown. tapAndOpen taps the box, lets 500 ms of animation run and takes the
 * dialog tagged show1. From there the tests follow share outcomes through the showShareSuccess,
 * failed and boxFailed dialogs, check the user's mayPoint on the server, and walk the ad page.
 * tearDown resets the server time, share answer, server address and the thread's uncaught handler.
 */
package com.jr.money.module.openbox;

import static com.jr.money.module.ServerTestSupport.tap;
import static com.jr.money.module.ServerTestSupport.idleUntil;
import static com.jr.money.module.ServerTestSupport.settle;
import static com.jr.money.module.ServerTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.utils.SpUtils;
import com.jr.money.common.widgets.countdownview.CountdownView;
import com.jr.money.module.ServerTestSupport;
import com.jr.money.module.obtaintask.TaskActivity;
import com.jr.money.server.AppServer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The timed box on the server stand-in, whose clock stands in the first slot of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxActivityTest {

    private AppServer server;
    private AppServer.User me;
    private BoxActivity activity;

    @Before
    public void setUp() {
        server = AppServer.start();
        Calendar tenOClock = Calendar.getInstance();
        tenOClock.set(Calendar.HOUR_OF_DAY, 10);
        tenOClock.set(Calendar.MINUTE, 0);
        // Only the hour and minute are set; seconds and milliseconds keep their current values, so
        // the server time is 10:00 plus a few seconds.
        server.setTime(tenOClock.getTimeInMillis());
        me = ServerTestSupport.login(server);
        ShareAction.answer = ShareAction.Answer.SUCCESS;
        SpUtils.put(App.getAppContext(), "openShare", 1);
        SpUtils.put(App.getAppContext(), "totall_liuliang", 100);
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registers this package in the shadow package manager, so any lookup of its name finds it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
    }

    @After
    public void tearDown() {
        server.setTime(System.currentTimeMillis());
        ShareAction.answer = ShareAction.Answer.SUCCESS;
        // Restores money.server, which aBadShareCacheAndAPaymentThatFailsCrashNothing points at an
        // unreachable port.
        System.setProperty("money.server", server.address());
        // Clears any handler that recordCrashes may have set for a test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** Opens the screen and waits for the box status: waiting (2) or not. */
    private void open(final boolean waiting) throws Exception {
        activity = Robolectric.buildActivity(BoxActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                CountdownView countdown = activity.findViewById(R.id.countdownView);
                // When waiting is true, the check waits for rewardWaiting to become true;
                // otherwise it waits for a positive countdown.
                return waiting ? (Boolean) ReflectionHelpers.getField(activity, "rewardWaiting") : countdown.getRemainTime() > 0;
            }
        });
    }

    private void waitForToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the box and plays the animation up to the prize dialog. */
    private DialogFragment tapAndOpen() throws Exception {
        tap(activity.findViewById(R.id.example));
        // Half a second lets the opening animation run before the prize dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return waitForDialog(activity, "show1");
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void screenCountsDownToTheNextSlotAndShowsTheAppWall() throws Exception {
        // A blocking getShareUrl call for "1" is made before the screen opens, as the other
        // countdown-state tests also do.
        RetrofitClient.getApiService().getShareUrl("1").toBlocking().first();
        open(false);
        assertEquals("定时开宝箱", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The time left to the next slot is at most 12 hours.
        assertTrue(((CountdownView) activity.findViewById(R.id.countdownView)).getRemainTime() <= 12 * 3600000L);
        ViewGroup wall = activity.findViewById(R.id.appwall1);
        assertEquals("AD 2279", ((TextView) wall.getChildAt(0)).getText().toString());
    }

    @Test
    public void boxInItsSlotOpensSharesAndPaysOnce() throws Exception {
        open(true);
        DialogFragment prize = tapAndOpen();
        SoundPool sounds = ReflectionHelpers.getField(activity, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.box_open));
        assertTrue(MobclickAgent.getRecords().contains("event:click_box_click"));
        // The prize shows 0.5MB. Once paid it becomes mayPoint 50, which is 0.5 × 100.
        assertEquals("0.5MB", text(prize, R.id.show_liuliang));
        tap(prize.getDialog().findViewById(R.id.share));

        DialogFragment success = waitForDialog(activity, "showShareSuccess");
        assertEquals("我在宝箱里已经开到了1.5M流量，快来一起开", ShareAction.lastShared.getTitle());
        assertEquals("http://share.example/s/0", ShareAction.lastShared.toUrl());
        tap(success.getDialog().findViewById(R.id.share));
        waitForToast("0.5M流量已发送到你的账户");
        // The payment reaches the server asynchronously, so the test polls until the points land.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return me.mayPoint == 50;
            }
        });
        // After payment, the share url for "1" is no longer valid and the open page status is 1.
        // mayPoint still reading 50 shows the prize was paid only once.
        assertFalse(RetrofitClient.getApiService().getShareUrl("1").toBlocking().first().isValid());
        assertEquals(1, RetrofitClient.getApiService().getOpenPageInfo("1").toBlocking().first().getData().getStatus());
        assertEquals(50, me.mayPoint);
    }

    @Test
    public void failedShareOffersARetryAndGivingUpPaysNothing() throws Exception {
        // CANCEL makes every share in this test fail.
        ShareAction.answer = ShareAction.Answer.CANCEL;
        open(true);
        tap(tapAndOpen().getDialog().findViewById(R.id.share));
        DialogFragment failed = waitForDialog(activity, "failed");
        assertEquals("分享并领取", text(failed, R.id.share));
        // Dismissing the failed dialog gives up: the test expects a failure toast and no points.
        failed.dismiss();
        waitForToast("流量领取失败");
        assertEquals(0, me.mayPoint);

        // next slot: the prize dialog closed without sharing, then the retry is cancelled too
        server.setTime(server.now() + 4 * 3600000L);
        open(true);
        // Closing the prize dialog without sharing still leads to the failed dialog, whose retry
        // is also cancelled.
        tapAndOpen().dismiss();
        tap(waitForDialog(activity, "failed").getDialog().findViewById(R.id.share));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                DialogFragment again = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("failed");
                // The failed dialog may be shown anew, so each check looks it up by tag and
                // confirms getDialog is not null before reading its button, which should now read
                // "知道了".
                return again != null && again.getDialog() != null && "知道了".equals(text(again, R.id.share));
            }
        });
        assertEquals(0, me.mayPoint);
    }

    @Test
    public void aBadShareCacheAndAPaymentThatFailsCrashNothing() throws Exception {
        final List<Throwable> crashes = ServerTestSupport.recordCrashes();
        // The cached share list is cut off mid-array, so parsing it fails; the screen must still
        // open without a crash.
        CacheUtils.put(AppConfig.APP_CACHE_DIR, "share.so", "[{\"title\":\"免费领流量\"", false);
        open(true);
        settle();

        // the shares cached again, and the server out of reach when the shared prize is to be paid
        CacheUtils.put(AppConfig.APP_CACHE_DIR, "share.so", new Gson().toJson(server.data.multShares), false);
        open(true);
        DialogFragment prize = tapAndOpen();
        // The address is broken only after the prize dialog is up, so only the payment call fails
        // to connect.
        System.setProperty("money.server", "http://127.0.0.1:1/");
        tap(prize.getDialog().findViewById(R.id.share));
        waitForDialog(activity, "showShareSuccess");
        settle();
        assertEquals("[]", crashes.toString());
        // No crash is recorded and nothing is paid.
        assertEquals(0, me.mayPoint);
    }

    @Test
    public void earlyTapOpensTheAdPageOnceThenTheCountdownDialog() throws Exception {
        RetrofitClient.getApiService().getShareUrl("1").toBlocking().first();
        // With a box ad pending, the first tap on the closed box opens AdActivity.
        App.setBoxAdPending(true);
        open(false);
        tap(activity.findViewById(R.id.example));
        assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The second tap is expected to show boxFailed instead of the ad page again.
        tap(activity.findViewById(R.id.example));
        DialogFragment dialog = waitForDialog(activity, "boxFailed");
        // The next time must be one of 09:30, 13:30, 17:30 or 21:30.
        assertTrue(text(dialog, R.id.nextTime).matches("(09|13|17|21):30"));
        // The boxFailed dialog's button opens TaskActivity.
        tap(dialog.getDialog().findViewById(R.id.share));
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adPageOpenedFromTheBoxLoadsTheAdServicePageAndWalksItsHistory() throws Exception {
        RetrofitClient.getApiService().getShareUrl("1").toBlocking().first();
        open(false);
        tap(activity.findViewById(R.id.example));
        // Builds AdActivity from the exact intent the box tap started, so it gets the same extras.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = ad.findViewById(R.id.webview);
        assertEquals("幸运大转盘", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        assertEquals("https://engine.tuia.cn/index/activity?appKey=YOUR_APP_KEY&adslotId=2283", shadowOf(web).getLastLoadedUrl());
        // One history entry gives the web view a page to go back to. The back key then steps back
        // in the web view and keeps the activity open, while the back button finishes it.
        shadowOf(web).pushEntryToHistory("page-2");
        assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ad.isFinishing());
        tap(ad.findViewById(R.id.back));
        assertTrue(ad.isFinishing());
    }
}
