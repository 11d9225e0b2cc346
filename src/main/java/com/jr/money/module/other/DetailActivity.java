/*
 * Screen that lists goods for the URL and title passed in the Intent, with pull-to-refresh and
 * endless scrolling. The first load and every refresh go through loadFirstPage, which replaces the
 * list. Scrolling near the end calls loadMore with the id of the last goods item received, and
 * that result is appended. Both requests share one CompositeSubscription, which onDestroy
 * unsubscribes. Both feed handleResult, which keeps goodsList, the adapter and lastGoodsId in
 * step. Tapping an item opens its coupon page.
 */
package com.jr.money.module.other;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.AlibcTradeUtil;
import com.jr.money.common.utils.ToastUtil;
import com.jr.money.common.widgets.EndLessOnScrollListener;
import com.jr.money.data.BaseMode;
import com.jr.money.data.Goods;
import com.jr.money.data.PageGoods;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.jr.money.module.other.fragment.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import com.orhanobut.logger.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, GoodsAdapter.OnClickGoodsListener {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;

    private String pageTitle;
    private String pageUrl;
    /**
     * Passed to the adapter when it is created and only changed in place afterwards, always
     * followed by notifyDataSetChanged.
     */
    private List<Goods> goodsList;
    private GoodsAdapter goodsAdapter;
    /**
     * Cursor for the next loadMore: the id of the last item received. It stays -1 until a
     * non-empty page arrives, and a refresh does not reset it.
     */
    private long lastGoodsId = -1l;
    /**
     * Created in the constructor so it exists before initViews starts the first load.
     */
    private CompositeSubscription subscriptions;

    public DetailActivity() {
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_;
    }

    @Override
    protected void initViews() {

        mRefreshLayout.setOnRefreshListener(this);
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(goodsList, this);
        goodsAdapter.setOnClickGoodsListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The scroll listener gets the same layout manager that is set on the RecyclerView just
        // below. It ignores its page number and loads from lastGoodsId instead.
        mRecycle.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadGoods(2, lastGoodsId);
            }
        });
        mRecycle.setLayoutManager(layoutManager);
        mRecycle.setAdapter(goodsAdapter);
        // pageUrl has to be read before startFirstLoad, because both requests send it.
        pageTitle = getIntent().getStringExtra("title");
        mTitle.setText(pageTitle);
        pageUrl = getIntent().getStringExtra("url");

        startFirstLoad();
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter; this screen calls the API service directly.
        return null;
    }

    @OnClick({
            R.id.back
    })
    public void onViewClicked() {
        onBackPressed();
    }

    private void startFirstLoad() {
        // The progress bar shows only for the first load, and doOnTerminate hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
        loadGoods(1, -1l);
    }

    @Override
    public void onRefresh() {
        loadGoods(1, -1l);
    }

    /**
     * Page 1 means a fresh load; any other page goes to loadMore with lastId. For example,
     * loadGoods(2, 57) asks for the items after id 57.
     */
    private void loadGoods(int page, @Nullable long lastId) {
        switch (page) {
            case 1://首页请求
                loadFirstPage();
                break;
            default://加载更多
                loadMore(lastId);
                break;
        }
    }

    private void loadFirstPage() {
        // Requests page 1 with 10 items. Both the initial load and onRefresh end up here.
        subscriptions.add(
                RetrofitClient.getApiService().getGoods(pageUrl,1, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Runs on completion and on error, so the spinner and the refresh
                                // indicator stop either way.
                                mProgressBar.setVisibility(View.INVISIBLE);
                                if (mRefreshLayout.isRefreshing()) {
                                    mRefreshLayout.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<BaseMode<PageGoods>>() {
                            @Override
                            public void call(BaseMode<PageGoods> goodsBaseMode) {
                                handleResult(goodsBaseMode, true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }
                        })
        );
    }

    private void loadMore(long lastId) {
        // Asks for the next 10 items after lastId, using the same pageUrl as the first page.
        subscriptions.add(
                RetrofitClient.getApiService().getMoreGoods(pageUrl, lastId, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override//请求完成
                            public void call() {
                                mProgressBar.setVisibility(View.INVISIBLE);
                                if (mRefreshLayout.isRefreshing()) {
                                    mRefreshLayout.setRefreshing(false);
                                }
                            }
                        })
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                if (mRefreshLayout.isRefreshing()) {
                                    mRefreshLayout.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<BaseMode<PageGoods>>() {
                            @Override
                            public void call(BaseMode<PageGoods> goodsBaseMode) {
                                handleResult(goodsBaseMode, false);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }
                        })
        );

    }

    // clearOld: the first page replaces the list, later pages are appended
    private void handleResult(BaseMode<PageGoods> goodsBaseMode, boolean clearOld) {
        // The cursor moves only when the page has records, so an empty page leaves it in place.
        // For example, records with ids 11 to 20 set lastGoodsId to 20.
        if (goodsBaseMode.isValid()) {
            if (!goodsBaseMode.getData().getRecordList().isEmpty()) lastGoodsId = goodsBaseMode.getData().getRecordList().get(goodsBaseMode.getData().getRecordList().size() - 1).getId();
            if (clearOld) {
                goodsList.clear();
            }
            goodsList.addAll(goodsBaseMode.getData().getRecordList());
            goodsAdapter.notifyDataSetChanged();
        } else {
            // An invalid response leaves the list untouched and shows the server message.
            ToastUtil.showToast(this, goodsBaseMode.getMsg());
        }
    }

    private void handleError(Throwable throwable) {
        Logger.e(throwable.getMessage());
        ToastUtil.showToast(this, throwable.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribe, callbacks no longer reach the views of a destroyed activity, and the
        // composite unsubscribes anything added to it later at once.
        subscriptions.unsubscribe();
    }

    @Override
    public void onGoodsClick(Goods goods, int pos, String extraInfo) {

        // Only the goods item is used; the position and the extra info are ignored.
        AlibcTradeUtil.openCouponPage(this, goods);
    }
}
