/*
 * Connects a RedBagUnfinished to the views under a given root. Three text views and the button are
 * looked up by id into its fields, and button taps are routed to onViewClicked. unbind clears all
 * of it and works only once.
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

public class RedBagUnfinished_ViewBinding implements Unbinder {
  private RedBagUnfinished target;

  /**
   * The button view, kept so that unbind can take its click listener off.
   */
  private View clickView;

  @UiThread
  public RedBagUnfinished_ViewBinding(final RedBagUnfinished target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if an id is missing from the layout or has the wrong view
    // type.
    target.mShowRedBagName = Utils.findRequiredViewAsType(source, R.id.show_redBag_name, "field 'mShowRedBagName'", TextView.class);
    target.mShowRedBagDes = Utils.findRequiredViewAsType(source, R.id.show_redBag_des, "field 'mShowRedBagDes'", TextView.class);
    target.mShowRedBagNeed = Utils.findRequiredViewAsType(source, R.id.show_redBag_need, "field 'mShowRedBagNeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_redBag_btn, "field 'mShowRedBagBtn' and method 'onViewClicked'");
    target.mShowRedBagBtn = Utils.castView(view, R.id.show_redBag_btn, "field 'mShowRedBagBtn'", Button.class);
    clickView = view;
    // The debouncing listener ignores a quick repeat tap, on top of the ClickUtils check in
    // onViewClicked.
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
    RedBagUnfinished target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowRedBagName = null;
    target.mShowRedBagDes = null;
    target.mShowRedBagNeed = null;
    target.mShowRedBagBtn = null;

    // The listener comes off so that a late tap cannot reach the dialog after its fields are null.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
