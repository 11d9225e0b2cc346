/*
 * Runs an Android offer wall: it starts a server session, loads install and sign-in task lists,
 * downloads and installs task packages, and reports each task step back to the server. The
 * singleton is built with getInstance, then init sets up preferences, the HTTP client and the
 * signing key. init then fetches the server clock offset, and only after that requests the session
 * token that fires the init listener. loadingWallInit registers the broadcast receivers that move
 * a task from install to completion, and destroyWall unregisters them. Every signed request takes
 * its token from getAccessToken and signs its parameters with ApiConstants.signKey.
 */
package com.telvitix.ericwall;

import static com.telvitix.ericwall.constants.ReceiverConstants.ACTION_COMPLETE_TASK;
import static com.telvitix.ericwall.constants.ReceiverConstants.ACTION_INSTALL_TASK;
import static com.telvitix.ericwall.constants.ReceiverConstants.DOWNLOAD_APK_ACTION_INPROGRESS;
import static com.telvitix.ericwall.constants.ReceiverConstants.DOWNLOAD_APK_RECEIVER_PERMISSION;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.telvitix.appsign.util.ADSystemConstant;
import com.telvitix.ericwall.db.CurrentAppDao;
import com.telvitix.ericwall.bean.CurrentAppBean;
import com.telvitix.ericwall.bean.SignPointBean;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.bean.WallDataResponse;
import com.telvitix.ericwall.bean.WallInitResponse;
import com.telvitix.ericwall.constants.ApiConstants;
import com.telvitix.ericwall.listener.AdCallBack;
import com.telvitix.ericwall.listener.TokenListener;
import com.telvitix.ericwall.listener.WallDataCallBack;
import com.telvitix.ericwall.listener.WallInitListener;
import com.telvitix.ericwall.service.ApplicationInstallReceiver;
import com.telvitix.ericwall.statuscheck.CheckProcessService;
import com.telvitix.ericwall.utils.AndroidUtils;
import com.telvitix.ericwall.utils.BasePreferences;
import com.telvitix.ericwall.utils.ConvertNumberUtils;
import com.telvitix.ericwall.utils.EricDataHandleUtils;
import com.telvitix.ericwall.utils.FileUtils;
import com.telvitix.ericwall.utils.LogUtil;
import com.telvitix.ericwall.utils.SignUtil;
import com.telvitix.ericwall.utils.ToastUtils;
import com.telvitix.ericwall.utils.UUIDS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton whose static fields hold the context, app ID, listener, token and
 * preferences. The static report methods and the token logic read these fields without an
 * instance, so getInstance and init must run before any of them.
 */
public class EricWallManager {
    /**
     * Created lazily in getInstance with double-checked locking and never reset afterwards.
     */
    private static EricWallManager ericWallInstance;
    /**
     * Application context set by the private constructor; every receiver registration, toast and
     * device query goes through it.
     */
    private static Context appContext;
    private static String appId;
    /**
     * Receives the final outcome of the init chain: initError for network failures, initFail for a
     * bad code or unparseable reply, initSuccess once a token is stored.
     */
    private static WallInitListener InitListener;
    /**
     * In-memory copy of the last token from an init or token request; getAccessToken returns this
     * value even when it only starts an asynchronous refresh.
     */
    private static String accessToken;
    /**
     * Set by init and rebuilt by every getAccessToken call; holds the token, its refresh time and
     * the server time difference under the same preference file name.
     */
    private static BasePreferences preferences;
    /**
     * Non-null only between loadingWallInit and destroyWall, which is how destroyWall knows the
     * receivers are registered.
     */
    private ApplicationInstallReceiver applicationInstallReceiver;
    //此处提供数据在任务完成时，主动上传
    private static String param = "";
    //用于本地存储应用信息
    public static CurrentAppDao installWallDb;

    /**
     * Drives the task flow from broadcasts: an install action reports the install and opens the
     * app, a complete action reports the reward, and clock changes resynchronise the server time
     * offset.
     */
    BroadcastReceiver APK_InstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mcontext, Intent intent) {
            LogUtil.e("收到安装广播---发出来的");
            // Actions are matched by reference against the shared constants, so only intents that
            // carry those same action string instances enter this branch.
            if (intent.getAction() == ACTION_INSTALL_TASK) {
                // The task shown here is whatever the database marks as current, which startTask
                // and the download path set through updateCurrentApp before the installer runs.
                CurrentAppBean currentAppBean = installWallDb.getCurrentApp();
                LogUtil.e("收到安装广播---发出来的" + currentAppBean.getPackageName());
                // The install report is sent before the app is opened, so it goes out even if
                // opening fails.
                reportAppInstallSuccess(currentAppBean.getTaskID());
                boolean opened = AndroidUtils.openApplication(appContext, currentAppBean.getPackageName());
                LogUtil.e("打开应用" + currentAppBean.getAppName() + opened);
                if (opened) {
                    if (currentAppBean.getTaskType() == 0) {
                        ToastUtils.showToastAsLong(appContext, install_Tip);
                    } else {
                        ToastUtils.showToastAsLong(appContext, sign_Tip);
                    }
                    // After a successful open, message 2 to the handler starts CheckProcessService
                    // three seconds later.
                    handler.sendEmptyMessageDelayed(2, 3000);
                } else {
                    ToastUtils.showToastAtThread(appContext, "打开应用失败，请重新打开体验");
                }
            } else if (intent.getAction() == ACTION_COMPLETE_TASK) {
                // task_type 0 means an install/experience task and 1 a sign-in task, matching the
                // type that HandleADWallData stamps on each list item; any other value is ignored.
                int task_type = intent.getExtras().getInt("task_type");
                if (task_type == 0) {
                    //此处上传任务完成回调
                    reportAppComplete(intent.getExtras().getString("task_id"));
                    ToastUtils.showToastAsLong(mcontext, "体验成功,获得奖励");
                } else if (task_type == 1) {
                    reportAppSignComplete(intent.getExtras().getString("task_id"));
                    ToastUtils.showToastAsLong(mcontext, "签到成功,获得奖励");
                }
            } else if (intent.getAction() == "android.intent.action.TIMEZONE_CHANGED"
                    || intent.getAction() == "android.intent.action.TIME_SET") {
                // A time or timezone change alters the local clock, so the stored server offset
                // must be refetched or signed timestamps would drift.
                LogUtil.e("系统时间变化，更新时间");
                updateServerTime();
            }
        }
    };

    /**
     * 调试模式，布尔型，默认为 false
     * 开启调试模式后，会在控制台输出一些 Log 信息，Release 中关闭调试模式
     */
    public void setDebug(boolean debug) {
        // A static flag, so the setting applies to all logging across the SDK, not just to this
        // instance.
        LogUtil.isDebug = debug;
    }

    public void setParam(String para) {
        // param is static, so the value set here is what both completion reports send until it is
        // changed; it starts as the empty string.
        this.param = para;
    }

    public void init(String APPID, WallInitListener InitListener) {
        // Both arguments are checked before any state changes, so a failed check leaves the
        // manager uninitialised.
        if (TextUtils.isEmpty(APPID)) {
            throw new NullPointerException("appID is null ,please put it value");
        } else if (InitListener == null) {
            throw new NullPointerException("InitListener is null ,please put it value");
        }
        // Assigns the static listener used by getServerTime and requestInitApp callbacks, which
        // run after init has returned.
        this.InitListener = InitListener;
        // Preferences must exist before getServerTime because its success path writes the time
        // difference into them.
        preferences = new BasePreferences(appContext, "Eric_wall_preference");
        //生成钱包唯一id
        UUIDS.buidleID(appContext).check();
        // appId is set before getServerTime starts, since requestInitApp reads it once the server
        // time arrives.
        appId = APPID;
        //初始化网络请求
        initOKHttp();
        //获取签名秘钥
        ApiConstants.signKey = ADSystemConstant.getADAC(appContext);
        //获取服务器时间差
        getServerTime();
        // The sound asset is copied to external storage only once; later inits skip the copy when
        // the file is already there, and a copy failure is only printed.
        if (!new File(FileUtils.SDPATH + "box_open.mp3").exists()) {
            try {
                copyBigDataToSD("box_open.mp3", "box_open.mp3");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载Wall ，注册广播接收器
     */
    public void loadingWallInit() {
        // Registers two receivers: one for system package-added events filtered on the package
        // scheme, and the internal task receiver for the SDK actions and clock changes.
        applicationInstallReceiver = new ApplicationInstallReceiver();
        IntentFilter mIntent = new IntentFilter();
        mIntent.addAction("android.intent.action.PACKAGE_ADDED");
        mIntent.addDataScheme("package");
        appContext.registerReceiver(applicationInstallReceiver, mIntent);
        IntentFilter mIntentInstallReceiver = new IntentFilter();
        mIntentInstallReceiver.addAction(ACTION_INSTALL_TASK);
        mIntentInstallReceiver.addAction(ACTION_COMPLETE_TASK);
        mIntentInstallReceiver.addAction("android.intent.action.TIMEZONE_CHANGED");
        mIntentInstallReceiver.addAction("android.intent.action.TIME_SET");
        //只接收持有签名级权限的发送者（本应用）的广播，其他应用无法伪造任务完成
        appContext.registerReceiver(APK_InstallReceiver, mIntentInstallReceiver, DOWNLOAD_APK_RECEIVER_PERMISSION, null);
    }

    /**
     * Streams an asset file into FileUtils.SDPATH in 1024-byte chunks, overwriting any file of the
     * same name.
     */
    private void copyBigDataToSD(String assetName, String fileName) throws IOException {
        OutputStream myOutput = new FileOutputStream(FileUtils.SDPATH + fileName);
        InputStream myInput = appContext.getAssets().open(assetName);
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        int length = myInput.read(buffer);
        while (length > 0) {
            myOutput.write(buffer, 0, length);
            length = myInput.read(buffer);
        }

        // The output is flushed before closing so the last chunk reaches the file.
        myOutput.flush();
        myInput.close();
        myOutput.close();
    }

    /**
     * 获取服务器时间差
     */
    private void updateServerTime() {
        // Same request as getServerTime but without the init chain: it only refreshes the stored
        // offset and just logs failures.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils
                .get()
                .url(ApiConstants.getUrl(ApiConstants.serverTimePath))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleServerTimeUpdate(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(call.request().url() + e.toString());
                    }

                    private void handleServerTimeUpdate(String response, int id) {
                        LogUtil.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 1 updates the offset; any other code or bad JSON leaves
                            // the old stored difference in place.
                            if (jsonObject.getInt("code") == 1) {
                                //更新服务器时间差
                                long time = jsonObject.getLong("data") - System.currentTimeMillis();
                                preferences.saveLong("server_time_difference", time);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * First step of the init chain: fetch the server clock, store the offset, then request the
     * session token.
     */
    private void getServerTime() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils
                .get()
                .url(ApiConstants.getUrl(ApiConstants.serverTimePath))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseServerTime(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(call.request().url() + e.toString());
                        // A network failure ends initialisation here through initError;
                        // requestInitApp is never reached.
                        InitListener.initError(e.toString());
                    }

                    private void parseServerTime(String response, int id) {
                        LogUtil.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The offset is the server time minus the local time, so a server
                            // reading of 1,000,500 ms against a local 1,000,000 ms stores 500.
                            if (jsonObject.getInt("code") == 1) {
                                //更新服务器时间差
                                long time = jsonObject.getLong("data") - System.currentTimeMillis();
                                // requestInitApp signs with
                                // SignUtil.getCurrentTimestamp(preferences), so the offset has to
                                // be saved before that request is built.
                                preferences.saveLong("server_time_difference", time);
                                //在获取服务器时间之后再去进行初始化
                                requestInitApp();
                            } else {
                                // A non-1 code or a parse error both report initFail, keeping
                                // initError for transport failures only.
                                InitListener.initFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            InitListener.initFail();
                        }
                    }
                });
    }

    /**
     * 注销广播接收器
     */
    public void destroyWall() {
        // Unregisters the package receiver, then the task receiver only when the package receiver
        // was set, because loadingWallInit registers both together.
        if (applicationInstallReceiver != null) {
            appContext.unregisterReceiver(applicationInstallReceiver);
        }
        //两个接收器由 loadingWallInit 一起注册
        if (APK_InstallReceiver != null && applicationInstallReceiver != null) {
            appContext.unregisterReceiver(APK_InstallReceiver);
        }
        // Clearing the field makes a second destroyWall call skip both unregister calls.
        applicationInstallReceiver = null;
    }

    /**
     * 单例初始化 ，获取唯一实例
     */
    private EricWallManager(Context context) {
        // Keeping the application context instead of the caller's context lets the static fields
        // outlive any single Activity.
        appContext = context.getApplicationContext();
        // The database helper is built with the caller's context and shared statically through
        // installWallDb.
        installWallDb = new CurrentAppDao(context);
    }

    /**
     * Only the first non-null context builds the instance; later calls return the same object and
     * ignore their context.
     */
    public static EricWallManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null ,please put it value");
        }
        // The outer null check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each building one.
        if (ericWallInstance == null) {
            synchronized (EricWallManager.class) {
                if (ericWallInstance == null) {
                    ericWallInstance = new EricWallManager(context);
                }
            }
        }
        return ericWallInstance;
    }

    /**
     * Builds a signed parameter set of device identifiers and app ID, posts it to the init path,
     * and on success caches the token, its time and the server-assigned once ID.
     */
    private static void requestInitApp() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
            params.put("nonceStr", SignUtil.generateNonceStr());
            params.put("devId", AndroidUtils.getImei(appContext));
            params.put("imsi", AndroidUtils.getImsi(appContext));
            params.put("android", AndroidUtils.getAndroidId(appContext));
            params.put("device", AndroidUtils.getDevice(appContext));
            params.put("wifi", AndroidUtils.getWifiSsid(appContext));
            params.put("mac", AndroidUtils.getMac());
            params.put("onceId", UUIDS.getUUID());
            params.put("packageName", AndroidUtils.getAppProcessName(appContext));
            params.put("appId", appId);
            // The signature covers every entry already in the map, so sign must be the last
            // parameter added; anything put in afterwards would not be signed.
            params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
            // Logs each parameter as key:value on its own line; HashMap iteration gives no fixed
            // key order.
            Set keys = params.keySet();
            StringBuffer sb = new StringBuffer();
            for (Object key : keys) {
                sb.append(key + ":" + params.get(key) + "\n");
            }
            LogUtil.e(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
        // The request goes out even if building the parameters threw, in which case it carries
        // only the entries added before the exception.
        OkHttpUtils
                .post()
                .url(ApiConstants.getUrl(ApiConstants.initPath))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleInitResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("初始化异常：" + e.toString());
                        InitListener.initError(e.toString());
                    }

                    private void handleInitResponse(String response, int id) {
                        try {
                            WallInitResponse initResponse = JSON.parseObject(response, WallInitResponse.class);
                            // Only code 1 counts as success; a null data object throws inside the
                            // try and is reported as initFail.
                            if (initResponse.getCode() == 1) {
                                //获取到token进行缓存
                                preferences.saveString("token", initResponse.getData().getToken());
                                //获取唯一ID缓存起来

                                UUIDS.buidleID(appContext).updata(initResponse.getData().getOnceId());
                                LogUtil.e("初始化成功");
                                // The token is saved both in preferences and in the static field,
                                // so getAccessToken can return it from either source.
                                accessToken = initResponse.getData().getToken();
                                // The local time of this reply is the base for the two-hour expiry
                                // check in getAccessToken.
                                long refresh_token_time = System.currentTimeMillis();
                                //缓存刷新token时间
                                preferences.saveLong("refresh_token_time", refresh_token_time);
                                // initSuccess fires only after the token, once ID and refresh time
                                // have all been stored.
                                InitListener.initSuccess();
                            } else {
                                LogUtil.e("初始化失败" + response);
                                InitListener.initFail();
                            }
                        } catch (Exception e) {
                            LogUtil.e("初始化解析异常" + e.toString());
                            InitListener.initFail();
                        }
                    }
                });
    }

    /**
     * 会优先去判断缓存中的token是否过期，如果已过期则去重新请求接口，返回req。
     * 如果未过期，则直接返回该token
     */
    public static String getAccessToken(TokenListener listener) {
        // The token is treated as expired after 2 * 60 * 60 * 1000 = 7,200,000 ms; fetched 3 hours
        // ago gives 10,800,000, which triggers a new token request.
        long tokenRefresh = System.currentTimeMillis();
        preferences = new BasePreferences(appContext, "Eric_wall_preference");
        // Age is measured against the local time saved on the last successful init or token reply,
        // not against the server clock.
        long dataTime = tokenRefresh - preferences.getLong("refresh_token_time");
        LogUtil.e("时间差" + dataTime);
        try {
            // An expired token is refreshed asynchronously and the listener is called from the
            // request callback; otherwise it is called synchronously with the stored token.
            if (dataTime > 2 * 60 * 60 * 1000) {
                initToken(tokenRefresh, listener);
            } else {
                listener.TokenSuccess(preferences.getString("token"));
            }
        } catch (Exception e) {
            LogUtil.e("刷新toke异常" + e.toString());
            listener.TokenError();
        }
        // The return value is only the field as it stands now; on the refresh path the new token
        // reaches the caller solely through the listener.
        return accessToken;
    }

    /**
     * Selects how reward points are shown: 1 scales server points by radioOrPoint, 2 replaces
     * install and sign points with radioOrPoint as a whole number, and 0 sets neither.
     */
    private int pointModel = 0;
    /**
     * Used as a multiplier in mode 1 and cast to int as a fixed point value in mode 2; with mode 1
     * and 0.5, a 100-point install shows as 50.
     */
    private float radioOrPoint = 1f;
    /**
     * Tips shown when the app opens from the install broadcast; startTask overwrites them with the
     * chosen task's step tip or sign description.
     */
    private String install_Tip = "请打开应用体验3分钟";
    private String sign_Tip = "请打开应用体验3分钟";

    /**
     * Must be called before loading lists, because HandleADWallData reads the mode and ratio while
     * building each item.
     */
    public void setPointModel(int type, float radio) {
        this.pointModel = type;
        this.radioOrPoint = radio;
    }

    /**
     * Repeats requestInitApp's signed init call but reports to the given token listener instead of
     * the init listener, and leaves initialisation state alone.
     */
    private static void requestToken(final TokenListener listener) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
            params.put("nonceStr", SignUtil.generateNonceStr());
            params.put("devId", AndroidUtils.getImei(appContext));
            params.put("imsi", AndroidUtils.getImsi(appContext));
            params.put("android", AndroidUtils.getAndroidId(appContext));
            params.put("device", AndroidUtils.getDevice(appContext));
            params.put("wifi", AndroidUtils.getWifiSsid(appContext));
            params.put("mac", AndroidUtils.getMac());
            params.put("onceId", UUIDS.getUUID());
            params.put("packageName", AndroidUtils.getAppProcessName(appContext));
            params.put("appId", appId);
            // Signed last, so the signature covers all device and app parameters in the map.
            params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
            Set keys = params.keySet();
            StringBuffer sb = new StringBuffer();
            for (Object key : keys) {
                sb.append(key + ":" + params.get(key) + "\n");
            }
            LogUtil.e(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
        OkHttpUtils
                .post()
                .url(ApiConstants.getUrl(ApiConstants.initPath))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleInitTokenResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("初始化异常：" + e.toString());
                        listener.TokenError();
                    }

                    private void handleInitTokenResponse(String response, int id) {
                        try {
                            WallInitResponse initResponse = JSON.parseObject(response, WallInitResponse.class);
                            if (initResponse.getCode() == 1) {
                                //获取到token进行缓存
                                preferences.saveString("token", initResponse.getData().getToken());
                                //获取唯一ID缓存起来
                                UUIDS.buidleID(appContext).updata(initResponse.getData().getOnceId());
                                LogUtil.e("初始化成功");
                                accessToken = initResponse.getData().getToken();
                                long refresh_token_time = System.currentTimeMillis();
                                //缓存刷新token时间
                                preferences.saveLong("refresh_token_time", refresh_token_time);
                                // The listener gets the freshly stored token, the same value
                                // written to preferences and to the static field.
                                listener.TokenSuccess(accessToken);
                            } else {
                                LogUtil.e("初始化失败" + response);
                                listener.TokenError();
                            }
                        } catch (Exception e) {
                            LogUtil.e("初始化解析异常" + e.toString());
                            listener.TokenError();
                        }
                    }
                });
    }

    /**
     * tokenRefresh is accepted but not used; the request records its own time once the reply
     * arrives.
     */
    private static void initToken(long tokenRefresh, final TokenListener listener) {
        requestToken(listener);
    }

    /**
     * Installs one shared OkHttp client for all OkHttpUtils calls, so it must run before the first
     * request in getServerTime.
     */
    private static void initOKHttp() {
        // Cookies are cached in memory and also stored in shared preferences, so server cookies
        // persist across app restarts.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(appContext));
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        // Replaces OkHttpUtils' global client, which also affects any other code in the app that
        // uses OkHttpUtils.
        OkHttpUtils.initClient(httpClient);
    }

    /**
     * 获取活动钱包广告数据
     */
    public void loadAdList(final int pageIndex, final int pageSize, final WallDataCallBack callBack) {
        // Loads one page of install tasks: it obtains a valid token first, then posts a signed
        // page request and passes the reply to HandleADWallData as type 0.
        getAccessToken(new TokenListener() {
            @Override
            public void TokenSuccess(String token) {
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("pageIndex", String.valueOf(pageIndex));
                    params.put("pageSize", String.valueOf(pageSize));
                    params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
                    params.put("nonceStr", SignUtil.generateNonceStr());
                    params.put("token", token);
                    // The signature covers page index, size, timestamp, nonce and token; a signing
                    // exception is only printed and the request is still sent unsigned.
                    params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkHttpUtils
                        .post()
                        .url(ApiConstants.getUrl(ApiConstants.adListPath))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleWallResponse(response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e(e.toString());
                                callBack.loadError(e.toString());
                                LogUtil.e("加载应用列表异常" + e.toString());
                            }

                            private void handleWallResponse(String response, int id) {
                                LogUtil.e(response);

                                try {
                                    WallDataResponse wallDataResponse = JSON.parseObject(response, WallDataResponse.class);
                                    // Type 0 marks every item as an install task, which later
                                    // decides which tip startTask keeps and which report the
                                    // complete broadcast sends.
                                    HandleADWallData( 0,/*应用数据*/wallDataResponse, callBack);
                                } catch (Exception e) {
                                    LogUtil.e("加载应用列表解析异常" + e.toString());
                                    callBack.loadError(e.toString());
                                }
                            }
                        });
            }

            @Override
            public void TokenError() {
                callBack.loadError("获取token失败");
            }
        });
    }

    /**
     * 注意修改请求的域名，以得到相应的地址
     *
     * @param hostName 请求的域名
     */
    public void setHostName(String hostName) {
        // Changes the static host that ApiConstants.getUrl builds every endpoint from, so it must
        // be set before init for the server time and init calls to use it.
        ApiConstants.hostName = hostName;
    }

    /**
     * 获取活动钱包签到数据
     */
    public void loadAdSignList(final int pageIndex, final int pageSize, final WallDataCallBack callBack) {
        // Same flow as loadAdList but against the sign-in list path, and its items are tagged as
        // type 1.
        getAccessToken(new TokenListener() {
            @Override
            public void TokenSuccess(String token) {
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("pageIndex", String.valueOf(pageIndex));
                    params.put("pageSize", String.valueOf(pageSize));
                    params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
                    params.put("nonceStr", SignUtil.generateNonceStr());
                    params.put("token", token);
                    params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkHttpUtils
                        .post()
                        .url(ApiConstants.getUrl(ApiConstants.signListPath))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleSignListResponse(response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e("加载签到列表异常" + e.toString());
                                callBack.loadError(e.toString());
                            }

                            private void handleSignListResponse(String response, int id) {

                                LogUtil.e("签到列表" + response);
                                try {
                                    WallDataResponse wallDataResponse = JSON.parseObject(response, WallDataResponse.class);
                                    // Type 1 makes startTask keep the sign description as the tip
                                    // and lets the complete broadcast send the sign-in report.
                                    HandleADWallData(1,/*签到数据*/wallDataResponse, callBack);
                                } catch (Exception e) {
                                    LogUtil.e("加载签到列表解析异常" + e.toString());
                                    callBack.loadError(e.toString());
                                }
                            }
                        });
            }

            @Override
            public void TokenError() {
                callBack.loadError("获取token失败");
            }
        });
    }

    /**
     * Turns a list reply into WallDataBean items, applying the point mode and the local install
     * state to each, caches them in the database, and reports the list to the callback.
     */
    private void HandleADWallData(int type, WallDataResponse wallDataResponse, WallDataCallBack callBack) {

        // A non-1 code sends the server message to loadFail; nothing is saved in that case.
        if (wallDataResponse.getCode() == 1) {
            List<WallDataResponse.DataBean.RecordListBean> recordListBeans = wallDataResponse.getData().getRecordList();
            ArrayList<WallDataBean> data = new ArrayList<>();
            // A null or empty record list still counts as success: the callback receives an empty
            // list and the database is left as it was.
            if (recordListBeans == null || recordListBeans.size() == 0) {

            } else {
                // Copies task identity, media and description straight from the server record
                // before applying any point rules.
                for (WallDataResponse.DataBean.RecordListBean item : recordListBeans) {
                    WallDataBean wallDataBean = new WallDataBean();
                    wallDataBean.setTaskID(item.getId());
                    wallDataBean.setTaskName(item.getName());
                    wallDataBean.setTaskIcon(item.getIcon());
                    wallDataBean.setTaskDownloadUrl(item.getUrl());
                    wallDataBean.setTaskSize(item.getSize());
                    wallDataBean.setTaskPackageName(item.getPackageName());
                    wallDataBean.setTaskHumbnail(item.getPictures());
                    wallDataBean.setTaskDescription(item.getDescript());
                    // In mode 1 all point values are the server values times radioOrPoint; the tip
                    // truncates to int before converting, so 150 points at ratio 0.5 shows
                    // remainPointToYuan(75).
                    if (pointModel == 1) {
                        wallDataBean.setTaskStepTip("安装注册，体验" + item.getInstallTime() + "秒后，奖励"
                                + ConvertNumberUtils.remainPointToYuan((int) (item.getInstallPoint() * radioOrPoint))
                                + "MB流量");
                        // The total adds install and sign points before scaling, so 100 and 50 at
                        // ratio 0.5 give 75.
                        wallDataBean.setTaskTotalPoint((item.getInstallPoint() + item.getSignPoint()) * radioOrPoint);
                        wallDataBean.setFirstInstallPoint(item.getInstallPoint() * radioOrPoint);
                        wallDataBean.setFirstSignPoint(EricDataHandleUtils.handleSignData(item.getSignArr(), item.getSignPoint(), 1) * radioOrPoint);
                        wallDataBean.setOtherPoint(EricDataHandleUtils.handleSignData(item.getSignArr(), item.getSignPoint(), 0) * radioOrPoint);
                    } else if (pointModel == 2) {
                        //固定积分模式，安装积分使用设置的积分值
                        item.setInstallPoint((int) radioOrPoint);

                        // In mode 2 the install point was already overwritten with the fixed
                        // value, so the tip, total and first install points all use it unscaled.
                        wallDataBean.setTaskStepTip("安装注册，体验" + item.getInstallTime() + "秒后，奖励"
                                + ConvertNumberUtils.remainPointToYuan(item.getInstallPoint())
                                + "MB流量");
                        wallDataBean.setTaskTotalPoint((item.getInstallPoint() + item.getSignPoint()));
                        wallDataBean.setFirstInstallPoint(item.getInstallPoint());
                        wallDataBean.setFirstSignPoint(EricDataHandleUtils.handleSignData(item.getSignArr(), item.getSignPoint(), 1));
                        wallDataBean.setOtherPoint(EricDataHandleUtils.handleSignData(item.getSignArr(), item.getSignPoint(), 0));

                    }

                    wallDataBean.setSignDay(item.getSignDay());
                    wallDataBean.setTaskSignData(item.getSignArr());
                    // Install time arrives in seconds, as the tip text shows, and is stored
                    // multiplied by 1000; 180 becomes 180000.
                    wallDataBean.setTaskLeftTime(item.getInstallTime() * 1000);
                    wallDataBean.setIsCurrentApp(0);
                    wallDataBean.setSignCount(item.getSignCount());
                    // The sign entry is picked from the sign array by the current sign count and
                    // supplies the next sign-in time, point and description.
                    SignPointBean signPointBean = EricDataHandleUtils.getSignPointBeanByDay(item.getSignArr(), item.getSignCount());

                    // In mode 0 the sign time, sign point and description are not set, and the
                    // same holds for the point fields above.
                    if (pointModel == 1) {
                        wallDataBean.setTaskSignLeftTime(signPointBean.getTime() * 1000);
                        wallDataBean.setSignPoint((int) (signPointBean.getPoint() *
                                radioOrPoint));
                        wallDataBean.setSignDes(signPointBean.getDesc());
                    } else if (pointModel == 2) {
                        //固定积分模式，签到积分使用设置的积分值
                        signPointBean.setPoint((int) radioOrPoint);
                        // In mode 2 the entry's point was replaced by the fixed value just before,
                        // so the sign point shown equals (int) radioOrPoint.
                        wallDataBean.setTaskSignLeftTime(signPointBean.getTime() * 1000);
                        wallDataBean.setSignPoint(signPointBean.getPoint());
                        wallDataBean.setSignDes(signPointBean.getDesc());
                    }

                    //设置应用状态看看应用是否已经下载，或者已经安装
                    int taskStatus = checkAppStatus(item.getPackageName(), item.getName());
                    // The status reflects this device at load time: installed, downloaded package
                    // present, or neither, as worked out in checkAppStatus.
                    wallDataBean.setTaskStatus(taskStatus);
                    wallDataBean.setTaskType(type);
                    data.add(wallDataBean);
                }
                // Only non-empty lists reach the database, and they are saved before the callback
                // so database lookups made from the callback see the new items.
                installWallDb.saveWallData(data);
            }
            // The same list object is passed to the callback whether it holds items or is empty.
            callBack.loadSuccess(data);
        } else {
            callBack.loadFail(wallDataResponse.getMsg());
        }

    }


    /**
     * Returns 4 when the package is installed, otherwise 2 when a file named after the task exists
     * in the download folder, otherwise 1.
     */
    private int checkAppStatus(String packageName, String name) {
        int statuscode = 1;
        //查看应用是否安装，返回 打开状态
        if (AndroidUtils.CheckAppIsInstall(appContext, packageName)) {
            // Installation is checked first, so an installed app reports 4 even when its package
            // file is still on disk.
            statuscode = 4;
        } else {
            //查看应用是否安装包是否下载 返回 安装状态
            File packageApp = new File(FileUtils.getApksDownloadPath(), name);
            if (packageApp.exists()) {
                // The file is looked up by the bare task name, which is the name downloadApk gives
                // the file after stripping its .caf suffix.
                statuscode = 2;
            }
        }
        return statuscode;
    }

    /**
     * Starts or resumes one task: it stores the tip for later toasts, refreshes the install state,
     * and then opens the app, installs a downloaded package, or downloads it.
     */
    public void startTask(final WallDataBean wallDataBean, final AdCallBack callBack) {
        if (wallDataBean == null) {

            callBack.error("wallDataBean is null ");
            return;
        } else {
            // The tips are stored before anything else because the install broadcast, which
            // arrives later, toasts them through the receiver.
            if (wallDataBean.getTaskType() == 0) {
                this.install_Tip = wallDataBean.getTaskStepTip();
            } else if (wallDataBean.getTaskType() == 1) {
                this.sign_Tip = wallDataBean.getSignDes();
            }
            //检查应用当前的安装、下载状态
            wallDataBean.setTaskStatus(checkAppStatus(wallDataBean.getTaskPackageName(), wallDataBean.getTaskName()));
        }
        // After the refresh above the status is 1, 2 or 4; an installed app follows this branch
        // and is opened directly.
        if (wallDataBean.getTaskStatus() == 6 || wallDataBean.getTaskStatus() == 4) {
            // Records this task through updateCurrentApp so the receiver's getCurrentApp lookup
            // refers to it.
            int result = installWallDb.updateCurrentApp(wallDataBean.getTaskID());
            LogUtil.e("更新数据库----" + wallDataBean.getTaskName() + "------" + wallDataBean.getTaskPackageName() + result);
            // Installation is checked again here; if the app has disappeared since the status
            // check, the code falls back to installing the package file or downloading it.
            if (AndroidUtils.CheckAppIsInstall(appContext, wallDataBean.getTaskPackageName())) {
                boolean ifopen = AndroidUtils.openApplication(appContext, wallDataBean.getTaskPackageName());
                LogUtil.e("打开应用" + wallDataBean.getTaskName() + ifopen);
                if (ifopen) {
                    if (wallDataBean.getTaskType() == 0) {
                        ToastUtils.showToastAsLong(appContext, wallDataBean.getTaskStepTip());
                    } else {
                        ToastUtils.showToastAsLong(appContext, wallDataBean.getSignDes());
                    }
                    handler.sendEmptyMessageDelayed(2, 3000);
                } else {
                    ToastUtils.showToastAtThread(appContext, "打开应用失败，请重新打开体验");
                }
            } else {
                // The same install-or-download fallback used for statuses 1 and 2 below.
                File packageApp = new File(FileUtils.getApksDownloadPath(), wallDataBean.getTaskName());
                if (packageApp.exists()) {
                    boolean ifInstall = AndroidUtils.installApk(appContext, packageApp.getAbsolutePath());
                    if (ifInstall) {
                        int res = installWallDb.updateCurrentApp(wallDataBean.getTaskID());
                        if (res != 1) {
                            LogUtil.e("更新应用状态失败" + wallDataBean.getTaskName() + "-------更新行数:" + res);
                        }
                    }
                    LogUtil.e("调起安装" + wallDataBean.getTaskName() + ifInstall);
                } else {
                    // The download completion handler reports the download, renames the file and
                    // starts the installer itself.
                    downloadApk(wallDataBean.getTaskDownloadUrl(), wallDataBean.getTaskID(), wallDataBean.getTaskName(), callBack);
                }
            }
        }
        // Status 1 means no file was found during the status check; the file is checked again in
        // case it appeared since, and otherwise a download starts.
        if (wallDataBean.getTaskStatus() == 1) {
            File packageApp = new File(FileUtils.getApksDownloadPath(), wallDataBean.getTaskName());
            if (packageApp.exists()) {
                boolean ifInstall = AndroidUtils.installApk(appContext, packageApp.getAbsolutePath());
                if (ifInstall) {
                    int result = installWallDb.updateCurrentApp(wallDataBean.getTaskID());
                    if (result != 1) {
                        LogUtil.e("更新应用状态失败" + wallDataBean.getTaskName() + "-------更新行数:" + result);
                    }
                }
                LogUtil.e("调起安装" + wallDataBean.getTaskName() + ifInstall);
            } else {
                downloadApk(wallDataBean.getTaskDownloadUrl(), wallDataBean.getTaskID(), wallDataBean.getTaskName(), callBack);
            }
        }
        // Status 2 means the package file was on disk, so normally the installer is launched
        // without downloading again.
        if (wallDataBean.getTaskStatus() == 2) {
            File packageApp = new File(FileUtils.getApksDownloadPath(), wallDataBean.getTaskName());
            if (packageApp.exists()) {
                boolean ifInstall = AndroidUtils.installApk(appContext, packageApp.getAbsolutePath());
                if (ifInstall) {
                    int result = installWallDb.updateCurrentApp(wallDataBean.getTaskID());
                    if (result != 1) {
                        LogUtil.e("更新应用状态失败" + wallDataBean.getTaskName() + "-------更新行数:" + result);
                    }
                }
                LogUtil.e("调起安装" + wallDataBean.getTaskName() + ifInstall);
            } else {
                downloadApk(wallDataBean.getTaskDownloadUrl(), wallDataBean.getTaskID(), wallDataBean.getTaskName(), callBack);
            }
        }
        // The refreshed status is never 3, so this branch runs only if checkAppStatus returns 3.
        if (wallDataBean.getTaskStatus() == 3) {
            downloadApk(wallDataBean.getTaskDownloadUrl(), wallDataBean.getTaskID(), wallDataBean.getTaskName(), callBack);
        }

    }


    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * this singleton, normally the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2 is what the open paths schedule after three seconds to start
            // CheckProcessService.
            if (msg.what == 2) {
                Intent intent = new Intent(appContext, CheckProcessService.class);
                appContext.startService(intent);
                LogUtil.e("直接启动服务运行");
            }
        }
    };

    private void downloadApk(String downloadUrl, final int taskID, final String taskName, final AdCallBack callBack) {
        // Downloads to the APK folder under the task name plus .caf, so a partial file never has
        // the bare name that checkAppStatus treats as a finished package.
        OkHttpUtils
                .get()
                .url(downloadUrl)
                .build()
                .execute(new FileCallBack(FileUtils.getApksDownloadPath(), taskName + ".caf") {
                    @Override
                    public void onResponse(File response, int id) {
                        handleDownloadedFile(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.error("apk 下载失败");
                    }

                    private void handleDownloadedFile(File response, int id) {
                        // The download report is sent first, regardless of whether the rename or
                        // the install that follows succeeds.
                        ReportAppDownloadSuccess(String.valueOf(taskID));
                        response.setWritable(true);
                        // Removing .caf gives the bare task-name path; a file at task1.caf becomes
                        // task1.
                        File apk = new File(response.getAbsolutePath().replace(".caf", ""));
                        boolean renamed = response.renameTo(apk);
                        LogUtil.e("重命名" + renamed);
                        callBack.downloadSuccess();
                        // Announces the finished package path to receivers that hold the SDK's
                        // receiver permission.
                        Intent downloadIntent = new Intent(DOWNLOAD_APK_ACTION_INPROGRESS);
                        downloadIntent.putExtra("apk_download_path", apk.getAbsolutePath());
                        appContext.sendBroadcast(downloadIntent, DOWNLOAD_APK_RECEIVER_PERMISSION);
                        // The current-app record is updated only when the installer was launched,
                        // so the later install broadcast finds this task.
                        boolean ifInstall = AndroidUtils.installApk(appContext, apk.getAbsolutePath());
                        if (ifInstall) {
                            int result = installWallDb.updateCurrentApp(taskID);
                            if (result != 1) {
                                LogUtil.e("更新应用状态失败" + taskName + "-------更新行数:" + result);
                            }
                        }
                        LogUtil.e("调起安装" + apk.getName() + "---------" + ifInstall);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Forwards the OkHttpUtils progress value and total size to the caller
                        // unchanged.
                        callBack.inProgress(progress, total);
                    }
                });
    }

    /**
     * 上报下载完成
     */
    private void ReportAppDownloadSuccess(final String taskID) {
        // Reports a finished download with a signed token and task ID; the reply is only logged,
        // and if the token cannot be obtained nothing is sent.
        getAccessToken(new TokenListener() {
            @Override
            public void TokenSuccess(String token) {
                Map<String, String> params = new HashMap<>();
                params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
                params.put("nonceStr", SignUtil.generateNonceStr());
                params.put("token", token);
                params.put("taskId", taskID);
                try {
                    // Signing happens after all four parameters are in place; on a signing
                    // exception the request is still posted without a sign.
                    params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkHttpUtils
                        .post()
                        .url(ApiConstants.getUrl(ApiConstants.downloadReportPath))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleDownloadReportResponse(response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e("下载失败=======" + taskID + e.toString());
                            }

                            private void handleDownloadReportResponse(String response, int id) {
                                LogUtil.e("下载成功=======" + taskID + response);

                            }
                        });
            }

            // An empty handler: on a token failure the download report is skipped without any
            // retry.
            @Override
            public void TokenError() {

            }
        });
    }

    /**
     * 上报应用已安装
     */
    private static void reportAppInstallSuccess(final String taskID) {
        // Static so the install receiver can call it; it sends the same signed token and task ID
        // fields as the download report, but to the install path.
        getAccessToken(new TokenListener() {
            @Override
            public void TokenSuccess(String token) {
                Map<String, String> params = new HashMap<>();
                params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
                params.put("nonceStr", SignUtil.generateNonceStr());
                params.put("token", token);
                params.put("taskId", taskID);
                try {
                    params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                OkHttpUtils
                        .post()
                        .url(ApiConstants.getUrl(ApiConstants.installReportPath))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleInstallReportResponse(response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e("安装上报失败=======" + taskID + e.toString());
                            }

                            private void handleInstallReportResponse(String response, int id) {
                                LogUtil.e("安装上报成功=======" + taskID + response);

                            }
                        });
            }

            // On a token failure the install report is not sent and the flow goes on to open the
            // app.
            @Override
            public void TokenError() {

            }
        });

    }

    /**
     * 上报任务积分领取
     */
    private void reportAppComplete(final String taskID) {
        // Reports an install task's reward claim, adding the caller-set param and the device IMEI
        // and IMSI to the signed fields.
        getAccessToken(new TokenListener() {
            @Override
            public void TokenSuccess(String token) {
                Map<String, String> params = new HashMap<>();
                params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
                params.put("nonceStr", SignUtil.generateNonceStr());
                params.put("token", token);
                params.put("taskId", taskID);
                // Sends whatever setParam last stored, or the empty string when it was never
                // called.
                params.put("param", param);
                params.put("imei", AndroidUtils.getImei(appContext));
                params.put("imsi", AndroidUtils.getImsi(appContext));
                try {
                    params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkHttpUtils
                        .post()
                        .url(ApiConstants.getUrl(ApiConstants.taskCompletePath))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleCompleteResponse(response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e("任务完成上报失败=======" + e.toString());
                            }

                            private void handleCompleteResponse(String response, int id) {
                                LogUtil.e("任务完成上报成功=======" + response);

                            }
                        });
            }

            // On a token failure the completion report is not sent, although the receiver has
            // already shown the reward toast.
            @Override
            public void TokenError() {

            }
        });

    }

    /**
     * 上报签到积分领取
     */
    private void reportAppSignComplete(final String taskID) {
        // Same signed fields as reportAppComplete, sent to the sign completion path for sign-in
        // tasks.
        getAccessToken(new TokenListener() {
            @Override
            public void TokenSuccess(String token) {
                Map<String, String> params = new HashMap<>();
                params.put("timestamp", String.valueOf(SignUtil.getCurrentTimestamp(preferences)));
                params.put("nonceStr", SignUtil.generateNonceStr());
                params.put("token", token);
                params.put("taskId", taskID);
                // The same shared param value goes into both completion reports.
                params.put("param", param);
                params.put("imei", AndroidUtils.getImei(appContext));
                params.put("imsi", AndroidUtils.getImsi(appContext));
                try {
                    params.put("sign", SignUtil.generateSignature(params, ApiConstants.signKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkHttpUtils
                        .post()
                        .url(ApiConstants.getUrl(ApiConstants.signCompletePath))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleSignCompleteResponse(response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e("签到完成上报失败=======" + e.toString());
                            }

                            private void handleSignCompleteResponse(String response, int id) {
                                LogUtil.e("签到完成上报成功=======" + response);

                            }
                        });
            }

            // On a token failure the sign-in report is not sent, although the receiver has already
            // shown the sign-in success toast.
            @Override
            public void TokenError() {

            }
        });

    }

}
