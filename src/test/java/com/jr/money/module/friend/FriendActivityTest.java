/*
 * Drives FriendActivity, where the user's own bag and the friends' bag tiles sit in a
 * RippleLayout. Each test gets a fresh AppServer, so it starts with no friends and with
 * giftMustShare set to 1. friend() creates and befriends users, open() waits for the own tile,
 * bag() finds a tile by inviteId, and tap() presses it. Dialogs are then found by fragment tag
 * through waitForDialog, and their buttons are tapped in the order a user would. Robbing is
 * checked both on screen and on the server, through mayPoint and the blocking getFriendTime call
 * in giftReady.
 */
package com.jr.money.module.friend;

import static com.jr.money.module.ServerTestSupport.idleUntil;
import static com.jr.money.module.ServerTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jr.money.R;
import com.jr.money.module.ServerTestSupport;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.widgets.RippleLayout;
import com.jr.money.common.widgets.countdownview.CountdownView;
import com.jr.money.common.widgets.friendbag.SignFriendBag;
import com.jr.money.data.PageFriendBean;
import com.jr.money.module.obtaintask.TaskActivity;
import com.jr.money.server.AppServer;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The friend screen on the server stand-in: the user's friends' bags are loaded, opened, shared and
 * robbed through FriendActivity and FriendPresenter.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    /**
     * Started per test rather than once per class, so friends and config changes never carry over
     * between tests.
     */
    private AppServer server;
    private AppServer.User me;
    /**
     * Kept so countingBagShowsTimeLeftAndOpensTaskCentre can recreate the activity.
     */
    private ActivityController<FriendActivity> controller;
    private FriendActivity activity;

    @Before
    public void setUp() {
        server = AppServer.start();
        // A share is required before a gift is robbed, unless a test sets this to 0.
        server.data.config.giftMustShare = 1;
        ShareAction.answer = ShareAction.Answer.SUCCESS;
        me = ServerTestSupport.login(server);
        // Only WeChat is installed, so a gift share goes to WeChat or Moments.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
    }

    @After
    public void tearDown() {
        System.setProperty("money.server", server.address());
        ShareAction.answer = ShareAction.Answer.SUCCESS;
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    private AppServer.User friend() {
        // System.nanoTime keeps the created names from repeating within one server.
        AppServer.User friend = server.createUser("friend-" + System.nanoTime());
        server.makeFriends(me, friend);
        return friend;
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(FriendActivity.class).setup();
        activity = controller.get();
        // The own tile, inviteId 0, appearing marks the first load as done.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return bag(0) != null;
            }
        });
    }

    /** The bag tile of a friend (or 0: the user's own bag). */
    private SignFriendBag bag(long inviteId) {
        ViewGroup root = activity.findViewById(R.id.rippleLayout);
        // Scans from the last child backward and skips tiles that are not visible. It returns the
        // highest-index visible tile with a matching inviteId, or null if there is none.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof SignFriendBag && child.getVisibility() == View.VISIBLE
                    && ((SignFriendBag) child).getSignFriendBag().getInviteId() == inviteId) {
                return (SignFriendBag) child;
            }
        }
        return null;
    }

    private void tap(long inviteId) {
        // The press goes to the tile's first child, not the tile itself; a missing tile makes this
        // throw a NullPointerException.
        ServerTestSupport.tap(((ViewGroup) bag(inviteId)).getChildAt(0));
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private void waitForToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private boolean giftReady(long inviteId) {
        // Asks the server directly, blocking, whether the friend's gift can be robbed now; tests
        // use it to prove a gift was claimed.
        return RetrofitClient.getApiService().getFriendTime(inviteId).toBlocking().first().isValid();
    }

    @Test
    public void screenShowsNamesOwnBagAndFriendsReadyOrCounting() throws Exception {
        AppServer.User ready = friend(), robbed = friend();
        // Robbing one friend before the screen opens puts that friend's tile into its countdown.
        RetrofitClient.getApiService().robFriendGift(robbed.id).toBlocking().first();
        open();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.marquee)).length() > 0;
            }
        });
        assertEquals("好友红包", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The marquee lists nicknames in creation order inside brackets, separated by a space,
        // five tabs and a space.
        assertEquals("[" + ready.nickName + " \t\t\t\t\t " + robbed.nickName + "]",
                ((TextView) activity.findViewById(R.id.marquee)).getText().toString());
        assertTrue(((RippleLayout) activity.findViewById(R.id.rippleLayout)).isRippling());
        assertEquals("流量包", bag(0).getSignFriendBag().getBagName());
        assertEquals(0, bag(0).getSignFriendBag().getFlag());
        assertEquals(ready.nickName, bag(ready.id).getSignFriendBag().getBagName());
        // View id 20001 is the tile's countdown. It is absent on the ready friend, and on the
        // robbed one it has more than 3,500,000 ms left.
        assertNull(bag(ready.id).findViewById(20001));
        long left = ((CountdownView) bag(robbed.id).findViewById(20001)).getRemainTime();
        assertTrue(left > 3500000);
    }

    @Test
    public void readyBagIsSharedThenRobbedAndTurnsToCounting() throws Exception {
        AppServer.User friend = friend();
        open();
        tap(friend.id);
        DialogFragment pick = waitForDialog(activity, "share");
        // With only WeChat installed, the pick dialog names Moments or any WeChat group as the
        // place to share, and the gift is 0.3MB.
        assertEquals("0.3MB", text(pick, R.id.show_liuliang));
        assertTrue(text(pick, R.id.show_liuliang2).matches(".*(朋友圈|任意一个微信群).*"));
        ServerTestSupport.tap(pick.getDialog().findViewById(R.id.share));

        // The share succeeds, so the gift is robbed: the "ss" dialog appears and the server
        // credits 30 points for the 0.3MB.
        DialogFragment success = waitForDialog(activity, "ss");
        assertEquals(30, server.user(me.id).mayPoint);
        assertEquals("我抢到了流量红包", ShareAction.lastShared.getTitle());
        // Either of two share links is accepted.
        assertTrue(ShareAction.lastShared.toUrl().matches("http://share.example/s/[01]"));
        ServerTestSupport.tap(success.getDialog().findViewById(R.id.share));
        // After the success dialog's button, the toast shows, the tile turns to status 1 with a
        // countdown, and the server no longer reports the gift as ready.
        waitForToast("0.3M流量已发送到你的账户");
        assertEquals(1, bag(friend.id).getSignFriendBag().getStatus());
        assertNotNull(bag(friend.id).findViewById(20001));
        assertFalse(giftReady(friend.id));
    }

    @Test
    public void giftBranches() throws Exception {
        // Four friends, one per branch, so each branch starts from a ready gift.
        AppServer.User noShare = friend(), failed = friend(), retried = friend(), offline = friend();
        open();

        // no share required: robbed at once
        server.data.config.giftMustShare = 0;
        // With giftMustShare at 0, the tap leads straight to the "ss" dialog and 30 points are
        // credited without a share.
        tap(noShare.id);
        ServerTestSupport.tap(waitForDialog(activity, "ss").getDialog().findViewById(R.id.share));
        assertEquals(30, server.user(me.id).mayPoint);
        // Set back to 1 for the branches that follow.
        server.data.config.giftMustShare = 1;

        // the share fails, the user gives up: the gift is claimed, not paid
        ShareAction.answer = ShareAction.Answer.ERROR;
        tap(failed.id);
        ServerTestSupport.tap(waitForDialog(activity, "share").getDialog().findViewById(R.id.share));
        // A failed share opens a "failed" dialog whose button reads "分享并领取". Dismissing it instead
        // still claims the gift: the tile turns to status 1, the server gift is no longer ready,
        // and no points are added.
        DialogFragment failedDialog = waitForDialog(activity, "failed");
        assertEquals("分享并领取", text(failedDialog, R.id.share));
        failedDialog.dismiss();
        waitForToast("流量领取失败");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return bag(failed.id).getSignFriendBag().getStatus() == 1;
            }
        });
        assertFalse(giftReady(failed.id));

        // the retry is cancelled too: the second dialog only closes, and the gift is claimed
        ShareAction.answer = ShareAction.Answer.CANCEL;
        // Dismissing the pick dialog opens the first "failed" dialog. Retrying from it, with
        // CANCEL still set, brings back a "failed" dialog whose button now reads "知道了".
        tap(retried.id);
        waitForDialog(activity, "share").dismiss();
        DialogFragment first = waitForDialog(activity, "failed");
        ServerTestSupport.tap(first.getDialog().findViewById(R.id.share));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Looks the fragment up by tag on each poll and checks for a null fragment or
                // Dialog, since the retry's dialog may not be shown yet.
                DialogFragment again = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("failed");
                return again != null && again.getDialog() != null && "知道了".equals(text(again, R.id.share));
            }
        });
        ServerTestSupport.tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("failed")).getDialog().findViewById(R.id.share));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !giftReady(retried.id);
            }
        });
        // Still 30, from the no-share branch: neither the failed nor the cancelled gift paid
        // anything.
        assertEquals(30, server.user(me.id).mayPoint);

        // the server is out of reach when robbing: the bag counts down and the gift is told anyway
        ShareAction.answer = ShareAction.Answer.SUCCESS;
        tap(offline.id);
        DialogFragment pick = waitForDialog(activity, "share");
        // The server becomes unreachable only after the pick dialog is up, so the share runs but
        // the rob request cannot get through. The success toast and status 1 follow anyway.
        System.setProperty("money.server", "http://127.0.0.1:1/");
        ServerTestSupport.tap(pick.getDialog().findViewById(R.id.share));
        waitForToast("0.3M流量已发送到你的账户");
        assertEquals(1, bag(offline.id).getSignFriendBag().getStatus());
    }

    @Test
    public void countingBagShowsTimeLeftAndOpensTaskCentre() throws Exception {
        AppServer.User friend = friend();
        // Robbing first puts the gift into its wait before the screen opens.
        RetrofitClient.getApiService().robFriendGift(friend.id).toBlocking().first();
        open();
        tap(friend.id);
        // Tapping a counting tile opens "openFriendFailed" instead of the share picker. Its
        // countdown shows more than 3,500,000 ms, nextTime is hidden, and its button opens
        // TaskActivity.
        DialogFragment dialog = waitForDialog(activity, "openFriendFailed");
        assertTrue(((CountdownView) dialog.getDialog().findViewById(R.id.show_time)).getRemainTime() > 3500000);
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.nextTime).getVisibility());
        ServerTestSupport.tap(dialog.getDialog().findViewById(R.id.share));
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the dialog comes back after the screen is made again, and its button still closes it
        tap(friend.id);
        waitForDialog(activity, "openFriendFailed");
        // After recreate the dialog fragment is restored in the new instance, so it is looked up
        // again through the new activity.
        controller.recreate();
        activity = controller.get();
        DialogFragment again = waitForDialog(activity, "openFriendFailed");
        ServerTestSupport.tap(again.getDialog().findViewById(R.id.share));
        // isAdded being false shows that the restored dialog's button removed it.
        assertFalse(again.isAdded());
    }

    @Test
    public void aBadShareCacheAndRequestsThatFailCrashNothing() throws Exception {
        final List<Throwable> crashes = ServerTestSupport.recordCrashes();
        AppServer.User friend = friend();
        // With one red bag owed, tapping the own tile takes the red-bag path. The share cache is
        // replaced with a truncated JSON array.
        me.inviteBags = 1;
        CacheUtils.put(AppConfig.APP_CACHE_DIR, "share.so", "[{\"title\":\"免费领流量\"", false);
        open();
        ServerTestSupport.settle();

        // a gift given up while the server is out of reach
        tap(friend.id);
        // The pick dialog is dismissed first, which opens "failed". Only then is the server made
        // unreachable, so the give-up claim is the request that fails, ending in the failure
        // toast.
        waitForDialog(activity, "share").dismiss();
        DialogFragment failed = waitForDialog(activity, "failed");
        System.setProperty("money.server", "http://127.0.0.1:1/");
        failed.dismiss();
        waitForToast("流量领取失败");

        // the own red bag taken while the server is out of reach
        tap(0);
        // With a red bag owed, the own tile opens "redBagFinishef"; tapping its icon sends the
        // claim to the unreachable server.
        ServerTestSupport.tap(waitForDialog(activity, "redBagFinishef").getDialog().findViewById(R.id.show_redBag_ic));
        ServerTestSupport.settle();
        // Compared through toString, so a failure prints the recorded throwables.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void ownBagWithoutRedBagsInvitesAndTheInviteIsShared() throws Exception {
        open();
        tap(0);
        DialogFragment unfinished = waitForDialog(activity, "redBagUnfinishef");
        // A new user with no friends and no red bags gets "redBagUnfinishef", whose button leads
        // to the invite share picker.
        assertEquals("你还没有添加好友", text(unfinished, R.id.show_redBag_need));
        ServerTestSupport.tap(unfinished.getDialog().findViewById(R.id.show_redBag_btn));
        DialogFragment platforms = waitForDialog(activity, "share");
        ServerTestSupport.tap(platforms.getDialog().findViewById(R.id.share_second));
        waitForToast("分享成功");
        assertEquals("http://share.example/s/1", ShareAction.lastShared.toUrl());
        assertEquals("免费领流量", ShareAction.lastShared.getTitle());
    }

    @Test
    public void ownBagRedBagIsClaimedAndPaid() throws Exception {
        // One red bag is owed, and before records the points so the credit can be checked exactly.
        me.inviteBags = 1;
        int before = me.mayPoint;
        open();
        tap(0);
        DialogFragment finished = waitForDialog(activity, "redBagFinishef");
        // The count in the dialog text follows inviteBags.
        assertEquals("还有1个红包可以领取", text(finished, R.id.show_redBag_need));
        ServerTestSupport.tap(finished.getDialog().findViewById(R.id.show_redBag_ic));
        // Tapping the icon closes the first dialog before the "redBag" result dialog, which shows
        // the 1.0MB gift.
        assertFalse(finished.isAdded());
        DialogFragment result = waitForDialog(activity, "redBag");
        assertEquals("1.0", text(result, R.id.show_redBag_gift));
        ServerTestSupport.tap(result.getDialog().findViewById(R.id.show_redBag_btn));
        waitForToast("1.0MB流量已发送到您的账户");
        assertEquals(0, bag(0).getSignFriendBag().getFlag());
        // The server credits inviteBagPoint and clears inviteBags. The own tile's flag stays 0,
        // and the next tap falls back to "redBagUnfinishef".
        assertEquals(before + server.data.config.inviteBagPoint, me.mayPoint);
        assertEquals(0, me.inviteBags);
        tap(0);
        waitForDialog(activity, "redBagUnfinishef");
    }

    @Test
    public void doorAnimationPlaysAndItsResultReloadsTheFriends() throws Exception {
        friend();
        open();
        // The door screen is started with requestCodeFriend and then built from the intent that
        // was started.
        activity.startActivityForResult(new Intent(activity, AnimalActivity.class), FriendActivity.requestCodeFriend);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        AnimalActivity door = Robolectric.buildActivity(AnimalActivity.class, started).setup().get();
        // 1300 ms of main-looper time is enough here for both sounds to play and for the screen to
        // finish with result code 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // soundPool is read by reflection to check which raw resources were played.
        SoundPool sounds = ReflectionHelpers.getField(door, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shake_sound_male));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.finish_music));
        assertTrue(door.isFinishing());
        assertEquals(1, shadowOf(door).getResultCode());

        final ViewGroup root = activity.findViewById(R.id.rippleLayout);
        final int before = root.getChildCount();
        final SignFriendBag own = bag(0);
        // Handing result 1 back reloads the friends. The own tile becomes a different object while
        // the child count stays the same, so the reload does not grow the layout.
        shadowOf(activity).receiveResult(started, shadowOf(door).getResultCode(), null);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return bag(0) != own;
            }
        });
        assertEquals(before, root.getChildCount());

        // a page of ten friends: nine get the friends' tiles
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Builds ten records with inviteId 1 to 10 and status 0, with commas only between
            // records.
            records.append(i == 1 ? "" : ",").append("{\"name\":\"f").append(i).append("\",\"inviteId\":").append(i).append(",\"status\":0}");
        }
        // showFriendPage is called directly with the parsed page. The layout still does not grow,
        // tile f9 holds inviteId 9, and inviteId 10 gets no visible tile.
        activity.showFriendPage(new Gson().fromJson("{\"recordList\":[" + records + "]}", PageFriendBean.class), 1, "0");
        assertEquals(before, root.getChildCount());
        assertEquals("f9", bag(9).getSignFriendBag().getBagName());
        assertNull(bag(10));
    }
}
