package com.telvitix.ericwall;

import static com.jr.money.module.ServerTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.ciyun.jh.wall.manager.JhWallManager;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.listener.WallDataCallBack;
import com.telvitix.ericwall.listener.WallInitListener;
import com.telvitix.ericwall.server.WallServer;
import com.telvitix.ericwall.statuscheck.CheckProcessService;
import com.telvitix.ericwall.utils.FileUtils;
import com.telvitix.ericwall.utils.UUIDS;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test helper: starts the wall stand-in, sets the wall up as HomePresenter does, waits for answers.
 */
public class WallTestSupport {

    public static WallServer startWall() throws Exception {
        System.setProperty("money.wall.key", "wall-test-key");
        return WallServer.start();
    }


    /**
     * Each test has a new Application and storage, as a new process would: the wall's process-wide
     * singletons (which keep the first Application), its files directory and FileProvider's cached
     * roots start over with it.
     */
    public static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{EricWallManager.class, UUIDS.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        FileUtils.SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/EricWall/";
        new File(FileUtils.SDPATH).mkdirs();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** As HomePresenter.initWalls: fixed points 250, user id as param, then init. */
    public static EricWallManager initWall() throws Exception {
        newProcess();
        final boolean[] done = {false};
        EricWallManager manager = EricWallManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setPointModel(2, 250);
        manager.setParam("user-7");
        manager.setHostName("wall-host.example");
        manager.init("test-app", new WallInitListener() {
            public void initSuccess() { done[0] = true; }
            public void initError(String s) { }
            public void initFail() { }
        });
        JhWallManager.setUnit("MB");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() { return done[0]; }
        });
        return manager;
    }

    public static List<WallDataBean> load(EricWallManager manager, boolean signList) throws Exception {
        final List<WallDataBean> result = new ArrayList<>();
        final boolean[] done = {false};
        WallDataCallBack callBack = new WallDataCallBack() {
            public void loadSuccess(List<WallDataBean> list) { result.addAll(list); done[0] = true; }
            public void loadError(String s) { }
            public void loadFail(String s) { }
        };
        if (signList) {
            manager.loadAdSignList(1, 20, callBack);
        } else {
            manager.loadAdList(1, 20, callBack);
        }
        idleUntil(new Callable<Boolean>() {
            public Boolean call() { return done[0]; }
        });
        return result;
    }

    /** Installs a package with a launcher activity, as the system installer would. */
    public static void installApp(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Lets the check service poll for these seconds on its own thread (once it is destroyed and the
     * thread has quit, only the clock moves on), then runs what it posted to the main thread.
     */
    public static void poll(CheckProcessService service, int seconds) {
        Looper polling = ((Handler) ReflectionHelpers.getField(service, "handler")).getLooper();
        boolean quit = ReflectionHelpers.getField(polling.getQueue(), "mQuitting");
        shadowOf(quit ? Looper.getMainLooper() : polling).idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
