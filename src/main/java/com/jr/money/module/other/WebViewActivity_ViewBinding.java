/*
 * Butter Knife binding for WebViewActivity. It finds the title, back button, progress bar and
 * WebView by id under the given root and stores them on the activity, with back clicks sent to
 * onViewClicked. unbind nulls those fields and the listener, and throws if called twice.
 */
package com.jr.money.module.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
        TextView.class);
    View view;
    // The back view is found once as a plain View, kept for unbind, and then cast to ImageView for
    // the field.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'",
        ProgressBar.class);
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all four views.
    target.mWebView1 = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView1'",
        WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mProgressBar = null;
    target.mWebView1 = null;

    // The listener is removed before the reference is dropped, so the click handler no longer
    // points at the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
