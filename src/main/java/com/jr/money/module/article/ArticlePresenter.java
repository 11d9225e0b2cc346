/*
 * Loads article list pages and reports article callbacks for an ArticleContract.View. Each is a
 * signed Retrofit request that runs on the io scheduler and delivers on the Android main thread.
 * Both requests build their sign with the static helpers below, from the current user id, the
 * request arguments and a server-adjusted time, and pass the same values to the API call. Every
 * request subscription goes into one CompositeSubscription, which unsubscribe() cancels as a
 * whole. onResume starts the first page load; list results and errors go back to the view, while
 * callback results are dropped.
 */
package com.jr.money.module.article;

import com.jr.money.application.App;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.EncryptUtils;
import com.jr.money.common.utils.TextUtil;
import com.jr.money.data.BaseMode;
import com.jr.money.data.PageArticle;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticlePresenter implements ArticleContract.Presenter {
    private ArticleContract.View view;
    /**
     * Holds every in-flight request. In RxJava 1, a CompositeSubscription that has been
     * unsubscribed cancels anything added to it afterwards, so after unsubscribe() a later
     * loadPage or reportCallback never delivers its result.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Stays true until a page arrives, so onResume requests page 1 again only while nothing has
     * loaded.
     */
    private boolean firstLoad = true;

    public ArticlePresenter(ArticleContract.View view) {
        this.view = view;
        // The view gets its presenter here, as soon as the presenter is constructed.
        view.setPresenter(this);
    }

    @Override
    public void onResume() {
        if (firstLoad)
            loadPage(1);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    /**
     * 加载文章列表
     */
    @Override
    public void loadPage(final int pageIndex) {
        // The local clock is shifted by App.getServerTimeOffset(). The same time value goes into both
        // the sign and the request, so they must stay identical.
        long time = System.currentTimeMillis() + App.getServerTimeOffset();
        // The page size 10 appears in both the sign and the request, so change both together or
        // the sign will not match the sent arguments.
        String sign = buildListSign(App.getCurrentUserId(), pageIndex, 10, time);
        subscriptions.add(RetrofitClient.getApiService().getArticleList("http://server.example/article-core/article/list", App.getCurrentUserId(), pageIndex, 10, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMode<PageArticle>>() {
                    @Override
                    public void call(BaseMode<PageArticle> pageArticleBaseMode) {
                        firstLoad = false;
                        // The page index shown comes from the response, not from the pageIndex
                        // argument. hasMore is true only when the server flag equals 1; any other
                        // value, such as 0 or 2, means no more pages.
                        view.showArticles(pageArticleBaseMode.getData().getPageIndex(), pageArticleBaseMode.getData().getRecordList(), pageArticleBaseMode.getData().getHasMore() == 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view is told, so it stops refreshing. firstLoad stays true, so the
                        // next onResume asks for page 1 again.
                        throwable.printStackTrace();
                        view.showToast(throwable.getMessage());
                    }
                }));
    }


    /**
     * 回调文章
     */
    @Override
    public void reportCallback(final long id) {
        long time = System.currentTimeMillis() + App.getServerTimeOffset();
        String sign = buildCallbackSign(App.getCurrentUserId(), (int) id, time);
        // Success is ignored through Actions.empty() and a failure is only printed, so the view
        // hears nothing about this call.
        subscriptions.add(RetrofitClient.getApiService().articleCallback("http://server.example/article-core/article/callback", id, App.getCurrentUserId(), time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }


    /**
     * 列表签名：signature##userId##pageIndex##pageSize##time，以大写十六进制编码
     */
    public static final String buildListSign(
            long userId, int pageIndex, int pageSize, long time) {
        // Static and reading only App state and its arguments, so it works without a presenter
        // instance; the array order is the order of the fields in the joined string.
        String[] strs = new String[]{App.getSignature(), String.valueOf(userId),
                String.valueOf(pageIndex), String.valueOf(pageSize), String.valueOf(time)};
        String str = TextUtil.join(strs, "##");
        return EncryptUtils.encode(str, EncryptUtils.EncodeType.ENCODE_HEX, EncryptUtils.CaseType.UPPER_CASE);
    }

    /**
     * 回调签名：signature##userId##postId##time，以大写十六进制编码
     */
    public static String buildCallbackSign(long userId, int postId, long time) {
        String[] strs = new String[]{App.getSignature(), String.valueOf(userId),
                postId + "", String.valueOf(time)};
        String str = TextUtil.join(strs, "##");
        return EncryptUtils.encode(str, EncryptUtils.EncodeType.ENCODE_HEX, EncryptUtils.CaseType.UPPER_CASE);

    }
}
