/*
 * Copies ShowLiuLiangDialog's amount text and share button out of its view into the dialog's
 * fields and wires the button to onViewClicked; unbind reverses this once, and a second call
 * throws.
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

public class ShowLiuLiangDialog_ViewBinding implements Unbinder {
  private ShowLiuLiangDialog target;

  /**
   * Holds the button view so that its click listener can be taken off again in unbind.
   */
  private View shareView;

  @UiThread
  public ShowLiuLiangDialog_ViewBinding(ShowLiuLiangDialog target, View source) {
    this.target = target;

    target.mShowLiuliang = Utils.findRequiredViewAsType(source, R.id.show_liuliang, "field 'mShowLiuliang'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    shareView = view;
    // Fast repeated taps are merged, so confirmed is set and dismiss is requested once per burst
    // rather than once per tap.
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
    ShowLiuLiangDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowLiuliang = null;
    target.mShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
