/*
 * Robolectric tests that show each dialog fragment over a bare FragmentActivity, drive it through
 * its views and record every listener call as a string in events. Each test compares the whole
 * list at the end, so the order of calls is part of every check. show, click and idle run the main
 * looper after each step, because fragment transactions and what a click triggers are posted
 * rather than run at once. Some tests sleep past the click guard first. One test recreates a host
 * activity to see which rebuilt dialogs still reach a listener.
 */
package com.jr.money.common.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.widgets.box.DismissListener;
import com.jr.money.common.widgets.box.OpenBoxFailed;
import com.jr.money.common.widgets.box.ShowLiuLiangDialog;
import com.jr.money.common.widgets.box.ShowShareFailedDialog;
import com.jr.money.common.widgets.box.ShowShareSuccess;
import com.jr.money.common.widgets.countdownview.CountdownView;
import com.jr.money.common.widgets.share.PickGiftTips;
import com.jr.money.common.widgets.share.ShareFriendTips;
import com.jr.money.common.widgets.share.ShareListener;
import com.jr.money.common.widgets.tips.TipNoNetwork;
import com.jr.money.data.AgainShare;
import com.jr.money.module.openbox.AdActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Each dialog shown over an activity reports the way it was closed through its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A fresh activity from setUp for each test; every dialog here is shown in its support
     * fragment manager.
     */
    private FragmentActivity activity;
    /**
     * JUnit builds a new test instance per test, so this list starts empty in each one.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    private void show(DialogFragment dialog) {
        // show only commits a transaction; idling runs it so that getDialog() returns a built,
        // showing dialog.
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the id up in the dialog's own window, since dialog views are not part of the
     * activity's content.
     */
    private static View view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    /**
     * Idling after the click lets the dismissals and listener calls that the click posts run
     * before any assertion.
     */
    private static void click(DialogFragment dialog, int id) {
        view(dialog, id).performClick();
        idle();
    }

    /** ClickUtils lets one click through per 500 ms of wall time. */
    private static void waitForClickGuard() throws InterruptedException {
        Thread.sleep(550);
    }

    /**
     * Each call makes a new listener that writes to the shared events list, so the order across
     * several dialogs is kept in one list. Type calls record the type and message; message calls
     * record only the message.
     */
    private DismissListener boxListener() {
        return new DismissListener() {
            @Override
            public void onDismissWithType(@Nullable int type, @Nullable String msg, boolean manuDismiss) {
                events.add("type " + type + " " + msg);
            }

            @Override
            public void onDismissWithMessage(@Nullable String msg) {
                events.add("message " + msg);
            }
        };
    }

    @Test
    public void inviteDialogHandsOnTheCodeOrAsksForARetry() {
        InviteDialog.OnClickInviteCodeListener listener = new InviteDialog.OnClickInviteCodeListener() {
            @Override
            public void onInviteCodeSubmitted(String code, boolean needRetry) {
                events.add(code + " " + needRetry);
            }
        };
        // Marking the user as new lets the later assertion show that submitting a code clears the
        // flag.
        App.setNewUser(true);
        InviteDialog dialog = InviteDialog.newInstance();
        dialog.setOnClickInviteCodeListener(listener);
        show(dialog);
        ((EditText) view(dialog, R.id.goInvite)).setText("A123");
        // A non-blank code reaches the listener as given, with needRetry false.
        click(dialog, R.id.get);
        assertFalse(App.isNewUser());

        InviteDialog empty = InviteDialog.newInstance();
        empty.setOnClickInviteCodeListener(listener);
        show(empty);
        ((EditText) view(empty, R.id.goInvite)).setText("  ");
        // A code of only spaces counts as none: the listener gets null and needRetry true, as the
        // final list shows.
        click(empty, R.id.get);
        assertEquals("[A123 false, null true]", events.toString());
    }

    @Test
    public void shareFriendTipsHandsOnThePickedPlatform() throws InterruptedException {
        // With null arguments the share call carries a null url, id -1 and mIsPk false.
        ShareFriendTips dialog = ShareFriendTips.newInstance(null);
        dialog.setListener(new ShareListener() {
            @Override
            public void share(SHARE_MEDIA media, String url, long id, boolean mIsPk, @Nullable Object extra) {
                events.add(media + " " + url + " " + id + " " + mIsPk);
            }
        });
        show(dialog);
        // The sleep keeps this click from falling within 500 ms of an earlier one, which the click
        // guard would drop.
        waitForClickGuard();
        // The third platform button reports QZONE, and the same click removes the dialog.
        click(dialog, R.id.share_third);
        assertEquals("[QZONE null -1 false]", events.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void pickGiftTipsConfirmsThroughShareAndCancelsOtherwise() {
        PickGiftTips.PickGiftListener listener = new PickGiftTips.PickGiftListener() {
            @Override
            public void onConfirm(int pos) {
                events.add("confirm " + pos);
            }

            @Override
            public void onCancel(int pos) {
                events.add("cancel " + pos);
            }
        };
        // gift is shown in MB after dividing by 100, so 1250 gives 12.5MB. extra names the
        // platform in the second text, and pos comes back in the confirm call.
        Bundle extras = new Bundle();
        extras.putString("gift", "1250");
        extras.putString("extra", "QQ空间");
        extras.putInt("pos", 3);
        PickGiftTips dialog = PickGiftTips.newInstance(extras);
        dialog.setOnDisMissListener(listener);
        show(dialog);
        assertEquals("12.5MB", ((TextView) view(dialog, R.id.show_liuliang)).getText().toString());
        assertEquals("分享到QQ空间即可领取", ((TextView) view(dialog, R.id.show_liuliang2)).getText().toString());
        // the ad arrived, so the spinner went away
        assertEquals(View.GONE, view(dialog, R.id.progress_bar).getVisibility());
        // Share confirms with the stored pos, 3.
        click(dialog, R.id.share);

        // Without extra the second line falls back to a generic text, and without pos the cancel
        // reports 0.
        Bundle plain = new Bundle();
        plain.putString("gift", "100");
        PickGiftTips other = PickGiftTips.newInstance(plain);
        other.setOnDisMissListener(listener);
        show(other);
        assertEquals("分享后即可领取", ((TextView) view(other, R.id.show_liuliang2)).getText().toString());
        // Dismissing without sharing reports cancel.
        other.dismiss();
        idle();
        assertEquals("[confirm 3, cancel 0]", events.toString());
    }

    @Test
    public void boxDialogsReportHowTheyWereClosed() {
        // 250 divided by 100 shows as 2.5MB.
        ShowLiuLiangDialog won = ShowLiuLiangDialog.newInstance("250");
        won.setOnDisMissTypeListener(boxListener());
        show(won);
        assertEquals("2.5MB", ((TextView) view(won, R.id.show_liuliang)).getText().toString());
        // The share button reports type 1 with the amount as its message; the plain dismiss that
        // follows reports type 2.
        click(won, R.id.share);

        ShowLiuLiangDialog closed = ShowLiuLiangDialog.newInstance("250");
        closed.setOnDisMissTypeListener(boxListener());
        show(closed);
        closed.dismiss();
        idle();

        // With agree true the button reads as share-and-claim and reports type 1 with id and msg
        // joined as 7##500. With agree false it reads as a plain acknowledgement and reports the
        // same 7##500 through onDismissWithMessage instead.
        AgainShare again = new AgainShare();
        again.setAgree(true);
        again.setId(7);
        again.setMsg("500");
        ShowShareFailedDialog failed = ShowShareFailedDialog.newInstance(1, again);
        failed.setOnDisMissTypeListener(boxListener());
        show(failed);
        assertEquals("分享并领取", ((TextView) view(failed, R.id.share)).getText().toString());
        click(failed, R.id.share);

        again.setAgree(false);
        ShowShareFailedDialog refused = ShowShareFailedDialog.newInstance(2, again);
        refused.setOnDisMissTypeListener(boxListener());
        show(refused);
        assertEquals("知道了", ((TextView) view(refused, R.id.share)).getText().toString());
        click(refused, R.id.share);

        // The text after ## is the amount: 500 shows as 5.0MB, and the share click passes on only
        // 500.
        ShowShareSuccess success = ShowShareSuccess.newInstance("7##500");
        success.setOnDisMissTypeListener(boxListener());
        show(success);
        assertEquals("5.0MB", ((TextView) view(success, R.id.show_liuliang)).getText().toString());
        click(success, R.id.share);

        assertEquals("[type 1 250, type 2 250, type 1 7##500, message 7##500, message 500]", events.toString());
    }

    @Test
    public void openBoxFailedCountsDownAndSendsToTheTasks() throws InterruptedException {
        // The first argument is the countdown in milliseconds, so right after showing, the
        // remaining time lies between 0 and 5000. The second argument is shown as given.
        OpenBoxFailed dialog = OpenBoxFailed.newInstance("5000", "12:00");
        dialog.setOnClickJumpTaskListener(new OpenBoxFailed.JumpTaskListener() {
            @Override
            public void onJumpTask() {
                events.add("jump");
            }
        });
        show(dialog);
        long remain = ((CountdownView) view(dialog, R.id.show_time)).getRemainTime();
        assertTrue(remain > 0 && remain <= 5000);
        assertEquals("12:00", ((TextView) view(dialog, R.id.nextTime)).getText().toString());
        waitForClickGuard();
        // The share button calls onJumpTask and closes the dialog.
        click(dialog, R.id.share);
        assertEquals("[jump]", events.toString());
        assertFalse(dialog.isAdded());
    }

    /** A screen that is the listener of the dialogs it shows, as the box, friend and conversion screens are. */
    public static class Host extends FragmentActivity implements OpenBoxFailed.JumpTaskListener, ShareListener {
        /**
         * Static, so the calls are seen whichever Host instance a rebuilt dialog reports to. The
         * test clears it first because static state outlives a test.
         */
        static final List<String> calls = new ArrayList<>();
        public void onJumpTask() { calls.add("jump"); }
        public void share(SHARE_MEDIA media, String url, long id, boolean mIsPk, @Nullable Object extra) { calls.add("share " + media); }
    }

    @Test
    public void dialogsRebuiltAfterAConfigurationChangeKeepWorking() throws InterruptedException {
        // setup takes the activity to resumed, so the dialogs can be shown straight away.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host.calls.clear();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        OpenBoxFailed failed = OpenBoxFailed.newInstance("5000", "12:00");
        failed.setOnClickJumpTaskListener(controller.get());
        failed.show(manager, "boxFailed");
        ShareFriendTips tips = ShareFriendTips.newInstance(null);
        tips.setListener(controller.get());
        tips.show(manager, "share");
        Bundle extras = new Bundle();
        extras.putString("gift", "100");
        PickGiftTips pick = PickGiftTips.newInstance(extras);
        pick.setOnDisMissListener(new PickGiftTips.PickGiftListener() {
            public void onConfirm(int pos) { events.add("confirm"); }
            public void onCancel(int pos) { events.add("cancel"); }
        });
        pick.show(manager, "pick");
        idle();

        // recreate destroys the activity and builds a new one, and the fragment manager rebuilds
        // the three dialogs under their tags.
        controller.recreate();
        // The old manager belongs to the destroyed activity, so the dialogs are looked up in the
        // new one.
        manager = controller.get().getSupportFragmentManager();
        waitForClickGuard();
        click((DialogFragment) manager.findFragmentByTag("boxFailed"), R.id.share);
        waitForClickGuard();
        // The fourth platform button reports QQ.
        click((DialogFragment) manager.findFragmentByTag("share"), R.id.share_fourth);
        ((DialogFragment) manager.findFragmentByTag("pick")).dismiss();
        idle();
        // Both rebuilt dialogs reached the new Host, although their listeners were set on the old
        // one.
        assertEquals("[jump, share QQ]", Host.calls.toString());
        // the rebuilt gift dialog has no listener to tell, and the rebuild itself is no cancel
        assertEquals("[]", events.toString());
    }

    @Test
    public void noNetworkTipTellsItsListenerWhenClosed() {
        TipNoNetwork dialog = TipNoNetwork.newInstance();
        dialog.setOnDestoryListener(new TipNoNetwork.DestroyListener() {
            @Override
            public void onDestroy() {
                events.add("closed");
            }
        });
        show(dialog);
        // The share button closes the tip and fires onDestroy once.
        click(dialog, R.id.share);
        assertEquals("[closed]", events.toString());
    }

    @Test
    public void loadingDialogShowsItsTipsUntilHidden() {
        // The dialog is created directly on the activity rather than through a fragment manager,
        // so showing takes effect without idling.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showWithTips("注册中...");
        assertTrue(dialog.isShowing());
        assertEquals("注册中...", ((TextView) dialog.findViewById(R.id.loading_tips)).getText().toString());
        // hideWithAnimation leaves it closed at once, with no looper time passed.
        dialog.hideWithAnimation();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void quitSheetAnimatesInAndOutThroughItsCallback() {
        // The recorded words do not follow the method names. The expected list reads as enter
        // start, enter end, back press, exit start, exit end.
        DialogCallback callback = new DialogCallback() {
            public void onEnterStart() { events.add("prepare"); }
            public void onBackPressed(android.app.Dialog dialog) { events.add("ready"); }
            public void onEnterEnd() { events.add("cancel"); }
            public void onExitStart() { events.add("confirm"); }
            public void onExitEnd() { events.add("retry"); }
        };
        BottomQuitDialog dialog = new BottomQuitDialog(activity, callback);
        dialog.show();
        // A second of looper time lets the enter animation finish, so onEnterEnd is recorded
        // before the back press.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Back does not close the sheet; it only reaches the callback.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // A tap on the banner area starts AdActivity from the host activity.
        dialog.findViewById(R.id.bannerContainer).performClick();
        assertEquals(AdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The exit animation runs to its end; only then is the sheet closed and onExitEnd
        // recorded.
        dialog.startExitAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals("[prepare, cancel, ready, confirm, retry]", events.toString());
    }
}
