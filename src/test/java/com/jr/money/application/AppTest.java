/*
 * Checks that the app starts with the manifest's App class and that App's start-up has set its
 * context, a signature taken from the money.sign property and the image loader, with a device
 * token available once queued main-thread work has run.
 */
package com.jr.money.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void setSignSetting() {
        System.setProperty("money.sign", "sign-setting");
    }

    @Test
    public void applicationStartsAsTheManifestNamesIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getAppContext());
        assertEquals("sign-setting", App.getSignature());
        assertTrue(ImageLoader.getInstance().isInited());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(App.getDeviceToken());
    }
}
