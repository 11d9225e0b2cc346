/*
 * Lists shareable articles in a pull-to-refresh list that loads more pages on scroll, and starts a
 * share for a chosen item. A swipe or a scroll asks the article presenter for a page, and the
 * results come back through showArticles or showToast. Tapping an item's share button opens the
 * share screen. Its returned result picks WeChat or WeChat Moments and starts the share, whose
 * UMShareListener callbacks show a toast and, on success, report the article id through the
 * presenter.
 */
package com.jr.money.module.article;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.share.PlainShareHelper;
import com.jr.money.common.utils.ToastUtil;
import com.jr.money.common.utils.permission.PermissionUtils;
import com.jr.money.common.widgets.EndLessOnScrollListener;
import com.jr.money.data.Article;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 */
public class ArticleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ShareRecycleAdapter.OnItemShareListener, ArticleContract.View, UMShareListener {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;


    private ShareRecycleAdapter adapter;
    /**
     * This is the same list instance the adapter holds, so changes made here are what the list
     * shows after a notify.
     */
    private List<Article> articles;
    /**
     * The article of the share in progress, kept so that onResult can report its id.
     */
    private Article article;
    /**
     * Set by the latest page response, and it decides whether scrolling loads another page.
     */
    private boolean hasMore;
    private ArticleContract.Presenter articlePresenter;


    @Override
    protected Presenter createPresenter() {
        return createArticlePresenter();
    }

    /**
     * articlePresenter is assigned only here; loading and reporting below all use it.
     */
    public void setPresenter(ArticleContract.Presenter presenter) {
        articlePresenter = presenter;
    }

    @Override
    public void showArticles(int page, List<Article> articleList, boolean hasMore) {

        this.hasMore = hasMore;
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }

        // Page 1 replaces the list, as after a pull-to-refresh. Any other page appends: 20 rows
        // plus a 20-row page 2 gives 40.
        if (page == 1) {
            articles.clear();
            articles.addAll(articleList);
            adapter.notifyDataSetChanged();
        } else {
            articles.addAll(articleList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String msg) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showCallbackResult(long id) {
        ToastUtil.showToast(this, "分享成功");
        articlePresenter.reportCallback(id);
    }

    @Override
    public void showAlert(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }


    @Override
    protected void initViews() {
        articles = new ArrayList<>();
        adapter = new ShareRecycleAdapter(articles, this);
        adapter.setListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recycle.setLayoutManager(manager);
        recycle.addItemDecoration(new ShareItemDecoration(10));
        recycle.addOnScrollListener(new EndLessOnScrollListener(manager) {
            @Override
            public void onLoadMore(int page) {
                // Only while the last page said there is more.
                if (hasMore) articlePresenter.loadPage(page);
            }
        });
        recycle.setAdapter(adapter);
        title.setText(R.string.share_liuliang);
        refresh.setOnRefreshListener(this);
    }

    protected ArticleContract.Presenter createArticlePresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        articlePresenter.unsubscribe();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off again by showArticles or showToast.
        refresh.setRefreshing(true);
        articlePresenter.loadPage(1);
    }

    @Override
    public void onItemShare(int postion, Article article) {
        Intent intent = new Intent(this, ArticleShareActivity.class);
        intent.putExtra("article", article);
        // Request code 16. The share screen answers with result code 16 when a share is chosen and
        // 17 on back.
        startActivityForResult(intent, 16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The branch is chosen by the result code from the share screen, not the request code. A
        // shareType of 1, or a missing extra, shares to WeChat, and any other value shares to
        // WeChat Moments.
        if (resultCode == 16) {
            // 分享
            article = data.getParcelableExtra("mArticle");
            SHARE_MEDIA share_media;
            share_media = data.getIntExtra("shareType", 1) == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
            PlainShareHelper.share(this, share_media, article.getShareUrl(), article.getIcon(), article.getTitle(), article.getTitle(), this);

        } else if (resultCode != 17) {
            switch (requestCode){
                case 2: //请求打开权限的code
                    if (PermissionUtils.hasPermission(this)) {
                        ToastUtil.showToast(this, "权限开启成功，可正常获得任务奖励");
                    } else {
                        ToastUtil.showToast(this, "权限开启失败！");
                    }
                    break;

            }
        }

        // super passes the result to the share SDK, which drives the listener callbacks below.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Uses the article stored in onActivityResult.
        showCallbackResult(article.getId());
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Logger.i("===>" + throwable.getMessage());
        showAlert("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showAlert("分享取消");
    }
}
