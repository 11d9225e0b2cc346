/*
 * Shares a web link to one platform through the Umeng SDK. It builds a UMWeb from the URL, title,
 * description and a thumbnail, then hands it to a ShareAction with the caller's listener as
 * callback. For QQ and Qzone only, a random query parameter is first spliced into the URL. A
 * private helper picks one of three 2xx status code strings at random.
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

import java.util.Random;

/**
 * 分享助手，区别于{@literal PlainShareHelper},
 * 在分享到QQ或QQ空间时，会在URL的参数中增加随机参数以修改URL
 */
public class ShareHelper {

    /**
     * 分享
     *
     * @param activity    Android应用上下文
     * @param shareMedia  要分享的目标平台
     * @param targetUrl   分享的目标地址
     * @param umImageUrl  分享的图片地址
     * @param umTitle     分享标题
     * @param umText      分享文本
     * @param listener    分享结果回调
     */
    public static void share(@NonNull Activity activity,
                             @NonNull SHARE_MEDIA shareMedia,
                             @NonNull String targetUrl,
                             String umImageUrl, String umTitle, String umText,
                             @NonNull UMShareListener listener) {
        //分享图标，未指定图片地址时使用默认图标
        UMImage image = null;
        if (umImageUrl == null) {
            image = new UMImage(activity, R.mipmap.ic_launcher2);
        } else {
            image = new UMImage(activity, umImageUrl);
        }

        //分享到QQ和QQ空间时在URL参数中插入随机参数
        String appendedTargetUrl = targetUrl;
        // Every other platform receives targetUrl untouched.
        if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
            // nextInt(10000) yields 0..9999, so the value is always 80000..89999. For example, a
            // draw of 4321 gives "kk=84321&".
            String modifier = "kk=" + (new Random().nextInt(10000) + 80000) + "&";
            appendedTargetUrl = appendedTargetUrl.replace("?", "?" + modifier);
        }

        UMWeb umWeb = new UMWeb(appendedTargetUrl);
        umWeb.setTitle(umTitle);
        umWeb.setThumb(image);
        umWeb.setDescription(umText);

        new ShareAction(activity).setPlatform(shareMedia)
                .setCallback(listener)
                .withMedia(umWeb)
                .share();
    }

    /**
     * 随机生成状态码
     */
    private static String randomStatusCode() {
        Random random = new Random();
        int randomRange = 3;
        int[] successCodes = new int[]{200, 201, 202};
        // nextInt(3) gives 0, 1 or 2, which always indexes inside the three-element array, so the
        // result is "200", "201" or "202".
        int index = random.nextInt(randomRange);
        int statusCode = successCodes[index];

        return String.valueOf(statusCode);
    }

}
