/*
 * Shares a web link to one social platform through the Umeng SDK. The link, title, description and
 * a thumbnail are packed into a UMWeb, and a ShareAction sends it with the caller's listener as
 * callback. Unlike ShareHelper, the URL is never rewritten.
 */
package com.jr.money.common.share;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jr.money.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享助手，区别于{@literal ShareHelper},仅分享传入的URL
 */
public class PlainShareHelper {

    /**
     * Builds the same web share as ShareHelper.share, but sends umTargetUrl exactly as given on
     * every platform.
     */
    public static void share(@NonNull Activity activity,
                             @NonNull SHARE_MEDIA shareMedia,
                             @NonNull String umTargetUrl,
                             String umImageUrl, String umTitle, String umText,
                             @NonNull UMShareListener listener) {
        UMImage image = null;
        // Only null falls back to the bundled launcher icon. An empty string is not treated as
        // missing and is still used as an image URL.
        if (umImageUrl == null) {
            image = new UMImage(activity, R.mipmap.ic_launcher2);
        } else {
            image = new UMImage(activity, umImageUrl);
        }
        UMWeb umWeb = new UMWeb(umTargetUrl);
        umWeb.setTitle(umTitle);
        umWeb.setThumb(image);
        umWeb.setDescription(umText);

        // The share outcome is reported through the listener set with setCallback.
        new ShareAction(activity).setPlatform(shareMedia)
                .setCallback(listener)
                .withMedia(umWeb)
                .share();
    }

}
