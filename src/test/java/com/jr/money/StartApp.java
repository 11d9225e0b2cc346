/*
 * Drives the whole app by hand in one Robolectric test, acting as Android's activity manager: each
 * pass of a polling loop advances the main looper, sleeps in real time for the local servers, and
 * builds any activity the app has asked to start. Screen text is compared per pass so each change
 * prints once, and the run ends when the home screen's user id is filled in, after which the decor
 * view is drawn into a PNG.
 */
package com.jr.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.jr.money.module.home.HomeActivity;
import com.jr.money.server.AppServer;
import com.telvitix.ericwall.server.WallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app the way Android would, with Robolectric as its host. Starts the server
 * stand-ins on 127.0.0.1 (which point money.server and money.wall at them), launches the
 * manifest's launcher activity in the app's own Application, starts each activity the app asks
 * for, prints what every screen shows while the splash runs to the home screen, and writes
 * target/home.png. Left out of the default test run; run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /**
     * Runs the splash to the home screen within 30 seconds of real time, failing otherwise.
     */
    @Test
    public void start() throws Exception {
        // The wall key is filled in only when none was passed, so a -Dmoney.wall.key on the
        // command line wins.
        AppServer.start();
        if (System.getProperty("money.wall.key") == null) {
            System.setProperty("money.wall.key", "start-wall-key");
        }
        WallServer.start();
        System.out.println("server stand-in: " + System.getProperty("money.server")
                + ", offer-wall stand-in: " + System.getProperty("money.wall"));
        Application app = RuntimeEnvironment.getApplication();
        // The device's id, by which the server knows its user.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f0e3c2a9b7d4e61");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = launch(intent);
        String shown = "";
        // Each pass advances the main looper by 50 ms of simulated time and also sleeps 50 ms so
        // work on other threads, such as server replies, can arrive.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // At most one recorded activity start is taken per pass; any further start waits for
            // the next pass.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The previous activity is torn down only if it finished itself; otherwise it
                // stays created behind the new one.
                if (current.get().isFinishing()) {
                    current.pause().stop().destroy();
                }
                current = launch(next);
            }
            String screen = screen();
            if (!screen.equals(shown)) {
                System.out.print(screen);
                shown = screen;
            }
            // Reaching HomeActivity alone is not enough: the loop also waits until its userID view
            // shows text.
            if (current.get() instanceof HomeActivity
                    && ((TextView) current.get().findViewById(R.id.userID)).length() > 0) {
                break;
            }
        }
        assertTrue("the splash did not reach the home screen", current.get() instanceof HomeActivity);
        // One more simulated second lets work posted after the last pass run before the final
        // print and the drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (!screen().equals(shown)) {
            System.out.print(screen());
        }

        View home = current.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h640dp
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        home.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("basedir", "."), "target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen: " + png.getAbsolutePath());
    }

    /**
     * Builds the activity named by the intent's component; setup() brings it to resumed and
     * visible, and the inset is applied before its views are read.
     */
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        System.out.println("start " + intent.getComponent().getClassName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
        statusBar(controller.get());
        return controller;
    }

    /** Gives the window the status-bar inset that Android gives on a device; Robolectric gives none. */
    private static void statusBar(Activity activity) {
        Resources resources = activity.getResources();
        int height = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        View decor = activity.getWindow().getDecorView();
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, height, 0, 0)).build());
        decor.requestLayout();
        // Idling runs the requested layout so the inset is in place before the screen is read or
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of every window on screen, one line each. */
    private static String screen() {
        StringBuilder screen = new StringBuilder();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            if (root.isShown() && !texts.isEmpty()) {
                Context context = root.getContext();
                // Unwraps the ContextWrapper chain: a window made from an activity context is
                // labelled as that activity's dialog, any other by the context of its content
                // view.
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                String name = context instanceof Activity ? context.getClass().getSimpleName() + " (dialog)"
                        : ((View) root.findViewById(android.R.id.content)).getContext().getClass().getSimpleName();
                screen.append("  ").append(name).append(": ")
                        .append(String.join(" | ", texts)).append('\n');
            }
        }
        return screen.toString();
    }

    private static void collect(View view, List<String> texts) {
        // Both INVISIBLE and GONE prune the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field contributes its hint instead; whitespace runs, newlines included,
            // become one space, so "a\n  b" reads "a b".
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString().replaceAll("\\s+", " "));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
