package com.telvitix.ericwall.statuscheck;

import android.os.Parcel;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test shadow of the process list: the device's running apps are whatever the test sets.
 */
@Implements(AndroidProcesses.class)
public class ShadowAndroidProcesses {
    private static final List<AndroidAppProcess> running = new ArrayList<>();
    /** The threads the scans ran on. */
    public static final List<Thread> scanThreads = new CopyOnWriteArrayList<>();

    @Implementation
    protected static List<AndroidAppProcess> getRunningAppProcesses() {
        scanThreads.add(Thread.currentThread());
        return new ArrayList<>(running);
    }

    /** The only running app is packageName, in the foreground or not; null: none. */
    public static void setRunning(String packageName, boolean foreground) {
        running.clear();
        if (packageName != null) {
            Parcel parcel = Parcel.obtain();
            parcel.writeString(packageName);
            parcel.writeInt(4242);
            parcel.writeByte((byte) (foreground ? 1 : 0));
            parcel.writeInt(10099);
            parcel.setDataPosition(0);
            running.add(AndroidAppProcess.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
    }
}
