/*
 * Cancels any WebView page load whose TLS certificate check fails, so pages with certificate
 * errors are never shown.
 */
package com.jr.money.module.other.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslCheckingWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载网页
        handler.cancel();
    }

}
