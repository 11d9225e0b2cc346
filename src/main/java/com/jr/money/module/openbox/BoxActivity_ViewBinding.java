/*
 * Finds BoxActivity's views under a root view and assigns them to its fields. Clicks on both the
 * back icon and the box image go to the single onViewClicked(View), which tells them apart by view
 * ID. unbind detaches the two listeners and nulls the fields; calling it a second time throws.
 */
package com.jr.money.module.openbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.ta.sdk.AppWallView;
import com.jr.money.R;
import com.jr.money.common.widgets.countdownview.CountdownView;

public class BoxActivity_ViewBinding implements Unbinder {
  private BoxActivity target;

  private View viewBack;

  private View viewExample;

  @UiThread
  public BoxActivity_ViewBinding(BoxActivity target) {
    // With only the activity given, its window decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxActivity_ViewBinding(final BoxActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener later.
    viewBack = view;
    // The debouncing listener filters rapid repeat taps; the view itself is passed along so
    // onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountdownView'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.example, "field 'mExample' and method 'onViewClicked'");
    target.mExample = Utils.castView(view, R.id.example, "field 'mExample'", ImageView.class);
    viewExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrameLayout'", FrameLayout.class);
    target.mAppWallView = Utils.findRequiredViewAsType(source, R.id.appwall1, "field 'mAppWallView'", AppWallView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws before touching any field.
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mCountdownView = null;
    target.mExample = null;
    target.mFrameLayout = null;
    target.mAppWallView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewExample.setOnClickListener(null);
    viewExample = null;
  }
}
