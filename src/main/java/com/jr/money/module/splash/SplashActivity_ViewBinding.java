/*
 * Connects SplashActivity's three view fields to views found under a root view and sends clicks on
 * the showTime view to onViewClicked. unbind undoes this once by nulling the fields and removing
 * the click listener; a second call throws.
 */
package com.jr.money.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.ta.sdk.SplashTmView;
import com.jr.money.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity activity;

  private View skipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity activity) {
    // Uses the window's decor view as the root, so all three ids are looked up in the whole
    // activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.activity = target;

    View view;
    // Throws if the id is missing; the string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.showTime, "field 'mTextView' and method 'onViewClicked'");
    target.mTextView = Utils.castView(view, R.id.showTime, "field 'mTextView'", TextView.class);
    // Kept so that unbind can detach the click listener later.
    skipView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSplashTmView = Utils.findRequiredViewAsType(source, R.id.showAD, "field 'mSplashTmView'", SplashTmView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.activity;
    // Nulling activity below makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTextView = null;
    target.mSplashTmView = null;
    target.mRelativeLayout = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
