/*
 * Presenter for the conversion screen. It fetches the points info and submits conversions through
 * the Retrofit API service, and it reads a cached share list from disk. Each result is handed to
 * the view on the Android main thread. Every request is added to one CompositeSubscription, so
 * onPause cancels whatever is still running. onResume starts the points load again, and also the
 * cached share list while initLoaded is false. Network calls run on the io scheduler, while the
 * cache read and JSON parse run on a new thread.
 */
package com.jr.money.module.conversion;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.data.BaseMode;
import com.jr.money.data.ConversionBean;
import com.jr.money.data.MultShare;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConversionPresenter implements ConversionContract.Presenter {
    private ConversionContract.ConversionView view;
    private boolean initLoaded = false;
    /**
     * Shared by all instances. Gson is thread-safe, which matters because parsing runs off the
     * main thread.
     */
    private static final Gson GSON = new Gson();
    /**
     * Holds every in-flight subscription. clear() in onPause unsubscribes them but, unlike
     * unsubscribe(), leaves the container able to accept the requests that the next onResume
     * starts.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Registers itself with the view at once, so the view holds this presenter from construction
     * on.
     */
    public ConversionPresenter(ConversionContract.ConversionView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onResume() {
        loadPoints();
        if (!initLoaded) {
            loadShareList();
        }
    }

    @Override
    public void onPause() {
        // Cancelling here stops responses from reaching the view while it is paused; results of a
        // cancelled request are dropped, not queued.
        subscriptions.clear();
    }

    @Override
    public void loadPoints() {
        //加载响应
        subscriptions.add(RetrofitClient.getApiService().loadConversionInit("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMode<ConversionBean>>() {
                    @Override
                    public void call(BaseMode<ConversionBean> mode) {
                        // A reply that is not valid shows a fixed failure toast, whereas a thrown
                        // error in the action below shows the throwable's own message.
                        if (mode.isValid()) {
                            view.showConversionInfo(mode.getData());
                        } else {
                            LogUtils.logError("兑换 init页面失败");
                            view.showToast("加载失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logError("兑换init页面 失败" + throwable.getMessage());
                        view.showToast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void convert(String type, String id, String tel) {
        //加载响应
        subscriptions.add(RetrofitClient.getApiService().convert(type, id, tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMode<String>>() {
                    @Override
                    public void call(BaseMode<String> mode) {
                        // Both outcomes show the server's message: as an alert on success, and as
                        // a notice on a reply that is not valid.
                        if (mode.isValid()) {
                            view.showAlert(mode.getMsg());
                        } else {
                            LogUtils.logError("兑换 失败");
                            view.showNotice(mode.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logError("兑换失败" + throwable.getMessage());
                        view.showNotice(throwable.getMessage());
                    }
                }));
    }


    @Override
    public void loadShareList() {
        // Reads the fixed cache file share.so from the app cache directory.
        loadShareList("share.so", AppConfig.APP_CACHE_DIR);
    }

    private void loadShareList(String fileName, @Nullable String cacheDir) {
        // A null or empty directory falls back to AppConfig.APP_CACHE_DIR.
        cacheDir = TextUtils.isEmpty(cacheDir) ? AppConfig.APP_CACHE_DIR : cacheDir;
        // cacheDir is reassigned above, so it is not effectively final; this copy is what the
        // anonymous OnSubscribe can capture.
        String dir = cacheDir;
        subscriptions.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Emits the cached text once. An exception from reading the cache or from parsing
                // below goes to the error action instead of the view.
                subscriber.onNext(CacheUtils.readCache(dir, fileName));
            }
        }).map(new Func1<String, List<MultShare>>() {
            @Override
            public List<MultShare> call(String s) {
                // The anonymous TypeToken subclass keeps the List<MultShare> generic type at
                // runtime, so Gson builds MultShare objects rather than generic maps.
                return GSON.fromJson(s, new TypeToken<List<MultShare>>() {
                }.getType());
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MultShare>>() {
            @Override
            public void call(List<MultShare> shareList) {
                LogUtils.log("=====> 从缓存获取 分享信息");
                view.showShareList(shareList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An unreadable cache leaves the share list as it is.
            }
        }));
    }


}
