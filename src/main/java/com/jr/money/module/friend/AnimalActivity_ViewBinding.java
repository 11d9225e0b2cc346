/*
 * Binds AnimalActivity's two RelativeLayout halves to the views with ids iv_top and iv_bottom, and
 * clears those fields again in unbind.
 */
package com.jr.money.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jr.money.R;

public class AnimalActivity_ViewBinding implements Unbinder {
  private AnimalActivity target;

  @UiThread
  public AnimalActivity_ViewBinding(AnimalActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnimalActivity_ViewBinding(AnimalActivity target, View source) {
    this.target = target;

    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", RelativeLayout.class);
    target.mIvBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'mIvBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimalActivity target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTop = null;
    target.mIvBottom = null;
  }
}
