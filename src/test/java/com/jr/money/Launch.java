package com.jr.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jr.money.common.utils.ClickUtils;
import com.jr.money.module.home.HomeActivity;
import com.jr.money.module.splash.SplashActivity;
import com.jr.money.server.AppServer;
import com.telvitix.ericwall.server.WallServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helper doing the host's part as StartApp does: the server stand-ins, a device of its own
 * per test, the launcher activity, and the activities the app starts.
 */
public class Launch {

    private static int devices;

    /** The server stand-ins, and a new device (its id is the one the app logs in with). */
    public static AppServer server() throws Exception {
        if (System.getProperty("money.wall.key") == null) {
            System.setProperty("money.wall.key", "launch-wall-key");
        }
        WallServer.start();
        newDevice();
        return AppServer.start();
    }

    public static void newDevice() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device-" + System.nanoTime() + "-" + devices++);
    }

    public static String device() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher activity, started as the launcher does. */
    public static SplashActivity splash() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertTrue(SplashActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("not reached", condition.call());
    }

    /** Runs until the app starts an activity, and returns its intent. */
    public static Intent started() throws Exception {
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the splash of this device to the home screen the app starts. */
    public static ActivityController<HomeActivity> home() throws Exception {
        splash();
        Intent intent = started();
        assertTrue(HomeActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    public static DialogFragment dialog(final FragmentActivity activity, final String tag) throws Exception {
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
            }
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A tap, past the guards against fast double taps (the app's, and ButterKnife's, which a test
     * ending before its re-enabling post ran leaves shut).
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -10000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String classOf(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
