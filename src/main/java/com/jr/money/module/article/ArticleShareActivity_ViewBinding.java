/*
 * Finds the five annotated views of ArticleShareActivity under a root view and stores them in its
 * fields. The back, show-more and share views each get a debouncing click listener that passes the
 * clicked view to onViewClicked, which switches on its id. unbind clears the fields and detaches
 * those three listeners, and it may run only once.
 */
package com.jr.money.module.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class ArticleShareActivity_ViewBinding implements Unbinder {
  private ArticleShareActivity target;

  private View backView;
  private View showMoreView;
  private View shareView;

  @UiThread
  public ArticleShareActivity_ViewBinding(ArticleShareActivity target) {
    // The root defaults to the decor view, which holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleShareActivity_ViewBinding(final ArticleShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing. castView throws when
    // the view is not of the declared type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    // The clickable views are kept in fields only so that unbind can remove their listeners.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showMore, "field 'mShowMore' and method 'onViewClicked'");
    target.mShowMore = Utils.castView(view, R.id.showMore, "field 'mShowMore'", ImageView.class);
    showMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShowSubTitle = Utils.findRequiredViewAsType(source, R.id.showSubTitle, "field 'mShowSubTitle'", TextView.class);
    target.mShowContent = Utils.findRequiredViewAsType(source, R.id.showContent, "field 'mShowContent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleShareActivity target = this.target;
    // Throws on a second call, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mShowMore = null;
    target.mShowSubTitle = null;
    target.mShowContent = null;
    target.mShare = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // them.
    backView.setOnClickListener(null);
    backView = null;
    showMoreView.setOnClickListener(null);
    showMoreView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
