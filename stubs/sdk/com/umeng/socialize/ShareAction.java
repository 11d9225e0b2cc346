package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareAction: no share service is reached. share() reports onStart,
 * then the result (success, or what {@link #answer} asks for) through the listener, on the main
 * thread.
 */
public class ShareAction {

    /** How share() and UMShareAPI.getPlatformInfo answer; a test may set ERROR or CANCEL. */
    public enum Answer {SUCCESS, ERROR, CANCEL}

    public static volatile Answer answer = Answer.SUCCESS;

    /** The last media shared, for a caller that wants to see what went out. */
    public static volatile UMWeb lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        final SHARE_MEDIA media = platform;
        final UMShareListener callback = listener;
        final Answer reply = answer;
        lastShared = web;
        if (callback == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(media);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply == Answer.ERROR) {
                            callback.onError(media, new IllegalStateException("share to " + media + " failed"));
                        } else if (reply == Answer.CANCEL) {
                            callback.onCancel(media);
                        } else {
                            callback.onResult(media);
                        }
                    }
                });
            }
        });
    }
}
