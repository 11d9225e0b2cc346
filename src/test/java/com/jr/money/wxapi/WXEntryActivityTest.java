/*
 * Checks that the manifest declares the share SDK's callback activity at the package name plus
 * ".wxapi.WXEntryActivity" and exports it to other apps. It also checks that the activity finishes
 * itself as soon as it is set up.
 */
package com.jr.money.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat answers the share SDK at <package>.wxapi.WXEntryActivity; the manifest lets it in.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatStartsTheShareSdksCallback() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ComponentName entry = new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity");
        // getActivityInfo throws if the component is not declared, so this lookup is itself part
        // of the check.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0);
        assertTrue(info.exported);
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent().setComponent(entry)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
