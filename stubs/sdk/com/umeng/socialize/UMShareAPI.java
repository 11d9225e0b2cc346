package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's UMShareAPI: no share or sign-in service is reached. getPlatformInfo
 * answers on the main thread with a profile derived from the device (keys uid, name, iconurl), or
 * with an error or a cancel when {@link ShareAction#answer} asks for it.
 */
public class UMShareAPI {

    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The profile comes from the device, not from the platform, and the activity is never used;
     * for WEIXIN the uid is "weixin-" followed by the device id.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final ShareAction.Answer reply = ShareAction.answer;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = Integer.toHexString(Build.FINGERPRINT.hashCode());
        }
        final Map<String, String> profile = new HashMap<>();
        profile.put("uid", platform.name().toLowerCase() + "-" + androidId);
        profile.put("name", Build.MODEL + "-" + androidId);
        profile.put("iconurl", "android.resource://" + context.getPackageName() + "/"
                + context.getApplicationInfo().icon);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply == ShareAction.Answer.ERROR) {
                            listener.onError(platform, 0, new IllegalStateException("sign-in with " + platform + " failed"));
                        } else if (reply == ShareAction.Answer.CANCEL) {
                            listener.onCancel(platform, 0);
                        } else {
                            listener.onComplete(platform, 2, profile);
                        }
                    }
                });
            }
        });
    }

    /**
     * Empty here; the library needs this call from the activity to deliver sign-in results, but
     * this stub's answer never depends on it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
