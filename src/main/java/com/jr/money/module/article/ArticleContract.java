package com.jr.money.module.article;

import com.jr.money.data.Article;

import java.util.List;

/**
 * MVP contract for the article list page.
 */
public interface ArticleContract {

    interface View extends com.jr.money.framework.Callback<Presenter> {
        /**
         * hasMore tells the view whether a page after pageIndex may exist.
         */
        void showArticles(int pageIndex, List<Article> list, boolean hasMore);

        void showToast(String message);

        void showAlert(String message);

        void showCallbackResult(long id);


    }

    interface Presenter extends com.jr.money.framework.Presenter {
        void loadPage(int pageIndex);

        void reportCallback(long id);

        /**
         * Cancels the requests on their way; the view calls it when it is destroyed.
         */
        void unsubscribe();
    }

}
