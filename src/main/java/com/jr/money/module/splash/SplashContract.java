package com.jr.money.module.splash;

import com.jr.money.data.InitInfo;
import com.jr.money.framework.BasePresenter;
import com.jr.money.framework.BaseView;

public interface SplashContract {
	interface SplashView extends BaseView<SplashPresenter> {

		void showUpdate(InitInfo.VersionInfoBean versionInfo);

		void onLoop();

        void showLoading(String code);

        void goMain(boolean hasAd);

        void showLoginButtons();

        void showMessage(String s);

        void jumpToHome();
    }

	interface SplashPresenter extends BasePresenter {

        void register(String unid, String name, String image);

        void login(String s);
    }
}
