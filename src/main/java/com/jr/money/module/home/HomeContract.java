/*
 * Declares the two halves of the home screen's presenter–view pair: HomePresenter holds the
 * operations HomeActivity can ask for, and HomeView lists what the presenter can show.
 */
package com.jr.money.module.home;

import android.content.Context;

import com.jr.money.data.MultShare;
import com.jr.money.framework.Callback;
import com.jr.money.framework.Presenter;

import java.util.List;

public interface HomeContract {
    /**
     * HomeActivity creates its instance in createHomePresenter and returns it from createPresenter.
     */
    interface HomePresenter extends Presenter {
        void submitInviteCode(String code);

        void initWalls(String userId, String taskPoint, String signPoint, Context context);

        void cacheMarquee(List<String> marqueeList);

        void loadBanner();

        void loadUserInfo(boolean animate);

        void hideLoading();

        void cacheShares(List<MultShare> shareList);
    }

    /**
     * Callback's type parameter ties the view to HomePresenter, which HomeActivity receives
     * through setPresenter.
     */
    interface HomeView extends Callback<HomePresenter> {
        /**
         * Matches Activity.finish, so HomeActivity satisfies it without a method of its own.
         */
        void finish();
        void showMessage(int message);
        void showToast(String msg);
        void showBalance(String total, String openId, boolean animate);
        void showUserInfo(String logoUrl, String nameText);
        void showMarquee(List<String> marqueeList);
        void showInviteDialog();
    }
}
