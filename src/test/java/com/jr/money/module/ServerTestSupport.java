package com.jr.money.module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jr.money.application.App;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.server.AppServer;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The stand-in server for the screens' tests: a fresh user logged in through the app's own client.
 */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /** A new user of the server, logged in through the app's client, known to the app by its id. */
    public static AppServer.User login(AppServer server) {
        String imei = UUID.randomUUID().toString();
        AppServer.User user = server.createUser(imei);
        RetrofitClient.getApiService().login(imei).toBlocking().first();
        App.setSessionStartTime(user.id);
        return user;
    }

    /** Runs the main looper until done says so (the server answers on other threads). */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Taps a view as a first tap: ClickUtils and ButterKnife keep the last tap across tests (the
     * app's classes stay loaded), while each test's clock and looper start anew.
     */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -500L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /** Lets requests in flight reach the server and come back. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
