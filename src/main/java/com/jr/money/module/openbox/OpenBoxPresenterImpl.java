/*
 * Presenter for the open-box screen. Each load method starts an RxJava request on a background
 * scheduler, gets the result on the main thread and turns it into calls on the view. Every request
 * goes into one CompositeSubscription: onPause clears it so results stop reaching a paused view,
 * and onResume starts the status request again. The fallbackPending flag links two paths, so
 * cached shares from a local file load on each resume until one valid status response has arrived.
 * Network failures and invalid responses reach the view as toasts.
 */
package com.jr.money.module.openbox;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.utils.DateUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.data.BaseMode;
import com.jr.money.data.MultShare;
import com.jr.money.data.OpenPageInfo;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OpenBoxPresenterImpl implements OpenBoxContract.Presenter {
    private OpenBoxContract.OpenBoxView view;
    private final Gson gson = new Gson();
    /**
     * Starts true so the first resume also reads the cached shares. The first valid status
     * response sets it false and nothing sets it back, so later resumes skip the cache.
     */
    private boolean fallbackPending = true;
    /**
     * Holds every request this presenter starts. clear() in onPause unsubscribes them but keeps
     * the composite usable for requests added on the next resume.
     */
    private CompositeSubscription subscriptions;

    /**
     * Registers itself on the view at once, so the view holds its presenter before any load method
     * runs.
     */
    public OpenBoxPresenterImpl(OpenBoxContract.OpenBoxView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onResume() {
        // Runs on every resume because onPause has cleared any pending request. The cache read
        // below starts at the same time, so cached shares can reach the view before or after the
        // status answer.
        loadOpenStatus();
        if (fallbackPending)
            loadLocalShares();
    }


    @Override
    public void onPause() {
        // Uses clear() and not unsubscribe(), so the composite stays open and requests added after
        // the next resume still run.
        subscriptions.clear();
    }

    @Override
    public void loadOpenStatus() {
        subscriptions.add(RetrofitClient.getApiService().getOpenPageInfo("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMode<OpenPageInfo>>() {
                    @Override
                    public void call(BaseMode<OpenPageInfo> result) {
                        // A valid response of any status ends the cache fallback for later
                        // resumes. An invalid one leaves fallbackPending unchanged and only shows
                        // the fixed error toast.
                        if (result.isValid()) {
                            fallbackPending = false;
                            OpenPageInfo info = result.getData();
                            // Status 1 calls onGotReward and 3 calls onNotActivityTime. Status 2
                            // and any other value go to onNotReceived, so for example status 0
                            // shows the same state as 2.
                            if (info.getStatus() == 1) {
                                view.onGotReward();
                            } else if (info.getStatus() == 2) {
                                view.onNotReceived();
                            } else if (info.getStatus() == 3) {
                                view.onNotActivityTime();
                            } else {
                                view.onNotReceived();
                            }
                        } else {
                            view.toast("服务异常,请稍后重试试");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable.getMessage());
                        // The raw exception message goes straight to the toast.
                        view.toast(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void showTimeRange(final boolean inited) {
        // Shifts the device clock by the server offset so the slot calculation uses server time.
        // For example, an offset of 5000 moves "now" five seconds ahead.
        long now = System.currentTimeMillis() + App.getServerTimeOffset();
        String date = new SimpleDateFormat("HH:mm:ss").format(now);
        LogUtils.log(App.getServerTimeOffset() + " 显示时间" + date);
        // Passes entries 1, 3, 5 and 7 of the timeType string array along with the adjusted time.
        // The view receives the returned array unchanged, together with the inited flag.
        final long[] ts = DateUtils.getNextSlotInfo(now, inited, App.getAppContext().getResources().getStringArray(R.array.timeType)[1]
                , App.getAppContext().getResources().getStringArray(R.array.timeType)[3], App.getAppContext().getResources().getStringArray(R.array.timeType)[5], App.getAppContext().getResources().getStringArray(R.array.timeType)[7]);
        view.onCountdown(ts, inited);
    }


    //获取分享链接url
    @Override
    public void loadShareUrl() {
        subscriptions.add(
                RetrofitClient.getApiService().getShareUrl("1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseMode<String>>() {
                            @Override
                            public void call(BaseMode<String> result) {
                                handleShareUrl(result);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }
                        })
        );
    }

    /**
     * A valid result opens the dialog with the URL and false; otherwise the server message is
     * toasted. The log line runs in both cases.
     */
    private void handleShareUrl(BaseMode<String> shareUrl) {
        if (shareUrl.isValid()) {
            view.showLiuLiangDialog(shareUrl.getData(), false);
        } else {
            view.toast(shareUrl.getMsg());
        }
        LogUtils.log("===>" + shareUrl.getData() + "   msg=" + shareUrl.getMsg());
    }

    /**
     * Shared by loadShareUrl and loadExtraInfo for errors raised by the request stream.
     */
    private void handleError(Throwable throwable) {
        LogUtils.log("错误:" + throwable.getMessage());
        view.toast(throwable.getMessage());
    }

    @Override
    public void loadLocalShares() {
        loadShareList("share.so",AppConfig.APP_CACHE_DIR);
    }

    /**
     * Reads the named file from disk on a new thread, parses it with Gson into a MultShare list
     * and passes the list to the view on the main thread. An empty or null dir falls back to
     * AppConfig.APP_CACHE_DIR.
     */
    private void loadShareList(final String fileName, @Nullable final String dir) {
        final String cacheDir = TextUtils.isEmpty(dir) ? AppConfig.APP_CACHE_DIR : dir;
        subscriptions.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The file is read at subscribe time, on the newThread scheduler set further down.
                subscriber.onNext(CacheUtils.read(cacheDir, fileName));
            }
        }).map(new Func1<String, List<MultShare>>() {
            @Override
            public List<MultShare> call(String s) {
                // The anonymous TypeToken subclass keeps the generic List<MultShare> type, so Gson
                // builds MultShare elements rather than maps.
                return gson.fromJson(s, new TypeToken<List<MultShare>>() {
                }.getType());
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MultShare>>() {
            @Override
            public void call(List<MultShare> result) {
                LogUtils.log("=====> 从缓存获取 分享信息");
                view.setMultShares(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An unreadable cache leaves the shares as they are.
            }
        }));
    }

    @Override
    public void loadExtraInfo() {
        subscriptions.add(
                RetrofitClient.getApiService().getExtraInfo("1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseMode<String>>() {
                            @Override
                            public void call(BaseMode<String> result) {
                                // Only failures reach the user; a valid result is not used here.
                                if (!result.isValid()) {
                                    view.toast(result.getMsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }
                        })
        );
    }

}
