/*
 * Loads the home screen for a view: one request returns banners and index sections, and a second
 * loads a goods list, picked by the new-user flag and the page number. Every request runs on the
 * io scheduler, delivers to the main thread and is added to a shared CompositeSubscription that
 * onPause clears, which drops replies still in flight. onResume starts both loads until a valid
 * banner reply sets bannerLoaded, so later resumes load nothing. Goods reach view.showGoods with a
 * page code of 1 or 2 and a new-user flag; invalid replies and errors go to view.showMessage.
 */
package com.jr.money.module.other.fragment;

import android.support.annotation.Nullable;

import com.jr.money.common.network.RetrofitClient;
import com.jr.money.data.BaseMode;
import com.jr.money.data.Goods;
import com.jr.money.data.HuiTaoTop;
import com.jr.money.data.PageGoods;

import java.util.List;

import com.orhanobut.logger.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class IndexPresenter implements FragmentContract.Presenter {

    private FragmentContract.View view;
    /**
     * clear() in onPause unsubscribes the current requests but leaves the composite usable, so the
     * next onResume can add new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set only by a valid banner reply; a failed goods load does not touch it, so goods are
     * reloaded only together with the banner.
     */
    private boolean bannerLoaded;
    /**
     * Fixed at construction and used only by onResume; outside callers of loadGoods pass their own
     * flag.
     */
    private boolean newUser;

    public IndexPresenter(FragmentContract.View view, boolean newUserFlag) {
        this.view = view;
        newUser  = newUserFlag;
        // Hands this presenter to the view so that the view can call back into it.
        view.setPresenter(this);
    }

    @Override
    public void onResume() {
        // Example: the first resume loads both; if the banner reply is invalid or errors, the flag
        // stays false and the next resume retries both requests.
        if (!bannerLoaded) {
            loadHomeData();
            // Page 1 never reaches loadMoreGoods, which is the only user of the id, so -99L has no
            // effect here.
            loadGoods(1, -99L, newUser);
        }
    }

    @Override
    public void onPause() {
        subscriptions.clear();
    }

    @Override
    public void loadHomeData() {
        subscriptions.add(
                RetrofitClient.getApiService().getIndexBannerInfo("http://api.shop.example/taobao-core/api/huitao/user/getIndexBannerInfo")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMode<HuiTaoTop>>() {
                    @Override
                    public void call(BaseMode<HuiTaoTop> topBaseMode) {
                     // isValid decides success; on failure the server's message is shown, and on
                     // an exception the throwable's message.
                     if (topBaseMode.isValid()) {
                         bannerLoaded = true;
                         view.showBanners(topBaseMode.getData().getHuiTaoBanners());
                         view.showIndexData(topBaseMode.getData().getHuiTaoIndexDatas());
                     } else {
                         view.showMessage(topBaseMode.getMsg());
                     }
                    }
                },
                        new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable.getMessage());
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void loadGoods(final int page, @Nullable long id, boolean newUser) {
        // The parameter decides, not the field; for a new user both page and id are ignored and
        // the same list is always fetched.
        if (newUser) {
            loadNewUserGoods();
        } else {
            loadGoodsPage(page, id);
        }

    }

    private void loadNewUserGoods() {
        subscriptions.add(RetrofitClient.getApiService()
                .getNewUserIndexGoodsInfoList("http://api.shop.example/taobao-core/api/huitao/getNewUserIndexGoodsInfoList")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseMode<PageGoods>>() {
                    @Override
                    public void call(BaseMode<PageGoods> pageGoodsBaseMode) {
                        if (pageGoodsBaseMode.isValid()) {
                            // Always reported as page 1 with the new-user flag true, so the view
                            // can handle this list apart from the normal first page.
                            view.showGoods(pageGoodsBaseMode.getData(), 1, true);
                        } else {
                            view.showMessage(pageGoodsBaseMode.getMsg());
                        }
                    }
                },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.e(throwable.getMessage());
                                view.showMessage(throwable.getMessage());
                            }
                        }));
    }

    private void loadGoodsPage(final int page, @Nullable long id) {
        // The page number itself is never sent: 1 picks the first-page request, and any other
        // value (2, 5, 0 or negative) picks loadMoreGoods with the id.
        if (page == 1) {
            loadIndexData();
        } else {
            loadMoreGoods(id);
        }
    }

    private void loadIndexData() {
        subscriptions.add(
                RetrofitClient.getApiService()
                .getIndexData("http://api.shop.example/taobao-core/api/huitao/indexData/1", 1, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMode<PageGoods>>() {
                    @Override
                    public void call(BaseMode<PageGoods> pageGoodsBaseMode) {
                        if (pageGoodsBaseMode.isValid()) {
                            view.showGoods(pageGoodsBaseMode.getData(), 1, false);
                        } else {
                            view.showMessage(pageGoodsBaseMode.getMsg());
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable.getMessage());
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }

    private void loadMoreGoods(final long id) {
        subscriptions.add(
                RetrofitClient.getApiService()
                .getMoreIndexData("http://api.shop.example/taobao-core/api/huitao/indexData/1", id, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMode<List<Goods>>>() {
                    @Override
                    public void call(BaseMode<List<Goods>> goodsListMode) {
                        if (goodsListMode.isValid()) {
                            // Wraps the list in a PageGoods with only the record list set, so
                            // showGoods gets a single type; page code 2 marks it as a further
                            // page.
                            PageGoods goods = new PageGoods();
                            goods.setRecordList(goodsListMode.getData());
                            view.showGoods(goods, 2, false);
                        } else {
                            view.showMessage(goodsListMode.getMsg());
                        }
                    }

                    }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.e(throwable.getMessage());
                                view.showMessage(throwable.getMessage());
                            }
                        }));

    }
}
