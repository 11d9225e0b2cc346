/*
 * Looks up the five views of one friend row in the inflated item layout and assigns them to the
 * holder's fields; unbind nulls them again.
 */
package com.jr.money.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jr.money.R;
import com.jr.money.common.widgets.countdownview.CountdownView;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendAdapter.ViewHolder target;

  /**
   * source is the row's item view. Each lookup throws if its id is missing or the view has a
   * different type.
   */
  @UiThread
  public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'mItemType'", ImageView.class);
    target.mItemCountDown = Utils.findRequiredViewAsType(source, R.id.item_countDown, "field 'mItemCountDown'", CountdownView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", FrameLayout.class);
    target.mItemId = Utils.findRequiredViewAsType(source, R.id.item_id, "field 'mItemId'", TextView.class);
    target.mItemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'mItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemType = null;
    target.mItemCountDown = null;
    target.mItemContent = null;
    target.mItemId = null;
    target.mItemNum = null;
  }
}
