/*
 * Shows a web page inside a WebView under a fixed title, with JavaScript enabled. Links and
 * redirects load in the same WebView. The hardware back key walks back through the page history
 * before it leaves the screen.
 */
package com.jr.money.module.openbox;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;

public class AdActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebview;
    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }


    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mTitle.setText("幸运大转盘");
        url = "https://engine.tuia.cn/index/activity?appKey=YOUR_APP_KEY&adslotId=2283";
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebview.loadUrl(url);
        // Returning true after loading the URL in this same view keeps every navigation inside the
        // WebView, so links and redirects do not open in a separate browser.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // The on-screen back arrow goes straight to onBackPressed and skips the page history that
        // the hardware back key walks in onKeyDown.
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            //按返回后退网页，而不是退出当前的Activity
            mWebview.goBack();
            LogUtils.debug("===>true");
            // Returning true consumes the key event, so the activity's default back handling does
            // not run for that press.
            return true;
        } else {
            //如果WebView不能再后退，就将Activity中断
            LogUtils.debug("===>false");
        }
        return super.onKeyDown(keyCode, event);
    }
}
