/*
 * Fills ShowGradleDialog's text and button fields from its view and sends button clicks to
 * onViewClicked; unbind clears those fields and detaches the click listener, and only one unbind
 * is allowed.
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

public class ShowGradleDialog_ViewBinding implements Unbinder {
  private ShowGradleDialog target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View shareView;

  @UiThread
  public ShowGradleDialog_ViewBinding(ShowGradleDialog target, View source) {
    this.target = target;

    target.mShowLiuliang = Utils.findRequiredViewAsType(source, R.id.show_liuliang, "field 'mShowLiuliang'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    shareView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one burst of taps does not call dismiss twice.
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
    ShowGradleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowLiuliang = null;
    target.mShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
