/*
 * Binds the share dialog's close button, title background and four share buttons to its fields,
 * and sends taps on all five buttons to one onViewClicked. unbind nulls the fields, detaches the
 * five click listeners and may run only once. Each lookup fails if its id is missing from the
 * layout or has the wrong type.
 */
package com.jr.money.common.widgets.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class ShareFriendTips_ViewBinding implements Unbinder {
  private ShareFriendTips target;

  private View closeView;

  private View shareFirstView;

  private View shareSecondView;

  private View shareThirdView;

  private View shareFourthView;

  @UiThread
  public ShareFriendTips_ViewBinding(final ShareFriendTips target, View source) {
    this.target = target;

    // One local holds each clicked view in turn: it is found, cast into the field, saved for
    // unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", FrameLayout.class);
    closeView = view;
    // The close button gets the same handler as the share buttons. The handler picks its action by
    // view id, and for close it skips every case and only dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so that onViewClicked can tell the buttons apart by id.
        target.onViewClicked(v);
      }
    });
    // The title background is bound for reference only and gets no click listener.
    target.mTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'mTitleBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share_first, "field 'mShareFirst' and method 'onViewClicked'");
    target.mShareFirst = Utils.castView(view, R.id.share_first, "field 'mShareFirst'", RelativeLayout.class);
    shareFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_second, "field 'mShareSecond' and method 'onViewClicked'");
    target.mShareSecond = Utils.castView(view, R.id.share_second, "field 'mShareSecond'", RelativeLayout.class);
    shareSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_third, "field 'mShareThird' and method 'onViewClicked'");
    target.mShareThird = Utils.castView(view, R.id.share_third, "field 'mShareThird'", RelativeLayout.class);
    shareThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_fourth, "field 'mShareFourth' and method 'onViewClicked'");
    target.mShareFourth = Utils.castView(view, R.id.share_fourth, "field 'mShareFourth'", RelativeLayout.class);
    shareFourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFriendTips target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mTitleBg = null;
    target.mShareFirst = null;
    target.mShareSecond = null;
    target.mShareThird = null;
    target.mShareFourth = null;

    // The saved views are needed here, since the target's fields for the same views were nulled
    // above.
    closeView.setOnClickListener(null);
    closeView = null;
    shareFirstView.setOnClickListener(null);
    shareFirstView = null;
    shareSecondView.setOnClickListener(null);
    shareSecondView = null;
    shareThirdView.setOnClickListener(null);
    shareThirdView = null;
    shareFourthView.setOnClickListener(null);
    shareFourthView = null;
  }
}
