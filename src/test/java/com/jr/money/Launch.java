package com.jr.money;

import static com.jr.money.module.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.jr.money.module.home.HomeActivity;
import com.jr.money.module.splash.SplashActivity;
import com.jr.money.server.AppServer;
import com.telvitix.ericwall.server.WallServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Runs until the app starts an activity, and returns its intent. */
    public static Intent started() throws Exception {
        idleUntil(new Callable<Boolean>() {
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

    public static String classOf(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
