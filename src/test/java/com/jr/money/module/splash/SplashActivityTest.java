/*
 * Robolectric tests of the launcher screen against the app server handed out by Launch. setUp
 * saves the server's config and version fields, and tearDown restores them, resets the server
 * clock and restarts the server, so one test's settings do not carry into the next. Each test sets
 * config.status (whether the splash ad shows), isAuto (automatic sign-up) and the version code,
 * maxCode and coerce fields. It then launches through splash() and checks three things: which
 * activity started, which dialog tag appeared, and the app's resulting state.
 */
package com.jr.money.module.splash;

import static com.jr.money.Launch.app;
import static com.jr.money.Launch.classOf;
import static com.jr.money.module.ServerTestSupport.tap;
import static com.jr.money.Launch.device;
import static com.jr.money.module.ServerTestSupport.waitForDialog;
import static com.jr.money.Launch.newDevice;
import static com.jr.money.module.ServerTestSupport.idleUntil;
import static com.jr.money.Launch.splash;
import static com.jr.money.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.jr.money.Launch;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.data.UserBaseInfo;
import com.jr.money.module.home.HomeActivity;
import com.jr.money.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

/**
 * The launcher screen on the server stand-in: init, the update offer, login or sign-up, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppServer server;
    /**
     * Saved copies of the server fields the tests change, written back in tearDown.
     */
    private int isAuto, status, code, maxCode, coerce;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
        AppServer.Config c = server.data.config;
        AppServer.Version v = server.data.version;
        isAuto = c.isAuto; status = c.status; code = v.code; maxCode = v.maxCode; coerce = v.coerce;
    }

    @After
    public void tearDown() {
        AppServer.Config c = server.data.config;
        AppServer.Version v = server.data.version;
        c.isAuto = isAuto; c.status = status; v.code = code; v.maxCode = maxCode; v.coerce = coerce;
        // Undoes any clock shift set by a test. The restart leaves a running server for the next
        // test.
        server.setTime(System.currentTimeMillis());
        AppServer.start();
    }

    @Test
    public void knownUserGoesHomeThroughTheSplashAd() throws Exception {
        // Status 0 shows the splash ad. The server clock runs one hour ahead, so the app should
        // record an offset of about 3600000 ms, within 10000 ms.
        server.data.config.status = 0;
        server.setTime(System.currentTimeMillis() + 3600000);
        server.createUser(device());
        SplashActivity splash = splash();
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), classOf(home));
        // The ad's countdown text starts with the skip label "跳过".
        assertTrue(splash.mTextView.getText().toString().startsWith("跳过"));
        assertTrue(splash.isFinishing());
        assertEquals(3600000, App.getServerTimeOffset(), 10000);
    }

    @Test
    public void loginAndSignUpBranches() throws Exception {
        // A known user with the splash ad off goes straight home.
        server.data.config.status = 1;
        // Registering the current device lets the launch log straight in.
        server.createUser(device());
        SplashActivity splash = splash();
        assertEquals(HomeActivity.class.getName(), classOf(started()));
        // With status 1 the ad is off, and the skip text stays invisible.
        assertEquals(View.INVISIBLE, splash.mTextView.getVisibility());

        // A locked user gets the tip and stays out.
        newDevice();
        // A locked account gets the errorInternet dialog, and no activity is started.
        server.createUser(device()).locked = true;
        waitForDialog(splash(), "errorInternet");
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A new device signs up on its own; home is to ask for an invite code.
        newDevice();
        // With isAuto 1, a device the server has never seen signs up by itself. The app goes home
        // marked as a new user, and login for that device now succeeds.
        server.data.config.isAuto = 1;
        splash();
        assertEquals(HomeActivity.class.getName(), classOf(started()));
        assertTrue(App.isNewUser());
        assertTrue(RetrofitClient.getApiService().login(device()).toBlocking().first().isValid());

        // isAuto 0: the new user picks WeChat (its profile goes to the server) or direct login.
        server.data.config.isAuto = 0;
        newDevice();
        // With isAuto 0, the choice buttons are made in code with ids 3001 and 3002, so the test
        // waits until they exist.
        final SplashActivity wx = splash();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return wx.findViewById(3001) != null;
            }
        });
        tap(wx.findViewById(3001));
        assertEquals(HomeActivity.class.getName(), classOf(started()));
        // The profile comes back with a nickname ending in the device id, which shows the chosen
        // profile reached the server.
        UserBaseInfo info = RetrofitClient.getApiService().getBannerInfo("1").toBlocking().first().getData();
        assertTrue(info.getUserInfo().getNickName().endsWith(device()));
        newDevice();
        final SplashActivity direct = splash();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return direct.findViewById(3002) != null;
            }
        });
        tap(direct.findViewById(3002));
        assertEquals(HomeActivity.class.getName(), classOf(started()));
        assertTrue(RetrofitClient.getApiService().login(device()).toBlocking().first().isValid());

        // The server out of reach: the tip, whose closing ends the app.
        System.setProperty("money.server", "http://127.0.0.1:1/");
        splash = splash();
        DialogFragment tip = waitForDialog(splash, "errorInternet");
        tap(tip.getDialog().findViewById(R.id.share));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateBranches() throws Exception {
        server.data.config.status = 1;
        server.createUser(device());
        // Code and maxCode of 20 make the server offer an update. With coerce 1 the update is
        // forced, so the "cause" button closes the screen and kills the process.
        server.data.version.code = 20;
        server.data.version.maxCode = 20;
        // Forced: refusing closes the app.
        server.data.version.coerce = 1;
        SplashActivity splash = splash();
        tap(waitForDialog(splash, "update").getDialog().findViewById(R.id.cause));
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Optional: "later" logs in.
        server.data.version.coerce = 0;
        tap(waitForDialog(splash(), "update").getDialog().findViewById(R.id.cause));
        assertEquals(HomeActivity.class.getName(), classOf(started()));
        // A newer code that the max code does not pass is not offered.
        server.data.version.maxCode = 19;
        splash = splash();
        assertEquals(HomeActivity.class.getName(), classOf(started()));
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void installDownloadsThroughTheUpdateServiceWithProgress() throws Exception {
        server.data.version.code = 20;
        server.data.version.maxCode = 20;
        SplashActivity splash = splash();
        tap(waitForDialog(splash, "update").getDialog().findViewById(R.id.install));
        DialogFragment progress = waitForDialog(splash, "showProgress");
        // The install button starts the update service with the version's address in its "url"
        // extra.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(server.data.version.url, start.getStringExtra("url"));

        // The host runs the service and plays the download manager.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The task id comes from the service's DOWN_START_ACTION broadcast. The last one wins, and
        // the id stays -1 if none is found.
        long id = -1;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if (UpdateService.DOWN_START_ACTION.equals(sent.getAction())) id = sent.getLongExtra("taskId", -1);
        }
        DownloadManager.Request request = shadowOf(app().getSystemService(DownloadManager.class)).getRequest(id);
        assertEquals(Uri.parse(server.data.version.url), shadowOf(request).getUri());
        // The progress dialog follows the task (Robolectric's download cursor gives its status only).
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        Uri downloads = Uri.parse("content://downloads/my_downloads");
        DownloadProgressObserver observer = (DownloadProgressObserver)
                shadowOf(app().getContentResolver()).getContentObservers(downloads).iterator().next();
        assertEquals(DownloadManager.STATUS_RUNNING, observer.queryProgress(id)[2]);
        assertTrue(progress.getDialog().isShowing());

        // Idling after the completion broadcast lets the receiver run. The test expects an install
        // intent with the package-archive type, whose last path segment is the service's appName
        // extra. The service stops itself and the splash screen stays open.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(start.getStringExtra("appName"), install.getData().getLastPathSegment());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(splash.isFinishing());
    }
}
