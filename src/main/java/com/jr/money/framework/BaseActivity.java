/*
 * Base screen that sets up each activity in a fixed order: inflate the layout from getLayoutId,
 * style the status bar, bind annotated views, let the subclass set up views in initViews, then
 * store the presenter from createPresenter. That presenter gets onResume and onPause as the
 * activity resumes and pauses; both calls are skipped when createPresenter returned null. Page
 * statistics are recorded on resume and pause, and activity results are passed on to the share
 * SDK. A loading dialog is created on first use and closed on destroy if it is still showing.
 */
package com.jr.money.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jr.money.R;
import com.jr.money.common.utils.DisplayUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseActivity<T extends Presenter> extends AppCompatActivity {

    protected T presenter;
    protected LoadingDialog loadingDialog;
    protected Unbinder unbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // First, so the compat delegate sets up its view factory and theme before the layout is
        // inflated.
        super.onCreate(savedInstanceState);

        // A subclass returning 0 gets no content view from here, and binding then searches
        // whatever the window's decor view holds.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        setupStatusBar(this);
        // Binding must follow setContentView and come before initViews, which reads the bound
        // fields. initViews also runs before createPresenter, so the presenter is still null
        // inside it.
        unbinder = ButterKnife.bind(this);
        initViews();
        presenter = createPresenter();
        PushAgent.getInstance(this).onAppStart();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    protected abstract void initViews();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // The Presenter's resume hook.
        if (presenter != null) {
            presenter.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        if (presenter != null) {
            // The Presenter's pause hook.
            presenter.onPause();
        }

    }


    /**
     * set status bar color
     *
     * @param activity context
     */
    protected void setupStatusBar(Activity activity) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Translucent status is set only from KitKat on, while the navigation flag above is added
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(activity, true);
        }
        com.ciyun.jh.wall.c.a systemBarTintManager = new com.ciyun.jh.wall.c.a(activity);
        systemBarTintManager.a(true);
        systemBarTintManager.d(R.color.colorPrimary);

    }

    protected void adjustFullScreenHeight(Activity activity) {

        // Shrinks the window by the navigation bar height: a real screen height of 1920 px and a
        // 120 px bar give a full-width window 1800 px tall. A bar height of 0 or less leaves the
        // window as it is.
        int diff = DisplayUtils.getNavigationBarHeight(activity);
        if (diff > 0) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = DisplayUtils.getRealScreenHeight(this) - diff;
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound views once the activity is destroyed, and closes a loading dialog still
        // showing, whose window belongs to this activity.
        super.onDestroy();
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    protected void showLoading(String msg) {
        LogUtils.log(" base msg=====" + msg);
        // The dialog is created once and reused. A call made while it is already showing keeps the
        // earlier text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.showWithTips(msg);
        }
    }

    protected void hideLoading() {

        // Does nothing when showLoading never ran or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hideWithAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the share SDK here, so the listener passed to a share call can get
        // its callbacks. Subclasses that override this must call super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void setTranslucentFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the translucent status flag and AND with its complement clears it, so other
            // window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
