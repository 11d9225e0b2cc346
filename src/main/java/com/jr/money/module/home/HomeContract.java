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
        void showNotice(String msg);

        void showShareDialog(String title, String contents, String linkUrl, Context context);

        void showNoticeList(List<String> noticeList);

        void showInviteCode();

        void setLoading(boolean loading);

        void hideLoading();

        void showShares(List<MultShare> shareList);
    }

    interface HomeView extends Callback<HomePresenter> {
        void finish();
        void showMessage(int message);
        void showToast(String msg);
        /**
         * HomeActivity reads the first argument as the total in hundredths and the second as the
         * push alias id.
         */
        void showBalance(String total, String money, boolean isAnima);
        void showUserInfo(String logoUrl, String nameText);
        void showMarquee(List<String> marqueeList);
        void onLoop();
    }
}
