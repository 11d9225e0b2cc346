package com.jr.money.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.jr.money.application.App;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.server.AppServer;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The stand-in server for the screens' tests: a fresh user logged in through the app's own client,
 * the main looper run until an answer is there, and taps.
 */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /**
     * What the main thread's callbacks throw from now on: the main-thread scheduler hands a
     * callback's throw to the thread's handler, which would end the app.
     */
    public static List<Throwable> recordCrashes() {
        final List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                crashes.add(e);
            }
        });
        return crashes;
    }

    /**
     * A new user of the server, logged in through the app's client as the splash screen does, known
     * to the app by its id, with the share texts cached as HomePresenter caches them.
     */
    public static AppServer.User login(AppServer server) {
        String imei = UUID.randomUUID().toString();
        AppServer.User user = server.createUser(imei);
        assertTrue(RetrofitClient.getApiService().login(imei).toBlocking().first().isValid());
        App.setCurrentUserId(user.id);
        CacheUtils.put(AppConfig.APP_CACHE_DIR, "share.so", new Gson().toJson(server.data.multShares), false);
        return user;
    }

    /** Runs the main looper (and its clock) until done says so (the servers answer on other threads). */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("not reached", done.call());
    }

    /** Runs until the dialog of this tag is showing. */
    public static DialogFragment waitForDialog(final FragmentActivity activity, final String tag) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
            }
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A tap, past the guards against fast double taps: ClickUtils and ButterKnife keep the last tap
     * across tests (the app's classes stay loaded), and a test ending before ButterKnife's
     * re-enabling post ran leaves it shut.
     */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -10000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests in flight reach the server and come back. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
