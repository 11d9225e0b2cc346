/*
 * Sets up process-wide state and third-party SDKs when the application process starts. A static
 * initializer loads the native sign-jni library, so the native getSign is linked by the time
 * onCreate calls it and stores its result as the signature. The static fields serve as a shared
 * store of flags and values, read and written from elsewhere through plain, unsynchronized static
 * accessors. attachBaseContext installs MultiDex before onCreate runs. onCreate then records the
 * context, sets up logging, and initializes image loading, sharing and analytics, the trade SDK,
 * TaSDK and push registration, in that order.
 */
package com.jr.money.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.db.ta.sdk.TaSDK;
import com.jr.money.R;
import com.jr.money.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class App extends Application {

    /**
     * Filled in onCreate from the native getSign; setSignature can replace it afterwards.
     */
    private static String signature;
    private static boolean newUser;
    /**
     * Holds -100 until setServerTimeOffset is first called.
     */
    private static long serverTimeOffset = -100;
    /**
     * Null until onCreate runs; onCreate stores the application itself here.
     */
    private static Context appContext;
    /**
     * This is the only flag that starts true; the other flags start false, and the ids and strings
     * start at zero or null.
     */
    private static boolean boxAdPending = true;
    private static boolean newOpen;
    private static long currentUserId;
    private static boolean splashAdOn;
    /**
     * Written by the push registration callback after onCreate returns, so it stays null until
     * registration succeeds and is left unchanged on failure.
     */
    private static String deviceToken;
    private static boolean manualRegister;

    static {
        // Runs when the class is first initialized, before onCreate, so getSign is linked when
        // onCreate calls it; if the library cannot be loaded, class initialization fails.
        System.loadLibrary("sign-jni");
    }

    public static boolean isManualRegister() {
        return manualRegister;
    }

    public static void setManualRegister(boolean manualRegister) {
        App.manualRegister = manualRegister;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String deviceToken) {
        App.deviceToken = deviceToken;
    }

    public static boolean isBoxAdPending() {
        return boxAdPending;
    }

    public static void setBoxAdPending(boolean boxAdPending) {
        App.boxAdPending = boxAdPending;
    }

    public static boolean isSplashAdOn() {
        return splashAdOn;
    }

    public static void setSplashAdOn(boolean splashAdOn) {
        App.splashAdOn = splashAdOn;
    }

    public static boolean isNewOpen() {
        return newOpen;
    }

    public static void setNewOpen(boolean newOpen) {
        App.newOpen = newOpen;
    }

    public static long getCurrentUserId() {
        return currentUserId;
    }

    public static void setCurrentUserId(long currentUserId) {
        App.currentUserId = currentUserId;
    }

    public static boolean isNewUser() {
        return newUser;
    }

    public static void setNewUser(boolean newUser) {
        App.newUser = newUser;
    }

    public static String getSignature() {
        return signature;
    }

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public static void setServerTimeOffset(long serverTimeOffset) {
        App.serverTimeOffset = serverTimeOffset;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        App.appContext = appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the SDK initializers run, so getAppContext returns a non-null context from
        // here on.
        appContext = this;
        signature = getSign();
        // LogLevel.NONE silences all Logger output, including the push failure message logged in
        // initPush.
        Logger.init("<====debug_full====>").logLevel(LogLevel.NONE);

        // These initializers run once per process on the main thread, in this order; push
        // registration comes last and completes asynchronously.
        initImageLoader();
        initShare();
        initTrade();
        TaSDK.init(this);
        initPush();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before any class of a secondary dex file is used.
        MultiDex.install(this);
    }

    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);

        // Push debug mode is turned on regardless of BuildInfo.debugEnabled, which is false.
        mPushAgent.setDebugMode(true);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                App.deviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged, and Logger is set to LogLevel.NONE, so nothing appears
                // and deviceToken is not changed.
                Logger.d(s + "===> deviceToken " + " " + s1);
            }
        });
    }

    public static void setSignature(String signature) {
        App.signature = signature;
    }

    private void initImageLoader() {

        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1000 by 1000 image
        // takes about 2 MB instead of 4 MB. By default images are cached on disk but not in
        // memory, and the launcher icon is shown while loading, for an empty URI and on failure.
        DisplayImageOptions defaultOptions =
                new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
                        .showImageOnFail(R.mipmap.ic_launcher).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        // Thread priority 3 is below the platform default of 5. LIFO loads the most recently
        // requested image first, and disk cache files are named by the MD5 of the image URI.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .defaultDisplayImageOptions(defaultOptions)
                        .threadPriority(3)
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .memoryCache(new WeakMemoryCache())
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();

        // ImageLoader is a process-wide singleton and must be initialized here before any image is
        // displayed through it.
        ImageLoader.getInstance().init(config);
    }

    private void initShare() {
        Config.isJumptoAppStore = true;

        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");

        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        // The share API is obtained only after both platform keys are set, and analytics then uses
        // the normal scenario type.
        UMShareAPI.get(this);
        //统计初始化
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * asyncInit returns at once, so onCreate moves on to TaSDK.init and push setup before the
     * trade SDK has finished initializing.
     */
    private void initTrade() {
        // Both callbacks only log.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.log("初始化阿里百川 成功");
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtils.log("初始化阿里百川 失败 code:" + i + "  " + s);
            }
        });
    }

    public native String getSign();
}
