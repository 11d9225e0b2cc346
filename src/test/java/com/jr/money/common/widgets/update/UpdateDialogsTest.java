/*
 * Robolectric tests of the update dialogs over a bare FragmentActivity. offer builds version info
 * from JSON with Gson, shows UpdateTips and records which listener method a button calls. The
 * progress test shows UpDateProgress and checks that it started UpdateService with the url. It
 * then feeds the download receiver and the static download handler and reads the percentage shown.
 */
package com.jr.money.common.widgets.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jr.money.R;
import com.jr.money.data.InitInfo;
import com.jr.money.module.splash.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The update offer hands its choice to the splash screen; the progress dialog starts the download
 * and shows how far it got.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {

    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private UpdateTips offer(int coerce) {
        // The JSON is lenient, with unquoted keys and single quotes, which Gson's fromJson
        // accepts. coerce is the only field that varies between calls.
        InitInfo.VersionInfoBean info = new Gson().fromJson("{name:'1.9.5',createTime:" + 1500000000000L
                + ",size:'6MB',description:'修复',url:'http://server.example/a.apk',coerce:" + coerce + "}",
                InitInfo.VersionInfoBean.class);
        UpdateTips tips = UpdateTips.newInstance(info);
        tips.setListener(new UpdateTipsListener() {
            public void onInstall(String url) { events.add("install " + url); }
            public void onCause(boolean isTrue) { events.add("later " + isTrue); }
        });
        // Idling runs the show transaction, so getDialog() is ready for the caller.
        tips.show(activity.getSupportFragmentManager(), "update");
        idle();
        return tips;
    }

    @Test
    public void updateOfferReportsItsButtons() {
        UpdateTips tips = offer(0);
        assertEquals("新版本：1.9.5", text(tips, R.id.update_version));
        // The pattern allows either of two days because the formatted day of createTime depends on
        // the time zone the test runs in.
        assertTrue(text(tips, R.id.update_time).matches("发布时间：2017年07月1[45]日"));
        assertEquals("大小：6MB", text(tips, R.id.update_size));
        tips.getDialog().findViewById(R.id.install).performClick();
        idle();
        // Install reports the url and closes the offer.
        assertFalse(tips.isAdded());

        // With coerce 1, the later button reports true.
        offer(1).getDialog().findViewById(R.id.cause).performClick();
        idle();
        assertEquals("[install http://server.example/a.apk, later true]", events.toString());
    }

    @Test
    public void progressDialogStartsTheDownloadAndShowsItsProgress() {
        UpDateProgress progress = UpDateProgress.newInstance("http://server.example/a.apk");
        progress.show(activity.getSupportFragmentManager(), "progress");
        idle();
        // Showing the dialog is enough to start the download service, with the address passed as
        // the url extra.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://server.example/a.apk", service.getStringExtra("url"));

        new UpDateProgress.DownloadReceiver().onReceive(activity,
                new Intent().putExtra("taskId", 5L).putExtra("dirStr", "/sdcard/com.jr.money/"));
        // what 0 with arg1 512 and arg2 2048 gives 512 / 2048 = 25%, shown both as text and as the
        // bar's progress.
        UpDateProgress.downloadHandler.obtainMessage(0, 512, 2048).sendToTarget();
        idle();
        assertEquals("25%", text(progress, R.id.showPro));
        assertEquals(25, ((ProgressBar) progress.getDialog().findViewById(R.id.show_down_progressbar)).getProgress());
        progress.dismiss();
        idle();
    }
}
