/*
 * Fills the seven view fields of a list row holder from the row's root view and clears them again
 * on unbind. The holder's ButterKnife.bind(this, view) call resolves to this class.
 */
package com.jr.money.module.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jr.money.R;

public class ShareRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareRecycleAdapter.ViewHolder target;

  /**
   * There is no one-argument constructor, so the holder always supplies its row view as the root.
   */
  @UiThread
  public ShareRecycleAdapter$ViewHolder_ViewBinding(ShareRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout that lacks any of these seven ids throws while the
    // holder is created, naming the missing field.
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
    target.itemShare = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'itemShare'", Button.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemMaxAward = Utils.findRequiredViewAsType(source, R.id.item_max_award, "field 'itemMaxAward'", TextView.class);
    target.itemWatchAward = Utils.findRequiredViewAsType(source, R.id.item_watch_award, "field 'itemWatchAward'", TextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", TextView.class);
    // This assigns the holder's own itemView field, not the base class's itemView, which still
    // refers to the whole row.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRecycleAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemShare = null;
    target.itemTitle = null;
    target.itemMaxAward = null;
    target.itemWatchAward = null;
    target.itemNum = null;
    target.itemView = null;
  }
}
