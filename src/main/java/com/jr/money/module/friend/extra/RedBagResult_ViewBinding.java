/*
 * Connects a RedBagResult to the views under a given root. The two text views and the button are
 * looked up by id into its fields, and button taps go to onViewClicked. unbind reverses this and
 * can run only once.
 */
package com.jr.money.module.friend.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class RedBagResult_ViewBinding implements Unbinder {
  private RedBagResult target;

  private View clickView;

  @UiThread
  public RedBagResult_ViewBinding(final RedBagResult target, View source) {
    this.target = target;

    View view;
    target.mShowRedBagName = Utils.findRequiredViewAsType(source, R.id.show_redBag_name, "field 'mShowRedBagName'", TextView.class);
    target.mShowRedBagGift = Utils.findRequiredViewAsType(source, R.id.show_redBag_gift, "field 'mShowRedBagGift'", TextView.class);
    // One lookup serves both the button field and its click listener, so the id is resolved once.
    view = Utils.findRequiredView(source, R.id.show_redBag_btn, "field 'mShowRedBagBtn' and method 'onViewClicked'");
    target.mShowRedBagBtn = Utils.castView(view, R.id.show_redBag_btn, "field 'mShowRedBagBtn'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBagResult target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowRedBagName = null;
    target.mShowRedBagGift = null;
    target.mShowRedBagBtn = null;

    // Removing the listener stops a late tap from calling into a dialog whose fields are already
    // null.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
