/*
 * Puts ShowShareFailedDialog's share button and tips text into its fields from the inflated view
 * and routes the button to onViewClicked; unbind clears both fields and the listener, and throws
 * if called twice.
 */
package com.jr.money.common.widgets.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class ShowShareFailedDialog_ViewBinding implements Unbinder {
  private ShowShareFailedDialog target;

  /**
   * Stored so that unbind detaches the listener from the exact button it was attached to.
   */
  private View shareView;

  @UiThread
  public ShowShareFailedDialog_ViewBinding(ShowShareFailedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    shareView = view;
    // Repeated taps that arrive before the first is handled are ignored, so clicked is set and
    // dismiss is called once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTipsText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTipsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowShareFailedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShare = null;
    target.mTipsText = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
