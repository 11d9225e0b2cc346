/*
 * Drives the home screen: it binds the layout's views, shows the user's avatar, name and balance,
 * and shows a scrolling notice line. Tapping a tile opens another screen. A HomePresenter built in
 * createHomePresenter pushes data back through the HomeView methods, and invite codes flow the
 * other way through homePresenter. The balance display keeps two strings, latestTotal and
 * shownTotal, so a later update can animate from the old figure to the new one. Pressing back
 * opens a quit dialog that starts its exit animation after a delay, unless back is pressed again
 * quickly.
 */
package com.jr.money.module.home;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ciyun.jh.wall.ui.ext.image.CustomImageView;
import com.db.ta.sdk.AppWallView;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.utils.ActivityNavigator;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.utils.CornerTransform;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.utils.SnackbarUtil;
import com.jr.money.common.widgets.BottomQuitDialog;
import com.jr.money.common.widgets.DialogCallback;
import com.jr.money.common.widgets.InviteDialog;
import com.jr.money.common.widgets.MarqueeTextView;
import com.jr.money.common.widgets.NumberAnimator;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.jr.money.module.article.ArticleActivity;
import com.jr.money.module.conversion.ConversionActivity;
import com.jr.money.module.friend.FriendActivity;
import com.jr.money.module.obtaintask.TaskActivity;
import com.jr.money.module.openbox.BoxActivity;
import com.jr.money.module.other.OtherActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;

/**
 * Screen side of the home module. It implements HomeContract.HomeView, builds its
 * HomeContract.HomePresenter in createHomePresenter, and uses the presenter passed to setPresenter
 * for notices.
 */
public class HomeActivity extends BaseActivity implements InviteDialog.OnClickInviteCodeListener, HomeContract.HomeView {
    /**
     * Set to backPressTime each time the quit dialog is shown.
     */
    long previousBackTime;
    /**
     * Time in milliseconds of the latest back press that opened the quit dialog; the dialog's back
     * handler compares the current time against it.
     */
    long backPressTime;
    @BindView(R.id.top_line)
    LinearLayout mTopLine;

    /**
     * Quit dialog from the latest back press. A new instance replaces it on every press, and both
     * exitHandler and the dialog's own back handler read it.
     */
    BottomQuitDialog exitDialog;
    /**
     * Set by setPresenter, not by createHomePresenter, and used only to submit invite codes.
     */
    private HomeContract.HomePresenter homePresenter;
    @BindView(R.id.content)
    LinearLayout mLinearLayout;
    @BindView(R.id.userLogo)
    CustomImageView mUserLogo;
    @BindView(R.id.userID)
    TextView mUserID;
    @BindView(R.id.showFriendBg)
    ImageView mShowFriendBg;
    @BindView(R.id.showFriendBg2)
    ImageView mShowFriendBg2;
    @BindView(R.id.showOtherBg)
    ImageView mShowOtherBg;
    @BindView(R.id.friend)
    FrameLayout mGoFriend;
    @BindView(R.id.other)
    FrameLayout mGoOther;
    @BindView(R.id.marquee)
    MarqueeTextView mMarquee;
    @BindView(R.id.showTotal)
    TextView mShowTotal;
    @BindView(R.id.goBox)
    RelativeLayout mGoBox;
    @BindView(R.id.goConversion)
    RelativeLayout mGoConversion;
    @BindView(R.id.goTask)
    RelativeLayout mGoTask;
    @BindView(R.id.appwall1)
    AppWallView mAppWallView;

    /**
     * Balance string last drawn by an animated update. It is null until the first showBalance call
     * with needAnim true, so that first call animates without a start value.
     */
    private String shownTotal = null;

    /**
     * Most recent balance string from showBalance, whether or not it was drawn;
     * onInviteCodeSubmitted redraws it.
     */
    private  String latestTotal = null;

    /**
     * Created while the activity is built, so messages are handled on that thread's looper.
     * Message 1 is posted 2000 ms after the dialog finishes entering, and it starts the dialog's
     * exit animation only if the dialog is still on screen.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (exitDialog != null) {
                    if (exitDialog.isShowing()) {
                        exitDialog.startExitAnimation();
                    }
                }
            }
        }
    };

    /**
     * Returns whatever createHomePresenter builds, so overriding that method changes the presenter
     * the base class receives.
     */
    @Override
    protected Presenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Handles only the first, non-repeated back key event; every other key returns false without
     * calling super. Example: back at t=0 shows the dialog. A back press inside it at t=1500 ms
     * finishes the activity, while one at t=2500 ms only starts the exit animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backPressTime = System.currentTimeMillis();
            // A fresh dialog is built on every press, so exitDialog always refers to the newest
            // one.
            exitDialog = new BottomQuitDialog(this, new DialogCallback() {
                @Override
                public void onEnterStart() {

                }

                @Override
                public void onEnterEnd() {
                    // Counts the 2000 ms from the end of the enter animation, while onBackPressed
                    // below counts from the key press, so the two windows differ by the
                    // animation's length.
                    exitHandler.sendEmptyMessageDelayed(1, 2000);
                }

                @Override
                public void onExitStart() {

                }

                @Override
                public void onExitEnd() {

                }

                @Override
                public void onBackPressed(Dialog dialog) {
                    // Measured from backPressTime, the press that opened this dialog.
                    if ((System.currentTimeMillis() - backPressTime) < 2000L) {
                        finish();
                    } else {
                        if (exitDialog != null) {
                            if (exitDialog.isShowing()) {
                                exitDialog.startExitAnimation();
                            }
                        }
                    }
                }
            });
            exitDialog.show();
            previousBackTime = backPressTime;
            onKeyDown = true;
        }
        return onKeyDown;
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        HomeActivity.this.homePresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        // Placeholder until showBalance draws a value.
        mShowTotal.setText("— —");
        mUserLogo.setBorderColor(Color.WHITE);
        mUserLogo.setBorderWidth(1);

        // The three tile images are drawn with corners rounded by CornerTransform, using radius
        // argument 6.
        Glide.with(HomeActivity.this)
                .load(R.mipmap.friend)
                .transform(new BitmapTransformation[]{new CornerTransform(HomeActivity.this, 6)})
                .into(mShowFriendBg);

        Glide.with(HomeActivity.this)
                .load(R.mipmap.other)
                .transform(new BitmapTransformation[]{new CornerTransform(HomeActivity.this, 6)})
                .into(mShowOtherBg);

        Glide.with(HomeActivity.this)
                .load(R.mipmap.share)
                .transform(new BitmapTransformation[]{new CornerTransform(HomeActivity.this, 6)})
                .into(mShowFriendBg2);

        // Starts loading the app wall view's content; onDestroy releases it.
        mAppWallView.loadAd(2279);
    }

    /**
     * Passes this activity as the view the presenter reports to.
     */
    protected HomeContract.HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }

    /**
     * Every listed id reaches this method through the binding class's debouncing listeners.
     * top_line and goFriend both open FriendActivity but log different analytics event names.
     */
    @OnClick({R.id.top_line, R.id.goBox, R.id.goTask, R.id.goConversion, R.id.goFriend, R.id.friend2, R.id.goOther})
    public void onViewClicked(View view) {
        // Drops taps that ClickUtils treats as too fast, on top of the binding's own debouncing.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.top_line:
                MobclickAgent.onEvent(this, "click_friend_by_left_top");
                ActivityNavigator.startActivity(HomeActivity.this, FriendActivity.class);
                break;
            case R.id.goBox:
                //宝箱中心
                MobclickAgent.onEvent(this, "click_box");
                ActivityNavigator.startActivity(this, BoxActivity.class);
                break;
            case R.id.goTask:
                //做任务赚钱
                MobclickAgent.onEvent(this, "click_task");
                ActivityNavigator.startActivity(this, TaskActivity.class);
                break;
            case R.id.goConversion:
                MobclickAgent.onEvent(this, "click_conversion");
                ActivityNavigator.startActivity(this, ConversionActivity.class);
                break;
            case R.id.goFriend:
                MobclickAgent.onEvent(this, "click_friend");
                ActivityNavigator.startActivity(this, FriendActivity.class);
                break;
            // The only tile that opens a screen without logging an analytics event.
            case R.id.friend2:
                ActivityNavigator.startActivity(this, ArticleActivity.class);
                break;

            case R.id.goOther://其他功能
                MobclickAgent.onEvent(this, "click_other");
                ActivityNavigator.startActivity(this, OtherActivity.class);
                break;
        }
    }

    /**
     * Amounts are whole-number strings divided by 100 for display; a string Long.valueOf cannot
     * parse throws NumberFormatException. With needAnim false only latestTotal changes, and the
     * screen keeps its old figure.
     */
    @Override
    public void showBalance(String money, String openId, boolean needAnim) {
        // The openId is registered as a push alias only once the app has a device token.
        if (!TextUtils.isEmpty(App.getDeviceToken())) {
            PushAgent.getInstance(this)
                    .addAlias(openId + "", "ALIPAY-CLIENT", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
        }

        latestTotal = money;
        if (needAnim) {
            // Example: with shownTotal "1000" and money "1500", the figure animates from 10.0 to
            // 15.0. With no previous value, NumberAnimator.setText is called with no start value.
            if (TextUtils.isEmpty(shownTotal)) {
                NumberAnimator.setText(mShowTotal, Long.valueOf(money) / 100f);
            } else {
                if (!shownTotal.equals(money)) {
                    NumberAnimator.setTextFrom(mShowTotal, Long.valueOf(money) / 100f, Long.valueOf(shownTotal) / 100f);
                } else {
                    // Equal values are set without animation, in the animation's format.
                    mShowTotal.setText(NumberAnimator.formatFloat(Long.valueOf(money) / 100f, 2));
                }
            }

            // Updated only on the animated path, so the next animation starts from the last value
            // actually animated.
            shownTotal = money;
            LogUtils.log(shownTotal.equals(money) + "2");
        }
    }

    @Override
    public void showMarquee(List<String> marqueeList) {
        // Items are joined with a wide gap. A null list throws.
        mMarquee.setText(TextUtils.join(" \t\t\t\t\t", marqueeList));
    }

    @Override
    public void showInviteDialog() {
        // The listener is this activity, so a submitted code comes back through
        // onInviteCodeSubmitted.
        InviteDialog inviteDialog = InviteDialog.newInstance();
        inviteDialog.setOnClickInviteCodeListener(this);
        inviteDialog.show(getSupportFragmentManager(), "invite");
    }

    @Override
    public void showToast(String msg) {
        // Only logs the text; nothing appears on screen.
        LogUtils.log(msg);
    }

    @Override
    public void showMessage(int message) {
        // message is a string resource id, resolved with getString before it reaches the snackbar.
        SnackbarUtil.showIndefiniteSnackbar(mLinearLayout, getString(message), 3);
    }

    @Override
    public void showUserInfo(String logoUrl, String nameText) {
        // Loads the avatar from logoUrl into the image whose border was set up in initViews.
        Glide.with(HomeActivity.this).load(logoUrl).into(mUserLogo);
        mUserID.setText(nameText);
    }

    @Override
    public void onInviteCodeSubmitted(String code, boolean needRetry) {
        // Redraws the latest total but leaves shownTotal unchanged. setPresenter must have run
        // before a code is submitted, or homePresenter is null here.
        if (latestTotal != null) {
            NumberAnimator.setText(mShowTotal, Long.valueOf(latestTotal) / 100f);
        }

        // The code goes to the presenter only when needRetry is false.
        if (!needRetry) {
            homePresenter.submitInviteCode(code);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is released before super.onDestroy, while the field is still set; the binding's
        // unbind later sets it to null.
        if (mAppWallView != null){
            mAppWallView.destroy();
        }

        super.onDestroy();
    }
}
