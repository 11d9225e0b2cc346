package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/**
 * Stand-in for Alibaba Baichuan's trade SDK: no trade service is reached. asyncInit keeps the
 * application and answers success on the main thread; destory (the SDK's spelling) forgets it.
 */
public class AlibcTradeSDK {

    private static Application application;

    public static void asyncInit(Application app, final AlibcTradeInitCallback callback) {
        application = app;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static void destory() {
        application = null;
    }

    public static Application getApplication() {
        return application;
    }
}
