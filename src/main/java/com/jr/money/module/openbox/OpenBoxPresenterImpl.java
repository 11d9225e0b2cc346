package com.jr.money.module.openbox;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.b.a.f;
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
import rx.c.c;
import rx.c.p;
import rx.j.b;

public class OpenBoxPresenterImpl implements OpenBoxContract.Presenter {
    private OpenBoxContract.View2 view;
    private final Gson gson = new Gson();
    private boolean fallbackPending = true;
    private b subscriptions;

    public OpenBoxPresenterImpl(OpenBoxContract.View2 view) {
        subscriptions = new b();
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onStop2() {
        loadOpenStatus();
        if (fallbackPending)
            loadLocalShares();
    }


    @Override
    public void onLoop() {
        subscriptions.a();
    }

    @Override
    public void loadOpenStatus() {
        RetrofitClient.getApiService().getOpenPageInfo("1")
                .d(rx.g.c.c())
                .a(rx.a.b.a.a())
                .b(new c<BaseMode<OpenPageInfo>>() {
                    @Override
                    public void call(BaseMode<OpenPageInfo> result) {
                        if (result.isValid()) {
                            fallbackPending = false;
                            OpenPageInfo info = result.getData();
                            if (info.getStatus() == 1) {
                                view.showStatusOne();
                            } else if (info.getStatus() == 2) {
                                view.showStatusTwo();
                            } else if (info.getStatus() == 3) {
                                view.showStatusThree();
                            } else {
                                view.showStatusTwo();
                            }
                        } else {
                            view.showError("服务异常,请稍后重试试");
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        f.b(throwable.getMessage());
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void showTimeRange(final boolean inited) {
        long tim = System.currentTimeMillis() + App.getLastCheckTime();
        String date = new SimpleDateFormat("HH:mm:ss").format(tim);
        LogUtils.log(App.getLastCheckTime() + " 显示时间" + date);
        final long[] ts = DateUtils.getNextSlotInfo(tim, inited, App.getAppContext().getResources().getStringArray(R.array.timeType)[1]
                , App.getAppContext().getResources().getStringArray(R.array.timeType)[3], App.getAppContext().getResources().getStringArray(R.array.timeType)[5], App.getAppContext().getResources().getStringArray(R.array.timeType)[7]);
        view.showSlotInfo(ts, inited);
    }


    //获取分享链接url
    @Override
    public void loadShareUrl() {
        subscriptions.a(
                RetrofitClient.getApiService().getShareUrl("1")
                        .d(rx.g.c.c())
                        .a(rx.a.b.a.a())
                        .b(new c<BaseMode<String>>() {
                            @Override
                            public void call(BaseMode<String> result) {
                                handleShareUrl(result);
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }
                        })
        );
    }

    private void handleShareUrl(BaseMode<String> shareUrl) {
        if (shareUrl.isValid()) {
            view.showShareUrl(shareUrl.getData(), false);
        } else {
            view.showError(shareUrl.getMsg());
        }
        LogUtils.log("===>" + shareUrl.getData() + "   msg=" + shareUrl.getMsg());
    }

    private void handleError(Throwable throwable) {
        LogUtils.log("错误:" + throwable.getMessage());
    }

    @Override
    public void loadLocalShares() {
        loadShareList("share.so",AppConfig.APP_CACHE_DIR);
    }

    private void loadShareList(final String url, @Nullable final String dir) {
        final String cacheDir = TextUtils.isEmpty(dir) ? AppConfig.APP_CACHE_DIR : dir;
        subscriptions.a(Observable.a(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String s = CacheUtils.read(cacheDir, url);
                subscriber.onNext(s);
            }
        }).r(new p<String, List<MultShare>>() {
            @Override
            public List<MultShare> call(String s) {
                List<MultShare> shares = gson.fromJson(s, new TypeToken<List<MultShare>>() {
                }.getType());
                return shares;
            }
        }).d(rx.g.c.e()).a(rx.a.b.a.a()).g(new c<List<MultShare>>() {
            @Override
            public void call(List<MultShare> result) {
                LogUtils.log("=====> 从缓存获取 分享信息");
                view.showShareList(result);
            }
        }));
    }

    @Override
    public void loadExtraInfo() {
        subscriptions.a(
                RetrofitClient.getApiService().getExtraInfo("1")
                        .d(rx.g.c.c())
                        .a(rx.a.b.a.a()).C()
        );
    }

}
