/*
 * Drives the splash screen's startup sequence. On resume it requests init data once and stores the
 * server time offset and flags in App and preferences. It then either shows an update dialog or
 * logs in with the device IMEI. The login result picks the next step: open the main screen, report
 * a lock, or, for a new user, show login buttons or register automatically from device details.
 * register is the entry for the manual path, with optional wx account fields. Every request joins
 * one static subscription set, which onPause clears, so pending requests are dropped when the
 * screen pauses.
 */
package com.jr.money.module.splash;

import android.text.TextUtils;

import com.jr.money.BuildInfo;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.DeviceUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.utils.SpUtils;
import com.jr.money.data.BaseMode;
import com.jr.money.data.InitInfo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * func: 初始化界面逻辑实现类
 */

public class SplashPresenter implements SplashContract.SplashPresenter {
    /**
     * Receives every result of the requests below. The callbacks run on the main thread, so they
     * can update the UI directly.
     */
    private SplashContract.SplashView view;
    /**
     * Static, so it is shared by every SplashPresenter instance. Clearing it in onPause cancels
     * pending requests from any of them.
     */
    private static CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Becomes true only when the init request succeeds. It stays false after an error, so the next
     * resume retries.
     */
    private boolean initialized = false;

    public SplashPresenter(SplashContract.SplashView view) {
        this.view = view;
        // The view gets its presenter here, so constructing the presenter is enough to wire both
        // sides together.
        this.view.setPresenter(this);
    }


    /**
     * app状态初始化 1请求初始化数据 2判断版本更新
     */
    private void initApp(boolean init) {
        // Once init has succeeded, later resumes skip the request and the login chain it starts.
        if (!init) {
            Subscription subscription = RetrofitClient.getInstance()
                    .init("1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseMode<InitInfo>>() {
                        @Override
                        public void call(BaseMode<InitInfo> mode) {
                            InitInfo initInfo = mode.getData();

                            long tiem = System.currentTimeMillis();
                            // Positive when the server is ahead of the device. For example, a
                            // server timestamp of 1500 and a local time of 1000 give a diff of
                            // 500, which is stored as App's server time offset.
                            long diff = initInfo.getTimestamp() - tiem;
                            LogUtils.info("初始化成功============= 服务器时间:" + mode.getData().getTimestamp() + "   自己时间:" + tiem + "  时间差:" + diff);
                            initialized = true;
                            // Stores the rob-invite time from the response under the "pick_up"
                            // preference key.
                            SpUtils.put(App.getAppContext(), "pick_up", mode.getData().getRobInviteTime());
                            App.setServerTimeOffset(diff);
                            // isAuto 0 marks manual registration. login reads this flag when the
                            // user is new, to choose between showing buttons and registering
                            // automatically.
                            App.setManualRegister(mode.getData().getIsAuto() == 0);
                            // Status 0 turns the splash ad on. The flag is later passed to goMain.
                            App.setSplashAdOn(mode.getData().getStatus() == 0);
                            SpUtils.put(App.getAppContext(), "friend_time", initInfo.getTimestamp());
                            int versionCode = initInfo.getVersionInfo().getCode();
                            int versionCodeMax = initInfo.getVersionInfo().getMaxCode();
                            // Both checks compare against this build's version code. The dialog
                            // appears only when the max code also exceeds it; otherwise login
                            // continues despite a newer version code.
                            if (BuildInfo.versionCode < versionCode) {
                                LogUtils.info("============= 发现新版本,提示用户升级");
                                // For example, build 5 with version code 6 and max code 7 shows
                                // the dialog. With max code 5 it logs in instead.
                                if (BuildInfo.versionCode < versionCodeMax) {
                                    //提示强制更新
                                    view.showUpdate(initInfo.getVersionInfo());
                                } else {
                                    login(DeviceUtils.getImei(App.getAppContext()));
                                }
                            } else {
                                LogUtils.info("============= 当前版本为最新版本,直接登录");
                                login(DeviceUtils.getImei(App.getAppContext()));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            e.printStackTrace();
                            // On failure, initialized stays false, so a later onResume runs init
                            // again.
                            view.onRequestDone();
                            Logger.d("Throwable" + e);
                            view.showMessage(App.getAppContext().getString(R.string.tips_init_failed));
                        }
                    });
            // Added to the shared set so onPause can cancel it while it is still pending.
            subscriptions.add(subscription);
        }
    }


    /**
     * 登陆
     *
     * @param imei 设备IMEI
     */
    @Override
    public void login(String imei) {
        // The request starts one second after subscription. doAfterTerminate calls onRequestDone
        // after success or error, but not when onPause unsubscribes first.
        Subscription subscription = RetrofitClient.getInstance()
                .login(imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delaySubscription(1, TimeUnit.SECONDS)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.onRequestDone();
                    }
                })
                .subscribe(new Action1<BaseMode<String>>() {
                    @Override
                    public void call(BaseMode<String> mode) {
                        // isValid is checked first, then the lock state, then the new-user state.
                        // Any other result falls through to the generic error message.
                        if (mode.isValid()) {
                            LogUtils.info("========= 登录成功 =========" + App.isSplashAdOn());
                            App.setNewUser(false);
                            view.goMain(App.isSplashAdOn());
                        } else if (mode.isLock()) {
                            LogUtils.info("========= 用户被锁定 =========");
                            view.showMessage("用户被锁定,请联系管理员!!!");
                        } else if (mode.isNoob()) {
                            LogUtils.info("========= 新用户,开始注册 =========");
                            // A new user never sees the splash ad, so goMain after registration
                            // receives false.
                            App.setSplashAdOn(false);
                            // Set from the init response's isAuto field.
                            if(App.isManualRegister()){
                                view.showLoginButtons();
                            }else{
                                registerNewUser();
                            }
                        } else {
                            view.showMessage("发生未知错误,请稍后再试！");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtils.error("========= 失败 ===== " + e.getMessage());
                        // onRequestDone still runs here through doAfterTerminate.
                        view.showMessage("登录失败,请稍后再试！");
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 手动注册流程
     *
     * @param openId    wx授权使用   未使用则传""
     * @param nickName  wx授权使用   未使用则传""
     * @param headImage wx授权使用   未使用则传""
     */
    @Override
    public void register(String openId, String nickName, String headImage) {
        Map<String, String> params = new HashMap<>(9);
        // The three account fields are sent only when all of them are non-empty. If any one is
        // empty, none of them is sent.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(headImage)) {
            params.put("openId", openId);
            params.put("nickName", nickName);
            params.put("headImg", headImage);
        }
        params.put("imei", DeviceUtils.getImei(App.getAppContext()));
        params.put("imsi", DeviceUtils.getImsi(App.getAppContext()));
        params.put("androidId", DeviceUtils.getAndroidId());
        params.put("device", DeviceUtils.getDeviceBrand() + "/" + DeviceUtils.getDeviceModel());
        // An empty MAC address is replaced by "123" before sending.
        params.put("mac", TextUtils.isEmpty(DeviceUtils.getMacAddress(App.getAppContext())) ? "123" : DeviceUtils.getMacAddress(App.getAppContext()));
        params.put("wifi", DeviceUtils.getWifiInfo(App.getAppContext()));
        // Same one-second delay and done callback as login.
        Subscription subscription = RetrofitClient.getInstance()
                .register(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delaySubscription(1, TimeUnit.SECONDS)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.onRequestDone();
                    }
                })
                .subscribe(new Action1<BaseMode<String>>() {
                    @Override
                    public void call(BaseMode<String> mode) {
                        if (mode.isValid()) {
                            LogUtils.info("========== 注册成功 ==========" + mode.getMsg().equals("999"));
                            // Unlike registerNewUser, this path leaves the new-user flag unchanged.
                            view.goMain(App.isSplashAdOn());
                        } else {
                            LogUtils.info("==========" + mode.getMsg() + "==========");
                            view.showMessage("注册失败," + mode.getMsg());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtils.info("========== 注册失败 ==========" + e.getMessage());
                        // Unlike registerNewUser, the error text includes the exception message.
                        view.showMessage("注册失败,请稍后再试!" + e.getMessage());
                    }
                });
        subscriptions.add(subscription);


    }

    /**
     * 注册新用户
     */
    private void registerNewUser() {
        // Sends the same device fields as register, but without the account fields. The MAC value
        // is sent as returned, with no substitute when it is empty.
        Map<String, String> params = new HashMap<>(7);
        params.put("imei", DeviceUtils.getImei(App.getAppContext()));
        params.put("imsi", DeviceUtils.getImsi(App.getAppContext()));
        params.put("androidId", DeviceUtils.getAndroidId());
        params.put("device", DeviceUtils.getDeviceBrand() + "/" + DeviceUtils.getDeviceModel());
        params.put("mac", DeviceUtils.getMacAddress(App.getAppContext()));
        params.put("wifi", DeviceUtils.getWifiInfo(App.getAppContext()));

        // The loading state shown here is ended by onRequestDone in doAfterTerminate.
        view.showLoading("注册中...");
        Subscription subscription = RetrofitClient.getInstance()
                .register(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delaySubscription(1, TimeUnit.SECONDS)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.onRequestDone();
                    }
                })
                .subscribe(new Action1<BaseMode<String>>() {
                    @Override
                    public void call(BaseMode<String> mode) {
                        if (mode.isValid()) {
                            LogUtils.info("========== 注册成功 ==========" + mode.getMsg().equals("999"));
                            // The new-user flag is true only when the response message equals "999".
                            App.setNewUser(mode.getMsg().equals("999"));
                            view.goMain(App.isSplashAdOn());
                        } else {
                            LogUtils.info("========== " + mode.getMsg() + "==========");
                            view.showMessage("注册失败," + mode.getMsg());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtils.info("========== 注册失败 ==========" + e.getMessage());
                        view.showMessage("注册失败,请稍后再试!");
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void onResume() {
        // After a successful init, passing true makes this call do nothing.
        initApp(initialized);
    }

    @Override
    public void onPause() {
        // clear unsubscribes every pending request but leaves the set usable, so the next onResume
        // can add new ones.
        subscriptions.clear();
    }

}
