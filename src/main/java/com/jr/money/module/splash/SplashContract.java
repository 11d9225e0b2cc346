/*
 * Pairs the splash screen's view and presenter: the presenter drives the view's update, ad,
 * login-button, message and navigation callbacks, and the view sends the user's login choice back
 * through register or login.
 */
package com.jr.money.module.splash;

import com.jr.money.data.InitInfo;
import com.jr.money.framework.Presenter;
import com.jr.money.framework.Callback;

public interface SplashContract {
	interface SplashView extends Callback<SplashPresenter> {

		void showUpdate(InitInfo.VersionInfoBean versionInfo);

		void onRequestDone();

        void showLoading(String message);

        void goMain(boolean hasAd);

        void showLoginButtons();

        void showMessage(String message);

        void jumpToHome();
    }

	interface SplashPresenter extends Presenter {

        void register(String unid, String name, String image);

        void login(String imei);
    }
}
