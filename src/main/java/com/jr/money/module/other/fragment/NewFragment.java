/*
 * Runs the home screen: a banner carousel, four fixed entry tiles and a paged goods list, all
 * inside one scroll view. It creates its presenter through buildPresenter and receives data
 * through the FragmentContract.View callbacks. Between loads it keeps the goods list, the page
 * number, the more flag and the last goods id. Pull-to-refresh and a drag that ends at the bottom
 * of the scroll view both call the presenter's loadGoods. Taps on banners, tiles and goods open a
 * web page, a detail screen or a trade page.
 */
package com.jr.money.module.other.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jr.money.R;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.utils.AlibcTradeUtil;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.utils.ToastUtil;
import com.jr.money.common.widgets.GradientTextView;
import com.jr.money.common.widgets.ScrollChildSwipeRefreshLayout;
import com.jr.money.data.Goods;
import com.jr.money.data.HuiTaoTop;
import com.jr.money.data.PageGoods;
import com.jr.money.framework.BaseFragment;
import com.jr.money.framework.Presenter;
import com.jr.money.module.other.DetailActivity;
import com.jr.money.module.other.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, GoodsAdapter.OnClickGoodsListener, FragmentContract.View, OnBannerListener {


    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.home_title1)
    GradientTextView mHomeTitle1;
    @BindView(R.id.home_detail1)
    TextView mHomeDetail1;
    @BindView(R.id.home_img1)
    ImageView mHomeImg1;
    @BindView(R.id.home_title2)
    GradientTextView mHomeTitle2;
    @BindView(R.id.home_detail2)
    TextView mHomeDetail2;
    @BindView(R.id.home_img2)
    ImageView mHomeImg2;
    @BindView(R.id.home_title4)
    GradientTextView mHomeTitle4;
    @BindView(R.id.home_detail4)
    TextView mHomeDetail4;
    @BindView(R.id.home_img4)
    ImageView mHomeImg4;
    @BindView(R.id.home_title3)
    GradientTextView mHomeTitle3;
    @BindView(R.id.home_detail3)
    TextView mHomeDetail3;
    @BindView(R.id.home_img3)
    ImageView mHomeImg3;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.refresh)
    ScrollChildSwipeRefreshLayout mRefresh;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.home_item1)
    LinearLayout mHomeItem1;
    @BindView(R.id.home_item2)
    LinearLayout mHomeItem2;
    @BindView(R.id.home_item4)
    LinearLayout mHomeItem4;
    @BindView(R.id.home_item3)
    LinearLayout mHomeItem3;
    /**
     * Copy of the banners on screen; banner clicks index into it, so it must match what the Banner
     * shows.
     */
    private List<HuiTaoTop.HuiTaoBannersBean> banners;
    /**
     * Set only through setPresenter. onRefresh and onTouch call it, so it must be set before the
     * user can refresh or scroll.
     */
    private FragmentContract.Presenter presenter;

    //data
    private PageGoods pageGoods;
    private GoodsAdapter goodsAdapter;
    private List<Goods> goodsList;
    /**
     * hasMore, page and lastGoodsId are overwritten by each showGoods call and passed back to the
     * presenter on the next load request.
     */
    private boolean hasMore = true;
    private int page = 1;
    private long lastGoodsId = -1;
    /**
     * Counts move events in the current touch gesture; the bottom check only runs for a gesture
     * that moved.
     */
    private int touchMoveCount = 0;

    @Override
    protected Presenter createPresenter() {
        // Returns whatever buildPresenter builds, so a subclass can override that method to supply
        // another presenter.
        return buildPresenter();
    }

    public static NewFragment newInstance() {
        return new NewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Override
    protected void initView() {
        mScrollView.setOnTouchListener(this);
        mRefresh.setOnRefreshListener(this);
        banners = new ArrayList<>(5);
        // The adapter holds this same goodsList, so showGoods only has to change it and notify.
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(goodsList, getActivity());
        goodsAdapter.setOnClickGoodsListener(this);
        // The list cannot scroll on its own. The outer ScrollView does all the scrolling, which is
        // why the bottom check in onTouch measures the ScrollView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycle.setLayoutManager(layoutManager);
        mRecycle.setAdapter(goodsAdapter);
        mBanner.setImageLoader(new BannerImageLoader());
    }

    /**
     * @return 构建一个Presenter
     */
    protected FragmentContract.Presenter buildPresenter() {
        return new IndexPresenter(this, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the carousel's auto-play once the view is gone; the null check covers a banner
        // field that is not set.
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    public void setPresenter(FragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void showBanners(List<HuiTaoTop.HuiTaoBannersBean> banners) {
        // Clearing and then adding keeps the same list object that was handed to the Banner, so
        // later clicks read the current items.
        this.banners.clear();
        this.banners.addAll(banners);
        mBanner.setImages(this.banners);
        mBanner.start();
        mBanner.setOnBannerListener(this);
    }

    @Override
    public void showIndexData(List<HuiTaoTop.HuiTaoIndexDatasBean> indexData) {
        // Expects at least four entries. Entries 0 to 3 fill tiles 1 to 4 in order, and a shorter
        // list throws IndexOutOfBoundsException.
        mHomeTitle1.setText(indexData.get(0).getTitle());
        mHomeDetail1.setText(indexData.get(0).getDescript());
        Glide.with(this).load(indexData.get(0).getIcon()).into(mHomeImg1);
        mHomeTitle2.setText(indexData.get(1).getTitle());
        mHomeDetail2.setText(indexData.get(1).getDescript());
        Glide.with(this).load(indexData.get(1).getIcon()).into(mHomeImg2);
        mHomeTitle3.setText(indexData.get(2).getTitle());
        mHomeDetail3.setText(indexData.get(2).getDescript());
        Glide.with(this).load(indexData.get(2).getIcon()).into(mHomeImg3);
        mHomeTitle4.setText(indexData.get(3).getTitle());
        mHomeDetail4.setText(indexData.get(3).getDescript());
        Glide.with(this).load(indexData.get(3).getIcon()).into(mHomeImg4);

    }

    @Override
    public void showGoods(PageGoods result, int pageNumber, boolean more) {
        this.page = pageNumber;
        this.hasMore = more;
        // The id of the last record on this page is sent with the next load; an empty page
        // keeps it.
        if (!result.getRecordList().isEmpty()) this.lastGoodsId = result.getRecordList().get(result.getRecordList().size() - 1).getId();
        // Ends the pull-to-refresh spinner once any page arrives.
        if (mRefresh.isRefreshing()) mRefresh.setRefreshing(false);
        this.pageGoods = result;
        // Page 1 replaces the list and any other page is added to the end, so a refresh shows only
        // the new results.
        if (pageNumber == 1) this.goodsList.clear();
        this.goodsList.addAll(result.getRecordList());
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The position indexes the banners list that showBanners filled.
        intent.putExtra("url", banners.get(position).getUrl());
        LogUtils.log("++>" + position + "    " + banners.get(position).getUrl());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The assignment resets page to 1 before it is passed on, so later loads count from the
        // first page.
        presenter.loadGoods(page = 1, lastGoodsId, false);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchMoveCount++;
                break;
        }
        // load the next page once a drag ends at the bottom of the scroll view
        if ((event.getAction() == MotionEvent.ACTION_UP) && (touchMoveCount > 0)) {
            touchMoveCount = 0;
            // The gesture ends at the bottom when the content height is no more than the scroll
            // offset plus the visible height. For example, a 3000 px child with scrollY 2000 in a
            // 1000 px view gives 3000 <= 3000.
            if (((ScrollView) v).getChildAt(0).getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
                if (hasMore) {
                    presenter.loadGoods(1, lastGoodsId, false);
                } else {
                    presenter.loadGoods(++page, lastGoodsId, false);
                }
            }
        }
        // Returning false lets the ScrollView handle the event and keep scrolling.
        return false;
    }

    @Override
    public void onGoodsClick(Goods goods, int position, String source) {
        AlibcTradeUtil.openCouponPage(getActivity(), goods);
    }

    /**
     * Tiles 1 and 2 open configured URLs through AlibcTradeUtil. Tiles 3 and 4 open DetailActivity
     * with a title and a data URL as extras.
     */
    @OnClick({R.id.home_item1, R.id.home_item2, R.id.home_item4, R.id.home_item3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_item1:
                AlibcTradeUtil.openUrl(getActivity(), AppConfig.PURCHASE_PAGE_URL);
                break;
            case R.id.home_item2:
                AlibcTradeUtil.openUrl(getActivity(), AppConfig.COUPON_LIST_URL);
                break;
            case R.id.home_item4: {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("title", "品牌券");
                intent.putExtra("url", "http://backend.example/taobao-core/api/huitao/androidIndexData/4");
                startActivity(intent);
            }
            break;
            case R.id.home_item3: {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("title", "超值9块9");
                intent.putExtra("url", "http://backend.example/taobao-core/api/huitao/androidIndexData/3");
                startActivity(intent);
            }
            break;
        }
    }
}
