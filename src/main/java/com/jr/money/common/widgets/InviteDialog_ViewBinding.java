/*
 * Wires InviteDialog's two annotated fields to views in a given view tree and routes clicks on the
 * get button to onViewClicked; unbind reverses both so the dialog keeps no view references after
 * teardown.
 */
package com.jr.money.common.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class InviteDialog_ViewBinding implements Unbinder {
  private InviteDialog target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View viewGet;

  @UiThread
  public InviteDialog_ViewBinding(InviteDialog target, View source) {
    this.target = target;

    View view;
    target.mGoInvite = Utils.findRequiredViewAsType(source, R.id.goInvite, "field 'mGoInvite'", EditText.class);
    // Looked up once and used both for the button field and for the click listener.
    view = Utils.findRequiredView(source, R.id.get, "field 'mGet' and method 'onViewClicked'");
    target.mGet = Utils.castView(view, R.id.get, "field 'mGet'", Button.class);
    viewGet = view;
    // Clicks go through ButterKnife's debouncing listener, which filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoInvite = null;
    target.mGet = null;

    viewGet.setOnClickListener(null);
    viewGet = null;
  }
}
