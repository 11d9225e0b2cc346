package com.jr.money.module.other.fragment;

import android.support.annotation.Nullable;

import com.b.a.f;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.data.BaseMode;
import com.jr.money.data.Goods;
import com.jr.money.data.HuiTaoTop;
import com.jr.money.data.PageGoods;

import java.util.List;

public class IndexPresenter implements FragmentContract.Presenter {

    private FragmentContract.View2 view;
    private rx.j.b subscriptions = new rx.j.b();
    private boolean bannerLoaded;
    private boolean newUser;

    public IndexPresenter(FragmentContract.View2 view, boolean newUserFlag) {
        this.view = view;
        newUser  = newUserFlag;
        view.accept(this);
    }

    @Override
    public void onStop2() {
        if (!bannerLoaded) {
            loadHomeData();
            loadGoods(1, -99L, newUser);
        }
    }

    @Override
    public void onLoop() {
        subscriptions.a();
    }

    @Override
    public void loadHomeData() {
        subscriptions.a(
                RetrofitClient.getApiService().getIndexBannerInfo("http://api.shop.example/taobao-core/api/huitao/user/getIndexBannerInfo")
                .d(rx.g.c.c()).a(rx.a.b.a.a())
                .b(new rx.c.c<BaseMode<HuiTaoTop>>() {
                    @Override
                    public void call(BaseMode<HuiTaoTop> topBaseMode) {
                     if (topBaseMode.isValid()) {
                         bannerLoaded = true;
                         view.showBanners(topBaseMode.getData().getHuiTaoBanners());
                         view.showIndexData(topBaseMode.getData().getHuiTaoIndexDatas());
                     } else {
                         view.showMessage(topBaseMode.getMsg());
                     }
                    }
                },
                        new rx.c.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        f.b(throwable.getMessage());
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void loadGoods(final int page, @Nullable long id, boolean newUser) {
        if (newUser) {
            loadNewUserGoods();
        } else {
            loadGoodsPage(page, id);
        }

    }

    private void loadNewUserGoods() {
        subscriptions.a(RetrofitClient.getApiService()
                .getNewUserIndexGoodsInfoList("http://api.shop.example/taobao-core/api/huitao/getNewUserIndexGoodsInfoList")
                .d(rx.g.c.c()).a(rx.a.b.a.a()).b(new rx.c.c<BaseMode<PageGoods>>() {
                    @Override
                    public void call(BaseMode<PageGoods> pageGoodsBaseMode) {
                        if (pageGoodsBaseMode.isValid()) {
                            view.showGoods(pageGoodsBaseMode.getData(), 1, true);
                        } else {
                            view.showMessage(pageGoodsBaseMode.getMsg());
                        }
                    }
                },
                        new rx.c.c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                f.b(throwable.getMessage());
                                view.showMessage(throwable.getMessage());
                            }
                        }));
    }

    private void loadGoodsPage(final int page, @Nullable long id) {
        if (page == 1) {
            loadIndexData();
        } else {
            loadMoreGoods(id);
        }
    }

    private void loadIndexData() {
        subscriptions.a(
                RetrofitClient.getApiService()
                .getIndexData("http://api.shop.example/taobao-core/api/huitao/indexData/1", 1, 10)
                .d(rx.g.c.c()).a(rx.a.b.a.a())
                .b(new rx.c.c<BaseMode<PageGoods>>() {
                    @Override
                    public void call(BaseMode<PageGoods> pageGoodsBaseMode) {
                        if (pageGoodsBaseMode.isValid()) {
                            view.showGoods(pageGoodsBaseMode.getData(), 1, false);
                        } else {
                            view.showMessage(pageGoodsBaseMode.getMsg());
                        }
                    }
                },
                new rx.c.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        f.b(throwable.getMessage());
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }

    private void loadMoreGoods(final long id) {
        subscriptions.a(
                RetrofitClient.getApiService()
                .getMoreIndexData("http://api.shop.example/taobao-core/api/huitao/indexData/1", id, 10)
                .d(rx.g.c.c())
                .a(rx.a.b.a.a())
                .b(new rx.c.c<BaseMode<List<Goods>>>() {
                    @Override
                    public void call(BaseMode<List<Goods>> goodsListMode) {
                        if (goodsListMode.isValid()) {
                            PageGoods goods = new PageGoods();
                            goods.setRecordList(goodsListMode.getData());
                            view.showGoods(goods, 2, false);
                        } else {
                            view.showMessage(goodsListMode.getMsg());
                        }
                    }

                    }, new rx.c.c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                f.b(throwable.getMessage());
                                view.showMessage(throwable.getMessage());
                            }
                        }));

    }
}
