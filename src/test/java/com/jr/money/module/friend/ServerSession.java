package com.jr.money.module.friend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.server.AppServer;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Test helper for the friend and box screens: a fresh user of the server stand-in, logged in as the
 * splash screen does, with the share texts cached as HomePresenter caches them.
 */
public class ServerSession {

    private static int devices;

    public static AppServer.User login(AppServer server) {
        AppServer.User user = server.createUser("friendbox-" + System.nanoTime() + "-" + devices++);
        assertTrue(RetrofitClient.getApiService().login(user.imei).toBlocking().first().isValid());
        CacheUtils.put(AppConfig.APP_CACHE_DIR, "share.so", new Gson().toJson(server.data.multShares), false);
        return user;
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", condition.call());
    }

    public static DialogFragment waitForDialog(final FragmentActivity activity, final String tag) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && ((DialogFragment) f).getDialog() != null;
            }
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A tap, past the app's guard against fast double taps. */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -10000L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
