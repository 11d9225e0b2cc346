/*
 * Wires FriendActivity's fields to its layout views and routes clicks on the back and closeAd
 * views to the activity's onViewClicked. The clickable views are kept in fields so that unbind can
 * remove their listeners after it has nulled every bound field on the activity. unbind may run
 * only once.
 */
package com.jr.money.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;
import com.jr.money.common.widgets.MarqueeTextView;
import com.jr.money.common.widgets.RippleLayout;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View backClickView;
  private View closeAdClickView;

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // ImageView; the message string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backClickView = view;
    // Both clicks pass the clicked view to the same onViewClicked. ButterKnife's debouncing
    // listener drops further clicks on any such view until the next main-thread frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeAd, "field 'mCloseAd' and method 'onViewClicked'");
    target.mCloseAd = Utils.castView(view, R.id.closeAd, "field 'mCloseAd'", ImageView.class);
    closeAdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMarquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'mMarquee'", MarqueeTextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rippleLayout, "field 'root'", RippleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mCloseAd = null;
    target.mMarquee = null;
    target.root = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    closeAdClickView.setOnClickListener(null);
    closeAdClickView = null;
  }
}
