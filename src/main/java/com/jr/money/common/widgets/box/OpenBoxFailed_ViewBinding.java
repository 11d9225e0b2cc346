/*
 * Finds the countdown view, next-time text and share button in the dialog's view and stores them
 * in OpenBoxFailed's fields; each lookup fails if the id is missing or the view has another type.
 */
package com.jr.money.common.widgets.box;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jr.money.R;
import com.jr.money.common.widgets.countdownview.CountdownView;

public class OpenBoxFailed_ViewBinding implements Unbinder {
  private OpenBoxFailed target;

  @UiThread
  public OpenBoxFailed_ViewBinding(OpenBoxFailed target, View source) {
    this.target = target;

    target.mShowTime = Utils.findRequiredViewAsType(source, R.id.show_time, "field 'mShowTime'", CountdownView.class);
    target.mNextTime = Utils.findRequiredViewAsType(source, R.id.nextTime, "field 'mNextTime'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBoxFailed target = this.target;
    // The target is cleared before the fields are, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowTime = null;
    target.mNextTime = null;
    target.mShare = null;
  }
}
