/*
 * Runs the home screen's data: each resume fetches the user record and the banner data over
 * Retrofit on the io scheduler, hands results to the HomeView on the main thread, and saves chosen
 * fields to shared preferences and the file cache. Two instance flags steer repeat visits: loaded
 * gates the invite dialog and the ad-wall setup, and bannerLoaded switches the marquee from the
 * network to its cached JSON copy. Every request and cache job goes into one static
 * CompositeSubscription that onPause clears. A valid user answer calls initWalls while loaded is
 * false or JhWallManager reports no initialized SDK, and initWalls configures three wall SDKs with
 * the user id and point values.
 */
package com.jr.money.module.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ciyun.jh.wall.manager.JhWallManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.listener.WallInitListener;
import com.jr.money.application.App;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.utils.SpUtils;
import com.jr.money.data.BaseMode;
import com.jr.money.data.MultShare;
import com.jr.money.data.User;
import com.jr.money.data.UserBaseInfo;
import com.lb.lbsdkwall.manager.LbWallManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.HomePresenter {

    private HomeContract.HomeView view = null;
    /**
     * Static, so all HomePresenter instances share it, and onPause on any of them cancels the work
     * of all. CompositeSubscription.clear unsubscribes the members but leaves the composite open,
     * so later add calls still run.
     */
    private static CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * One Gson instance serializes the marquee and share lists for the cache and parses the
     * marquee list back in loadMarqueeFromCache.
     */
    private final Gson gson = new Gson();
    private long lastTime;
    /**
     * Set true by a valid user answer or a valid banner answer and never reset here. Once true,
     * onResume skips the invite dialog and a valid user answer no longer calls initWalls unless
     * JhWallManager reports it is not initialized.
     */
    private boolean loaded = false;
    /**
     * Set true only by a valid banner answer; after that loadBanner reads the marquee from the
     * cache and makes no network call.
     */
    private boolean bannerLoaded = false;

    /**
     * Registers itself on the view at once, so the view must be non-null and ready to keep the
     * presenter.
     */
    public HomePresenter(HomeContract.HomeView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onResume() {
        // On a first load of a new user, the invite-code dialog opens before the
        // request. The flag passed to loadUserInfo reaches view.showBalance unchanged.
        if (!loaded && App.isNewUser()) {
            view.showInviteDialog();
            loadUserInfo(false);
        } else {
            loadUserInfo(true);
        }
        // loadBanner goes by its own flag, which only a banner answer sets.
        loadBanner();
    }

    @Override
    public void onPause() {
        // Cancels any user, banner or cache request still running; a response that arrives after
        // this is dropped, so the flags keep their old values and the next onResume asks again.
        subscriptions.clear();
    }


    @Override
    public void submitInviteCode(String code) {
        // Clears the new-user flag before the request. A later onResume therefore takes the
        // loadUserInfo(true) branch. The notice response is not read here.
        App.setNewUser(false);
        // Only errors are handled: the Throwable's message is shown as a toast, and a successful
        // answer is discarded by Actions.empty().
        subscriptions.add(
                RetrofitClient.getApiService().getNotice(code)

                        .subscribeOn(Schedulers.io())

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Actions.empty(), new Action1() {
                            @Override
                            public void call(Object o) {
                                view.showToast(((Throwable) o).getMessage());
                            }
                        })
        );
    }

    @Override
    public void loadUserInfo(boolean animate) {

        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch the view directly.
        subscriptions.add(
                RetrofitClient.getApiService().getUserInfo("1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleUserInfo((BaseMode<User>) o);
                            }

                            private void handleUserInfo(BaseMode<User> user) {
                                // An answer that parses but is not valid goes to the else branch
                                // with a toast; only network or parse errors reach the second
                                // Action1.
                                if (user.isValid()) {
                                    // 初始化广告

                                    if (!JhWallManager.isInitSDK() || !loaded) {
                                        // The view is cast to Context here and to Activity inside
                                        // initWalls, so the HomeView has to be an Activity. The
                                        // user id is turned into a String by concatenation with
                                        // the empty literal.
                                        initWalls("" + user.getData().getUserId(), user.getData().getTaskPoint(), user.getData().getSignPoint(), (Context) view);
                                    }
                                    // animate is the value onResume chose: false on the first load
                                    // of a new user, true otherwise.
                                    view.showBalance(user.getData().getMayPoint(), String.valueOf(user.getData().getUserId()), animate);
                                    LogUtils.i("userId====>" + user.getData().getUserId());
                                    App.setCurrentUserId(user.getData().getUserId());
                                    // A newOpenStatus of exactly 1 becomes true; any other value,
                                    // 0 included, becomes false.
                                    App.setNewOpen(user.getData().getNewOpenStatus() == 1);
                                    // taskPoint and signPoint are stored as they come; initWalls
                                    // reads the same values from the user record, not from these
                                    // preferences.
                                    SpUtils.put(App.getAppContext(), "taskPoint", user.getData().getTaskPoint());
                                    SpUtils.put(App.getAppContext(), "signPoint", user.getData().getSignPoint());
                                    // The open-total value is boxed with Integer.valueOf and
                                    // stored under the "totall_liuliang" key.
                                    SpUtils.put(App.getAppContext(), "totall_liuliang", Integer.valueOf(user.getData().getOpenTotalPoint()));
                                    // Set only on a valid response. A failure leaves it false, so
                                    // the next onResume runs as a first load again.
                                    loaded = true;
                                } else {
                                    LogUtils.e("=====获取用户信息失败(非网络原因)=====");
                                    view.showToast("获取用户信息失败");
                                }
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleUserInfoError((Throwable) o);
                            }

                            private void handleUserInfoError(Throwable throwable) {
                                LogUtils.e("=====获取用户信息失败=====" + throwable.getMessage());
                                // Network and parse failures show the Throwable's own message;
                                // loaded stays as it was, so a later resume retries.
                                view.showToast(throwable.getMessage());
                            }
                        })
        );
    }

    @Override
    public void loadBanner() {
        if (bannerLoaded) {
            // Once the banner has come, the marquee comes from the cache written by
            // cacheMarquee, with no network call.
            loadMarqueeFromCache("marquee.so", null);
            return;
        }
        // Runs only while bannerLoaded is false, so each resume fetches again until one valid
        // banner answer arrives.
        subscriptions.add(
                RetrofitClient.getApiService().getBannerInfo("1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleBanner((BaseMode<UserBaseInfo>) o);
                            }

                            private void handleBanner(BaseMode<UserBaseInfo> userBaseInfoBaseMode) {

                                if (userBaseInfoBaseMode.isValid()) {
                                    // A valid banner answer also sets loaded, so the invite dialog
                                    // is skipped on later resumes even if the user request failed.
                                    loaded = true;
                                    bannerLoaded = true;
                                    LogUtils.i("=====网络获取 滚动信息===");
                                    view.showMarquee(userBaseInfoBaseMode.getData().getScrollBars());
                                    List<String> adList = userBaseInfoBaseMode.getData().getAdList();
                                    if (adList != null && adList.size() > 0) {
                                        // Only the last entry of the ad list is kept under "pid";
                                        // for a list [a, b, c] the stored value is c, and a null
                                        // or empty list leaves the old value in place.
                                        SpUtils.put(App.getAppContext(), "pid", adList.get(adList.size() - 1));
                                    }

                                    // getUserInfo() on the banner data is dereferenced without a
                                    // check, so a valid answer must carry it.
                                    view.showUserInfo(userBaseInfoBaseMode.getData().getUserInfo().getHeadImg(), userBaseInfoBaseMode.getData().getUserInfo().getNickName());
                                    SpUtils.put(App.getAppContext(), "user_name", userBaseInfoBaseMode.getData().getUserInfo().getNickName());
                                    SpUtils.put(App.getAppContext(), "user_icon", userBaseInfoBaseMode.getData().getUserInfo().getHeadImg());
                                    SpUtils.put(App.getAppContext(), "openShare", Integer.valueOf(userBaseInfoBaseMode.getData().getOpenShare()));
                                    SpUtils.put(App.getAppContext(), "robShare", Integer.valueOf(userBaseInfoBaseMode.getData().getRobShare()));
                                    // Both lists are written to the cache on a background thread;
                                    // the marquee copy is what later resumes and network errors
                                    // fall back to.
                                    cacheMarquee(userBaseInfoBaseMode.getData().getScrollBars());
                                    cacheShares(userBaseInfoBaseMode.getData().getMultShares());
                                } else {
                                    LogUtils.e("=====获取banner失败(非网络原因)=====");
                                    view.showToast("获取信息失败");
                                }
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleBannerError((Throwable) o);
                            }

                            private void handleBannerError(Throwable throwable) {
                                LogUtils.e("=====获取用户信息失败=====" + throwable.getMessage());
                                // On a network error the last cached marquee is shown, if any,
                                // before the toast.
                                loadMarqueeFromCache("marquee.so", null);
                                view.showToast(throwable.getMessage());
                            }
                        })
        );
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void cacheMarquee(final List<String> marqueeList) {

        subscriptions.add(
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        writeMarqueeCache((Subscriber) o);
                    }

                    private void writeMarqueeCache(Subscriber<? super List<String>> subscriber) {
                        CacheUtils.put(AppConfig.APP_CACHE_DIR, "marquee.so", gson.toJson(marqueeList), false);
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }

    @Override
    public void cacheShares(final List<MultShare> shareList) {

        subscriptions.add(
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        writeShareCache((Subscriber) o);
                    }

                    private void writeShareCache(Subscriber<? super List<String>> subscriber) {
                        CacheUtils.put(AppConfig.APP_CACHE_DIR, "share.so", gson.toJson(shareList), false);
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }

    @Override
    public void initWalls(String userId, String taskPoint, String signPoint, Context act) {
        LogUtils.e("init 积分墙" + userId + "   " + taskPoint + "  " + signPoint);
        EricWallManager wallManager = EricWallManager.getInstance(act);
        wallManager.setDebug(true);
        wallManager.setPointModel(2, Long.valueOf(taskPoint));
        wallManager.setParam(userId);
        wallManager.setHostName("wall-host.example");
        // Initialization reports back through this listener, which only logs success, error or
        // failure; the rest of this method runs without waiting for it.
        wallManager.init("YOUR_WALL_APP_KEY", new WallInitListener() {
            @Override
            public void initSuccess() {
                LogUtils.e("initSuccess");
            }

            @Override
            public void initError(String s) {
                LogUtils.e("initError:" + s);
            }

            @Override
            public void initFail() {
                LogUtils.e("initFail:");
            }
        });

        // The long is divided by a float, so the result is a float widened to double: a taskPoint
        // of "250" gives 2.5 and "5" gives 0.05.
        double installPoint = Long.valueOf(taskPoint) / 100f;
        double signPointValue = Long.valueOf(signPoint) / 100f;
        LbWallManager.initApp((Activity) act);

        LbWallManager.setQuickTaskTime("10");
        LbWallManager.setQuickTask(act, false);
        LbWallManager.setAppId((Activity) act, "YOUR_LB_APP_ID");
        LbWallManager.setParameter(act, userId);
        LbWallManager.setDebug(act, false);


        // The JhWallManager server time is taken from the device clock at the moment of this call.
        JhWallManager.setServerTime(act, System.currentTimeMillis());
        JhWallManager.setAppId(act, "YOUR_JH_APP_ID");
        JhWallManager.setSkin(act, "#2196f3");
        // Every install setter gets the same installPoint and every sign setter the same
        // signPointValue, so all sources pay alike.
        JhWallManager.setDianle_installPoint(installPoint);
        JhWallManager.setDianle_signPoint(signPointValue);
        JhWallManager.setDuomeng_installPoint(installPoint);
        JhWallManager.setDuomeng_signPoint(signPointValue);
        JhWallManager.setYoumi_installPoint(installPoint);
        JhWallManager.setYoumi_signPoint(signPointValue);
        JhWallManager.setWeijia_installPoint(installPoint);
        JhWallManager.setWeijia_signPoint(signPointValue);
        JhWallManager.setBaidu_installPoint(installPoint);
        JhWallManager.setBaidu_signPoint(signPointValue);
        JhWallManager.setMijifen_installPoint(installPoint);
        JhWallManager.setMijifen_signPoint(signPointValue);
        // A rate of 1 is set for each of the six sources, matching the six install and sign pairs
        // above.
        JhWallManager.setDLPointRate(act, 1);
        JhWallManager.setDMPointRate(act, 1);
        JhWallManager.setYMPointRate(act, 1);
        JhWallManager.setWJPointRate(act, 1);
        JhWallManager.setBAIDUPointRate(act, 1);
        JhWallManager.setMJFPointRate(act, 1);
        // The user id is passed to JhWallManager as its parameter, just as it was given to the
        // other two SDKs above.
        JhWallManager.setParameter(act, userId);
        JhWallManager.setDebug(act, false);

        JhWallManager.setSkin(act, "#2196f3");
        JhWallManager.setSkin2(act, "#2196f3");
        JhWallManager.setFontSkin(act, "#FDD308");
        JhWallManager.setUnit("MB");
        JhWallManager.setLogoUrl("http://v1.qzone.cc/avatar/201407/28/19/57/53d63ab74671d732.jpg!200x200.jpg");
        JhWallManager.setColorBg(-1);
        JhWallManager.setColorBbBorder(-11956058);
        JhWallManager.setColorReward(-456206);
        JhWallManager.setColorTextAppName(-12171446);
        JhWallManager.setColorTextPoint(-7829873);
        JhWallManager.setColorButton(-13948350);
        JhWallManager.setColorButtonPress(-14672080);
        JhWallManager.setColorButtonBorder(-14672080);
        JhWallManager.setColorButtonClose(-5395027);

        JhWallManager.setYouMi(act, "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET");
        JhWallManager.setDianleKey(act, "TEST_DIANJOY_APP_ID");
    }


    /**
     * Reads the cached string on a new thread, parses it with Gson into a List<String> in map, and
     * shows it on the main thread. A null or empty dir falls back to AppConfig.APP_CACHE_DIR; both
     * callers pass null.
     */
    private void loadMarqueeFromCache(final String key, @Nullable String dir) {
        final String cacheDir = TextUtils.isEmpty(dir) ? AppConfig.APP_CACHE_DIR : dir;
        subscriptions.add(Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                readCache((Subscriber) o);
            }

            private void readCache(Subscriber<? super String> subscriber) {
                subscriber.onNext(CacheUtils.get(cacheDir, key));
            }
        }).map(new Func1() {
            @Override
            public Object call(Object o) {
                return parseCache((String) o);
            }

            private List<String> parseCache(String s) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // List<String> rather than a raw list; for null input Gson returns null.
                return gson.fromJson(s, new TypeToken<List<String>>() {
                }.getType());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showCachedMarquee((List) o);
                    }

                    private void showCachedMarquee(List<String> s) {
                        LogUtils.i("=====> 从缓存获取 滚动信息");
                        // A null or empty parsed list leaves the marquee unchanged rather than
                        // clearing it.
                        if (s != null && s.size() > 0) {
                            view.showMarquee(s);
                        }
                    }
                }));
    }
}
