/*
 * Connects a RedBagFinished to the views under a given root. Three text views and the icon are
 * looked up by id into its fields, and taps on the icon are sent to onViewClicked. unbind undoes
 * this once, clearing the fields and the click listener.
 */
package com.jr.money.module.friend.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class RedBagFinished_ViewBinding implements Unbinder {
  private RedBagFinished target;

  /**
   * Kept so that unbind can remove the click listener from the icon after the fields are cleared.
   */
  private View clickView;

  @UiThread
  public RedBagFinished_ViewBinding(final RedBagFinished target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of another type fails here rather than
    // leaving a null field.
    target.mShowRedBagName = Utils.findRequiredViewAsType(source, R.id.show_redBag_name, "field 'mShowRedBagName'", TextView.class);
    target.mShowRedBagDes = Utils.findRequiredViewAsType(source, R.id.show_redBag_des, "field 'mShowRedBagDes'", TextView.class);
    target.mShowRedBagNeed = Utils.findRequiredViewAsType(source, R.id.show_redBag_need, "field 'mShowRedBagNeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_redBag_ic, "field 'mShowRedBagIc' and method 'onViewClicked'");
    target.mShowRedBagIc = Utils.castView(view, R.id.show_redBag_ic, "field 'mShowRedBagIc'", ImageView.class);
    clickView = view;
    // The debouncing listener drops a quick repeat tap before it reaches onViewClicked.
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
    RedBagFinished target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowRedBagName = null;
    target.mShowRedBagDes = null;
    target.mShowRedBagNeed = null;
    target.mShowRedBagIc = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
