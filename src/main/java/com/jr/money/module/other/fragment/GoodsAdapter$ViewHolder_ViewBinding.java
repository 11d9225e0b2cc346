/*
 * Binds the view fields of a goods row holder with ButterKnife, and later releases them. The
 * constructor looks up each field's view by resource id inside the row view and stores it on the
 * holder. unbind clears the same fields and the reference to the holder, so each binding is used
 * once and then released.
 */
package com.jr.money.module.other.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jr.money.R;

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.ViewHolder target;

  @UiThread
  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type; the quoted field name only labels that error.
    target.mShopImgView = Utils.findRequiredViewAsType(source, R.id.shopImgView, "field 'mShopImgView'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'mShopName'", TextView.class);
    target.mShopPrice = Utils.findRequiredViewAsType(source, R.id.shopPrice, "field 'mShopPrice'", TextView.class);
    target.mZkPrice = Utils.findRequiredViewAsType(source, R.id.zkPrice, "field 'mZkPrice'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mShopCoupoNum = Utils.findRequiredViewAsType(source, R.id.shopCoupoNum, "field 'mShopCoupoNum'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mShopAmount = Utils.findRequiredViewAsType(source, R.id.shopAmount, "field 'mShopAmount'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.click, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopImgView = null;
    target.mShopName = null;
    target.mShopPrice = null;
    target.mZkPrice = null;
    target.mProgressBar = null;
    target.mShopCoupoNum = null;
    target.mImageView = null;
    target.mShopAmount = null;
    target.mLinearLayout = null;
  }
}
