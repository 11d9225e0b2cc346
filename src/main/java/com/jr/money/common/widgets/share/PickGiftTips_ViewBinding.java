/*
 * Looks up each view the dialog needs in the inflated layout and stores it in its field, failing
 * if an id is missing or has the wrong type. It also sends share-button taps to onViewClicked.
 * unbind clears the fields and that click listener, and may run only once.
 */
package com.jr.money.common.widgets.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.ta.sdk.BannerTmView;
import com.jr.money.R;

public class PickGiftTips_ViewBinding implements Unbinder {
  private PickGiftTips target;

  private View shareView;

  @UiThread
  public PickGiftTips_ViewBinding(final PickGiftTips target, View source) {
    this.target = target;

    View view;
    target.mBannerTmView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerTmView'", BannerTmView.class);
    target.mShowLiuliang = Utils.findRequiredViewAsType(source, R.id.show_liuliang, "field 'mShowLiuliang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", Button.class);
    // Held here so unbind can detach the click listener after the target's mShare is cleared.
    shareView = view;
    // The debouncing listener ignores taps that follow too closely, so one double tap does not
    // dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mShowLiuliang2 = Utils.findRequiredViewAsType(source, R.id.show_liuliang2, "field 'mShowLiuliang2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickGiftTips target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerTmView = null;
    target.mShowLiuliang = null;
    target.mShare = null;
    target.mProgressBar = null;
    target.mShowLiuliang2 = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
