/*
 * Assigns OpenFriendFailed's countdown, share button and two next-time labels from the dialog's
 * content view, and nulls them on unbind.
 */
package com.jr.money.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jr.money.R;
import com.jr.money.common.widgets.countdownview.CountdownView;

public class OpenFriendFailed_ViewBinding implements Unbinder {
  private OpenFriendFailed target;

  /**
   * Each lookup throws if its id is missing or the view has a different type, so the layout must
   * contain all four views.
   */
  @UiThread
  public OpenFriendFailed_ViewBinding(OpenFriendFailed target, View source) {
    this.target = target;

    target.mShowTime = Utils.findRequiredViewAsType(source, R.id.show_time, "field 'mShowTime'", CountdownView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", Button.class);
    target.mNextTime1 = Utils.findRequiredViewAsType(source, R.id.nextTime1, "field 'mNextTime1'", TextView.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenFriendFailed target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowTime = null;
    target.mShare = null;
    target.mNextTime1 = null;
    target.mNextTime = null;
  }
}
