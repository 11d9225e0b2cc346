/*
 * Shares one URL through ShareHelper and PlainShareHelper to several platforms, reading back the
 * web object the share action last recorded and the listener callbacks in arrival order.
 */
package com.jr.money.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A web share goes to the share SDK with the given texts; only QQ and QZone get the kk= marker.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private static final String URL = "http://server.example/s?u=7";
    /**
     * Each test instance gets its own activity and result list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> results = new ArrayList<>();
    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            results.add(media + " ok");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            results.add(media + " error");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            results.add(media + " cancel");
        }
    };

    /**
     * Plain shares pass no image; after either call the main looper is idled so the listener
     * callback runs before the recorded share is read.
     */
    private UMWeb shareWith(SHARE_MEDIA media, boolean plain) {
        if (plain) {
            PlainShareHelper.share(activity, media, URL, null, "title", "text", listener);
        } else {
            ShareHelper.share(activity, media, URL, "http://img.example/a.png", "title", "text", listener);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ShareAction.lastShared;
    }

    @Test
    public void qqAndQzoneUrlsGetARandomMarker() {
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE}) {
            UMWeb web = shareWith(media, false);
            assertTrue(web.toUrl(), web.toUrl().matches("http://server\\.example/s\\?kk=8\\d{4}&u=7"));
            assertEquals("title", web.getTitle());
            assertEquals("text", web.getDescription());
        }
        // WeChat through ShareHelper and QQ through PlainShareHelper keep the URL unchanged.
        assertEquals(URL, shareWith(SHARE_MEDIA.WEIXIN, false).toUrl());
        assertEquals(URL, shareWith(SHARE_MEDIA.QQ, true).toUrl());
        // Every share, marked or not, reports success, in the order the shares were made.
        assertEquals("[QQ ok, QZONE ok, WEIXIN ok, QQ ok]", results.toString());
    }
}
