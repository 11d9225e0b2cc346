/*
 * Binds NewFragment's view fields to the views of its layout with ButterKnife and sends taps on
 * the four home tiles to onViewClicked. The constructor looks up each view by id in the given root
 * and stores it on the fragment. For each tile it also keeps the view in its own field and sets a
 * click listener. unbind undoes both steps: it clears the fragment's fields, removes the tile
 * listeners and drops its own references.
 */
package com.jr.money.module.other.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;
import com.jr.money.common.widgets.GradientTextView;
import com.jr.money.common.widgets.ScrollChildSwipeRefreshLayout;
import com.youth.banner.Banner;

public class NewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks this binding as used up.
   */
  private NewFragment target;

  /**
   * The tile views are kept here, apart from the fragment's fields, so unbind can still remove
   * their click listeners after it clears those fields.
   */
  private View homeItem1View;

  private View homeItem2View;

  private View homeItem4View;

  private View homeItem3View;

  @UiThread
  public NewFragment_ViewBinding(final NewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout change without matching ids fails here.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mHomeTitle1 = Utils.findRequiredViewAsType(source, R.id.home_title1, "field 'mHomeTitle1'", GradientTextView.class);
    target.mHomeDetail1 = Utils.findRequiredViewAsType(source, R.id.home_detail1, "field 'mHomeDetail1'", TextView.class);
    target.mHomeImg1 = Utils.findRequiredViewAsType(source, R.id.home_img1, "field 'mHomeImg1'", ImageView.class);
    target.mHomeTitle2 = Utils.findRequiredViewAsType(source, R.id.home_title2, "field 'mHomeTitle2'", GradientTextView.class);
    target.mHomeDetail2 = Utils.findRequiredViewAsType(source, R.id.home_detail2, "field 'mHomeDetail2'", TextView.class);
    target.mHomeImg2 = Utils.findRequiredViewAsType(source, R.id.home_img2, "field 'mHomeImg2'", ImageView.class);
    target.mHomeTitle4 = Utils.findRequiredViewAsType(source, R.id.home_title4, "field 'mHomeTitle4'", GradientTextView.class);
    target.mHomeDetail4 = Utils.findRequiredViewAsType(source, R.id.home_detail4, "field 'mHomeDetail4'", TextView.class);
    target.mHomeImg4 = Utils.findRequiredViewAsType(source, R.id.home_img4, "field 'mHomeImg4'", ImageView.class);
    target.mHomeTitle3 = Utils.findRequiredViewAsType(source, R.id.home_title3, "field 'mHomeTitle3'", GradientTextView.class);
    target.mHomeDetail3 = Utils.findRequiredViewAsType(source, R.id.home_detail3, "field 'mHomeDetail3'", TextView.class);
    target.mHomeImg3 = Utils.findRequiredViewAsType(source, R.id.home_img3, "field 'mHomeImg3'", ImageView.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", ScrollChildSwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // The tile is first fetched as a plain View, so the same reference can take the listener. It
    // is then cast to LinearLayout for the fragment's field.
    view = Utils.findRequiredView(source, R.id.home_item1, "field 'mHomeItem1' and method 'onViewClicked'");
    target.mHomeItem1 = Utils.castView(view, R.id.home_item1, "field 'mHomeItem1'", LinearLayout.class);
    homeItem1View = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too closely. It
    // then hands the tapped view to onViewClicked, which tells the tiles apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_item2, "field 'mHomeItem2' and method 'onViewClicked'");
    target.mHomeItem2 = Utils.castView(view, R.id.home_item2, "field 'mHomeItem2'", LinearLayout.class);
    homeItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_item4, "field 'mHomeItem4' and method 'onViewClicked'");
    target.mHomeItem4 = Utils.castView(view, R.id.home_item4, "field 'mHomeItem4'", LinearLayout.class);
    homeItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_item3, "field 'mHomeItem3' and method 'onViewClicked'");
    target.mHomeItem3 = Utils.castView(view, R.id.home_item3, "field 'mHomeItem3'", LinearLayout.class);
    homeItem3View = view;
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
    NewFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds the layout's views.
    target.mBanner = null;
    target.mHomeTitle1 = null;
    target.mHomeDetail1 = null;
    target.mHomeImg1 = null;
    target.mHomeTitle2 = null;
    target.mHomeDetail2 = null;
    target.mHomeImg2 = null;
    target.mHomeTitle4 = null;
    target.mHomeDetail4 = null;
    target.mHomeImg4 = null;
    target.mHomeTitle3 = null;
    target.mHomeDetail3 = null;
    target.mHomeImg3 = null;
    target.mRecycle = null;
    target.mRefresh = null;
    target.mScrollView = null;
    target.mHomeItem1 = null;
    target.mHomeItem2 = null;
    target.mHomeItem4 = null;
    target.mHomeItem3 = null;

    // Removing the listeners drops their hold on the fragment, since each one captured target.
    homeItem1View.setOnClickListener(null);
    homeItem1View = null;
    homeItem2View.setOnClickListener(null);
    homeItem2View = null;
    homeItem4View.setOnClickListener(null);
    homeItem4View = null;
    homeItem3View.setOnClickListener(null);
    homeItem3View = null;
  }
}
