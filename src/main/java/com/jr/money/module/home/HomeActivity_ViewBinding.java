/*
 * Connects HomeActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields and attaches click listeners that forward to onViewClicked. Lookups go through
 * Butter Knife's Utils, which throws when a required id is absent or the view has the wrong type,
 * so the layout and the fields must match. Each clickable view is also kept in a private field so
 * unbind can detach its listener. unbind clears all bindings and may run only once.
 */
package com.jr.money.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ciyun.jh.wall.ui.ext.image.CustomImageView;
import com.db.ta.sdk.AppWallView;
import com.jr.money.R;
import com.jr.money.common.widgets.MarqueeTextView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private HomeActivity target;

  /**
   * Each view field below holds a clickable view only so unbind can remove its listener.
   */
  private View viewGoTask;

  private View viewGoConversion;

  private View viewGoBox;

  private View viewTopLine;

  private View viewGoFriend;

  private View viewGoOther;

  private View viewFriend2;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step. The description string names the field in
    // the exception thrown on failure.
    target.mShowTotal = Utils.findRequiredViewAsType(source, R.id.showTotal, "field 'mShowTotal'", TextView.class);
    target.mMarquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'mMarquee'", MarqueeTextView.class);
    // Views that are both a field and a click target are found once, cast into the field and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.goBox, "field 'mGoBox' and method 'onViewClicked'");
    target.mGoBox = Utils.castView(view, R.id.goBox, "field 'mGoBox'", RelativeLayout.class);
    viewGoBox = view;
    // DebouncingOnClickListener is Butter Knife's listener that drops a click arriving before the
    // previous one has been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goTask, "field 'mGoTask' and method 'onViewClicked'");
    target.mGoTask = Utils.castView(view, R.id.goTask, "field 'mGoTask'", RelativeLayout.class);
    viewGoTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goConversion, "field 'mGoConversion' and method 'onViewClicked'");
    target.mGoConversion = Utils.castView(view, R.id.goConversion, "field 'mGoConversion'", RelativeLayout.class);
    viewGoConversion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // R.id.friend and R.id.other are different views from the clickable goFriend and goOther ids
    // bound below.
    target.mGoFriend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'mGoFriend'", FrameLayout.class);
    target.mGoOther = Utils.findRequiredViewAsType(source, R.id.other, "field 'mGoOther'", FrameLayout.class);
    target.mShowFriendBg = Utils.findRequiredViewAsType(source, R.id.showFriendBg, "field 'mShowFriendBg'", ImageView.class);
    target.mShowFriendBg2 = Utils.findRequiredViewAsType(source, R.id.showFriendBg2, "field 'mShowFriendBg2'", ImageView.class);
    target.mShowOtherBg = Utils.findRequiredViewAsType(source, R.id.showOtherBg, "field 'mShowOtherBg'", ImageView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLinearLayout'", LinearLayout.class);
    target.mUserLogo = Utils.findRequiredViewAsType(source, R.id.userLogo, "field 'mUserLogo'", CustomImageView.class);
    target.mUserID = Utils.findRequiredViewAsType(source, R.id.userID, "field 'mUserID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine' and method 'onViewClicked'");
    target.mTopLine = Utils.castView(view, R.id.top_line, "field 'mTopLine'", LinearLayout.class);
    viewTopLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAppWallView = Utils.findRequiredViewAsType(source, R.id.appwall1, "field 'mAppWallView'", AppWallView.class);
    // goFriend, goOther and friend2 have no field in HomeActivity and are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.goFriend, "method 'onViewClicked'");
    viewGoFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goOther, "method 'onViewClicked'");
    viewGoOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend2, "method 'onViewClicked'");
    viewFriend2 = view;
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
    HomeActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no views after unbind.
    target.mShowTotal = null;
    target.mMarquee = null;
    target.mGoBox = null;
    target.mGoTask = null;
    target.mGoConversion = null;
    target.mGoFriend = null;
    target.mGoOther = null;
    target.mShowFriendBg = null;
    target.mShowFriendBg2 = null;
    target.mShowOtherBg = null;
    target.mLinearLayout = null;
    target.mUserLogo = null;
    target.mUserID = null;
    target.mTopLine = null;
    target.mAppWallView = null;

    // Listeners are removed so the views stop calling back into the activity, which each anonymous
    // listener reaches through the captured target.
    viewGoBox.setOnClickListener(null);
    viewGoBox = null;
    viewGoTask.setOnClickListener(null);
    viewGoTask = null;
    viewGoConversion.setOnClickListener(null);
    viewGoConversion = null;
    viewTopLine.setOnClickListener(null);
    viewTopLine = null;
    viewGoFriend.setOnClickListener(null);
    viewGoFriend = null;
    viewGoOther.setOnClickListener(null);
    viewGoOther = null;
    viewFriend2.setOnClickListener(null);
    viewFriend2 = null;
  }
}
