/*
 * Finds the no-network dialog's button in the inflated layout and sends its taps to onViewClicked,
 * failing if the id is missing or is not a Button. unbind clears the field and the click listener,
 * and may run only once.
 */
package com.jr.money.common.widgets.tips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class TipNoNetwork_ViewBinding implements Unbinder {
  private TipNoNetwork target;

  private View shareView;

  @UiThread
  public TipNoNetwork_ViewBinding(final TipNoNetwork target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    shareView = view;
    // Rapid repeat taps are ignored, so dismiss is not run twice from one double tap.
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
    TipNoNetwork target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
