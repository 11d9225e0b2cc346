/*
 * Drives ArticleActivity and ArticleShareActivity under Robolectric against an AppServer started
 * once for the class. Each test logs in a fresh user, whose mayPoint the tests read back. open()
 * builds the list screen, and waitForRows and scrollToEnd move it through its pages.
 * shareFirstArticle walks one share from a list row through the share screen and back to the list
 * as an activity result. Tests that change the static ShareAction.answer or the system properties
 * money.server and money.sign put them back in finally blocks or in the @After method, because
 * both outlive a single test.
 */
package com.jr.money.module.article;

import static com.jr.money.module.ServerTestSupport.idleUntil;
import static com.jr.money.module.ServerTestSupport.settle;
import static com.jr.money.module.ServerTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.data.Article;
import com.jr.money.module.ServerTestSupport;
import com.jr.money.server.AppServer;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    private static AppServer server;
    private AppServer.User user;
    private ArticleActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @Before
    public void logIn() {
        user = ServerTestSupport.login(server);
    }

    /**
     * ShareAction.answer is static, so a test that sets ERROR or CANCEL would otherwise leak that
     * answer into the next test.
     */
    @After
    public void shareAnswersSuccess() {
        ShareAction.answer = ShareAction.Answer.SUCCESS;
    }

    private void open() {
        activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        list = activity.findViewById(R.id.recycle);
    }

    /**
     * Waits for both the adapter count and at least one laid-out child, so callers can use
     * getChildAt(0) as soon as it returns.
     */
    private void waitForRows(final int rows) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
            }
        });
    }

    /**
     * Scrolls to the last adapter position and drains the main looper, so layout and anything the
     * list does on reaching its end run before the caller checks.
     */
    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listLoadsSignedPagesRefreshesAndOpensTheShareScreen() throws Exception {
        open();
        waitForRows(10);
        assertEquals("文章1", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("去分享", ((TextView) list.getChildAt(0).findViewById(R.id.item_share)).getText().toString());

        // The first page holds 10 rows. Reaching its end loads an 11th, and reaching the end again
        // adds nothing, which the count of 11 after settle confirms.
        scrollToEnd();
        waitForRows(11);
        scrollToEnd();
        settle();
        assertEquals(11, list.getAdapter().getItemCount());

        // A refresh drops back to the first page of 10 rows before the first row's share button is
        // tapped.
        activity.onRefresh();
        waitForRows(10);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.item_share).performClick();
        // The share button starts ArticleShareActivity for a result with request code 16, carrying
        // the row's Article (id 1) as the "article" extra.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ArticleShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(16, started.requestCode);
        assertEquals(1, ((Article) started.intent.getParcelableExtra("article")).getId());
    }

    @Test
    public void serverOutOfReachStopsTheRefreshAndNeitherItNorAClosedScreenCrashes() throws Exception {
        // The current handler and money.server are saved first, so the finally block can restore
        // them whatever fails in between.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        final List<Throwable> crashes = ServerTestSupport.recordCrashes();
        String address = System.getProperty("money.server");
        try {
            open();
            waitForRows(10);
            final SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
            // Port 1 on the local host is used as an address nothing answers, so the refresh must
            // fail and stop its spinner while the 10 rows stay.
            System.setProperty("money.server", "http://127.0.0.1:1/");
            activity.onRefresh();
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !refresh.isRefreshing();
                }
            });
            assertEquals(10, list.getAdapter().getItemCount());
            // a share whose report cannot reach the server
            shareFirstArticle();
            settle();
            // The share itself succeeds through ShareAction, so the success toast shows even
            // though the report to the server cannot get through.
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            System.setProperty("money.server", address);

            // a page on its way when the screen closes: the server stand-in's lock holds its answer back
            synchronized (server) {
                // The whole create-to-destroy run of a second list screen happens inside the
                // block, so its page request can only be answered after destroy. The settle that
                // follows lets that late answer arrive, and it must not crash.
                Robolectric.buildActivity(ArticleActivity.class).setup().pause().stop().destroy();
            }
            settle();
        } finally {
            System.setProperty("money.server", address);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // crashes is filled through ServerTestSupport.recordCrashes; comparing it with an empty
        // list prints any recorded throwables on failure.
        assertEquals(Collections.<Throwable>emptyList(), crashes);
    }

    /** Opens the share screen of the first article as the list does, and picks a share target there. */
    private Intent shareFirstArticle() throws Exception {
        list.getChildAt(0).findViewById(R.id.item_share).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The share screen is built from the very intent the list started, as the system would do.
        ArticleShareActivity share = Robolectric.buildActivity(ArticleShareActivity.class, request).setup().get();
        tap(share.findViewById(R.id.share));
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.share_second).performClick();
        // Picking a target finishes the share screen with result code 16, unlike the 17 a back
        // press gives. The result is then handed back to the list with the original request
        // intent, as a real activity result would be.
        assertTrue(share.isFinishing());
        assertEquals(16, shadowOf(share).getResultCode());
        Intent result = shadowOf(share).getResultIntent();
        shadowOf(activity).receiveResult(request, 16, result);
        return result;
    }

    @Test
    public void shareScreenShowsTheTaskAndASuccessfulShareIsPaidOnce() throws Exception {
        open();
        waitForRows(10);
        list.getChildAt(0).findViewById(R.id.item_share).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        Article article = request.getParcelableExtra("article");
        ArticleShareActivity share = Robolectric.buildActivity(ArticleShareActivity.class, request).setup().get();
        // The subtitle is built around the article title, "文章1" here.
        assertEquals("分享文章1给好友", ((TextView) share.findViewById(R.id.showSubTitle)).getText().toString());
        tap(share.findViewById(R.id.showMore));
        shadowOf(Looper.getMainLooper()).idle();
        // The details dialog is a DialogFragment tagged "mArticle". Its remaining count is
        // totalCount minus clickCount of the same Article the list passed.
        Dialog des = ((DialogFragment) share.getSupportFragmentManager().findFragmentByTag("mArticle")).getDialog();
        assertEquals("单价：0.5", ((TextView) des.findViewById(R.id.showSignPrice)).getText().toString());
        assertEquals("剩余次数：" + (article.getTotalCount() - article.getClickCount()),
                ((TextView) des.findViewById(R.id.showRemainCount)).getText().toString());
        tap(des.findViewById(R.id.textView));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(des.isShowing());
        share.onBackPressed();
        // Backing out without a pick returns 17 rather than 16.
        assertEquals(17, shadowOf(share).getResultCode());

        Intent result = shareFirstArticle();
        // The share_second target yields shareType 2.
        assertEquals(2, result.getIntExtra("shareType", 0));
        // The user's points reach 50 once the successful share is reported.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return user.mayPoint == 50;
            }
        });
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://share.example/article/1", ShareAction.lastShared.toUrl());
        assertEquals("文章1", ShareAction.lastShared.getTitle());

        // Delivering the same result again, under a new request intent, must leave mayPoint at 50,
        // so a share is paid once.
        shadowOf(activity).receiveResult(new Intent(activity, ArticleShareActivity.class), 16, result);
        settle();
        assertEquals(50, user.mayPoint);
        // After a refresh the first row's button changes from "去分享" to "继续分享".
        activity.onRefresh();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "继续分享".equals(((TextView) list.getChildAt(0).findViewById(R.id.item_share)).getText().toString());
            }
        });
    }

    @Test
    public void failedSharesAndARefusedSignaturePayNothing() throws Exception {
        open();
        waitForRows(10);
        // ERROR and CANCEL answers each end in their own toast; the final mayPoint check shows
        // that neither paid anything.
        ShareAction.answer = ShareAction.Answer.ERROR;
        shareFirstArticle();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "分享失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShareAction.answer = ShareAction.Answer.CANCEL;
        shareFirstArticle();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "分享取消".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A suffix is appended to money.sign so the signature no longer matches. With it, both a
        // successful share and a freshly opened list get nothing back, leaving 0 rows.
        String sign = System.getProperty("money.sign", "");
        System.setProperty("money.sign", sign + "-changed");
        try {
            ShareAction.answer = ShareAction.Answer.SUCCESS;
            shareFirstArticle();
            open();
            settle();
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // Restored in finally, since the property outlives the test.
            System.setProperty("money.sign", sign);
        }
        // Checked after the restore: none of the three shares added points.
        assertEquals(0, user.mayPoint);
    }
}
