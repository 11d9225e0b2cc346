package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Stand-in for Umeng push's PushAgent: no push service is reached. register answers on the main
 * thread with a device token derived from the device's id; aliases are kept.
 */
public class PushAgent {

    private static PushAgent instance;
    private final Context context;
    private boolean debugMode;
    private String alias;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void register(final IUmengRegisterCallback callback) {
        // No token is fetched: it joins the package name and ANDROID_ID, so it stays the same per
        // app and device, and onFailure is never called.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String token = "token-" + context.getPackageName() + "-" + androidId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void onAppStart() {
    }

    /**
     * Answers at once on the calling thread, before addAlias returns, with no server round trip as
     * in the library.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        this.alias = type + ":" + alias;
        callBack.onMessage(true, this.alias);
    }
}
