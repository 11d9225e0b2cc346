/*
 * Screen that shows the page named by the Intent's url extra in a WebView with JavaScript on and
 * caching off. The title the WebView reports replaces the screen title, and a progress bar tracks
 * loading until it reaches 100. The on-screen back button and the hardware back key both step back
 * through the WebView's history first. The screen is left only when that history is empty.
 */
package com.jr.money.module.other;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.orhanobut.logger.Logger;
import com.jr.money.module.other.fragment.SslCheckingWebViewClient;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView1)
    WebView mWebView1;

    private String pageUrl;
    private WebSettings webSettings;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        pageUrl = getIntent().getStringExtra("url");
        Logger.i(pageUrl);
        //初始化webView
        webSettings = mWebView1.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置允许js交互
        // LOAD_NO_CACHE sends every load to the network instead of using stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存的模式

        //加载页面要用到url
        mWebView1.loadUrl(pageUrl);
        //链接在当前WebView中打开，随后被下面的客户端替换
        mWebView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView1.setWebViewClient(new SslCheckingWebViewClient());

        //设置进度条
        mWebView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each new title overwrites the screen title, including titles from pages reached
                // by links.
                mTitle.setText(title);
            }

            // Only the secondary progress is set: for example, 40 fills 40 percent of the
            // secondary track. At 100 the bar is set to GONE, so it takes no layout space.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //当进度小于100时，显示进度条的进度
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setSecondaryProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Goes back one page while history exists and finishes the activity otherwise.
        if (mWebView1.canGoBack()) {//回退上一个页面
            mWebView1.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Handles the back key only while history exists. Other keys, and a back press with no
        // history left, go to the base handler, which closes the activity on back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView1.canGoBack()) {//WebView有可后退的页面
            mWebView1.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
