/*
 * Shows one friend gift-bag tile, rebuilt from a SignFriendBagInfo whenever updateBag is called.
 * refresh() picks the layout from status: 0 gives the pending tile with a hidden CountdownView,
 * and any other value gives the countdown tile, whose CountdownView runs for the time left until
 * resetTime. Both layouts put a background frame with avatar and icon, then a nickname, into one
 * clickable column that reports to the SignFriendBagListener with pending true or false. When a
 * countdown ends, the tile writes status 0 into the shared SignFriendBagInfo and rebuilds itself
 * as pending. A listener must be set before the tile is tapped.
 */
package com.jr.money.common.widgets.friendbag;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ciyun.jh.wall.ui.ext.image.CustomImageView;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.utils.DisplayUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.widgets.countdownview.CountdownView;

public class SignFriendBag extends LinearLayout {

    /**
     * Converts the dp sizes used below to pixels; it is obtained from the application context, not
     * the view's own context.
     */
    final DisplayUtils dp = DisplayUtils.getInstance(App.getAppContext());
    /**
     * 上下文
     */
    private Context context;
    /**
     * 礼包信息
     */
    private SignFriendBagInfo bagInfo;
    /**
     * 礼包点击监听
     */
    private SignFriendBagListener listener;

    /**
     * 设置监听
     * @param listener 监听器
     */
    public void setListener(SignFriendBagListener listener) {
        this.listener = listener;
    }

    public SignFriendBag(Context context) {
        super(context);
        // Kept for creating the child views and for the Glide loads in the build methods.
        this.context = context;
    }

    public SignFriendBag(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SignFriendBagInfo getSignFriendBag() {
        return bagInfo;
    }

    /**
     * Stores the info without rebuilding; the tile only changes on updateBag.
     */
    public void setSignFriendBag(SignFriendBagInfo bagInfo) {
        this.bagInfo = bagInfo;
    }

    /**
     * 更新礼包信息
     *
     * @param bagInfo bagInfo
     */
    public void updateBag(SignFriendBagInfo bagInfo) {
        // Replaces the info and rebuilds every child view; a null argument makes refresh() throw.
        this.bagInfo = bagInfo;
        refresh();
    }

    /**
     * 刷新视图
     */
    private void refresh(){

        // Fails fast, because both build methods read bagInfo fields.
        if(bagInfo==null){
            throw new NullPointerException("BaseSignFriendBag is null");
        }

        // 状态
        int status = bagInfo.getStatus();

        // 构建视图
        if(status==0){
            // Only status 0 shows the pending tile; 1, 2 or any other value shows the countdown
            // tile.
            buildPendingView();
        }else{
            buildCountdownView();
        }

    }

    /**
     * 构建解锁视图
     */
    private void buildPendingView() {

        // Clears the previous tile so that repeated updates replace it rather than stack a second
        // column.
        removeAllViews();

        LinearLayout systemResLayout = new LinearLayout(context);

        systemResLayout.setClickable(true);
        RelativeLayout.LayoutParams systemResLayout_l = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        systemResLayout.setOrientation(VERTICAL);
        systemResLayout_l.addRule(RelativeLayout.CENTER_IN_PARENT);
        systemResLayout.setLayoutParams(systemResLayout_l);

        systemResLayout.setClickable(true);
        systemResLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止多次点击
                if (ClickUtils.isFastClick()) return;

                // Thrown inside the click handler, so tapping before setListener crashes on the UI
                // thread.
                if (listener == null) {
                    throw new NullPointerException("listener is null");
                }

                // pending is true for this layout; the view itself and bagInfo's flag, not its
                // inviteId, go to the listener.
                listener.onBagClick(true, bagInfo, SignFriendBag.this, bagInfo.getFlag());
            }
        });

        addView(systemResLayout);

        // 容器的背景
        RelativeLayout bgImgLayout = new RelativeLayout(context);

        // A 70 by 80 dp frame; the avatar and icon below are placed inside it by their top
        // margins.
        LinearLayout.LayoutParams bgImgLayout_l = new LinearLayout.LayoutParams(
                dp.dp2px(70), dp.dp2px(80)
        );
        bgImgLayout.setLayoutParams(bgImgLayout_l);
        // 背景图设置
        bgImgLayout.setBackgroundResource(R.mipmap.bg_gift_selected);

        // 头像
        CustomImageView iv_top = new CustomImageView(context);
        RelativeLayout.LayoutParams iv_top_l = new RelativeLayout.LayoutParams(
                dp.dp2px(40), dp.dp2px(40)
        );
        // The 40 dp avatar spans 8 to 48 dp from the frame top.
        iv_top_l.topMargin = dp.dp2px(8);
        iv_top_l.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 设置参数
        iv_top.setLayoutParams(iv_top_l);

        // Loads the note field as the avatar source, showing left_head until the image arrives.
        Glide.with(context)
                .load(bagInfo.getNote())
                .placeholder(R.mipmap.left_head)
                .into(iv_top);

        // 拉伸类型
        iv_top.setScaleType(ImageView.ScaleType.FIT_XY);
        // 边框
        iv_top.setBorderColor(Color.parseColor("#ffffff"));
        iv_top.setBorderWidth(1);
        bgImgLayout.addView(iv_top);

        // icon流量图标
        CustomImageView iv_icon = new CustomImageView(context);
        RelativeLayout.LayoutParams iv_icon_l = new RelativeLayout.LayoutParams(
                dp.dp2px(22), dp.dp2px(22)
        );
        // With a 42 dp top margin, the 22 dp icon spans 42 to 64 dp, overlapping the avatar's
        // bottom 6 dp (8 + 40 = 48).
        iv_icon_l.topMargin = dp.dp2px(42);
        iv_icon_l.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 设置参数
        iv_icon.setLayoutParams(iv_icon_l);
        // 流量图标
        iv_icon.setImageResource(R.mipmap.ci_liuliang);
        // 拉伸类型
        iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // 边框
        iv_icon.setBorderColor(Color.parseColor("#ffffff"));
        bgImgLayout.addView(iv_icon);


        // 昵称
        final TextView tv_nickname = new TextView(context);
        LinearLayout.LayoutParams tv_nickname_l = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        tv_nickname_l.topMargin = dp.dp2px(2);
        tv_nickname.setLayoutParams(tv_nickname_l);

        // 昵称居中
        tv_nickname.setGravity(Gravity.CENTER);

        // 如果昵称为空，使用id展示
        tv_nickname.setText(TextUtils.isEmpty(bagInfo.getBagName()) ? bagInfo.getInviteId() + "" : bagInfo.getBagName());
        // The pending tile uses friend_font_color; the countdown tile uses friend_font_color2.
        tv_nickname.setTextColor(getResources().getColor(R.color.friend_font_color));
        // setTextSize with a single argument takes sp units.
        tv_nickname.setTextSize(10);


        // 倒计时视图
        CountdownView cv=new CountdownView(context);
        // Set INVISIBLE below rather than GONE, so it still takes its height and the pending tile
        // keeps a slot where the countdown would be.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cv.setLayoutParams(lp);

        // 隐藏
        cv.setVisibility(View.INVISIBLE);

        // Children are added in column order: frame, nickname, countdown.
        systemResLayout.addView(bgImgLayout);
        systemResLayout.addView(tv_nickname);
        systemResLayout.addView(cv);

    }

    /**
     * 构建倒计时视图
     */
    private void buildCountdownView(){

        // Same clearing as in the pending tile, so only one column ever exists.
        removeAllViews();

        LinearLayout systemResLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams systemResLayout_l = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        systemResLayout.setOrientation(VERTICAL);
        systemResLayout_l.addRule(RelativeLayout.CENTER_IN_PARENT);

        systemResLayout.setLayoutParams(systemResLayout_l);
        systemResLayout.setClickable(true);

        systemResLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止多次点击
                if (ClickUtils.isFastClick()) return;

                if (listener == null) {
                    throw new NullPointerException("listener is null");
                }

                // pending is false, which marks a click on a tile that is still counting down.
                listener.onBagClick(false, bagInfo, SignFriendBag.this, bagInfo.getFlag());
            }
        });

        addView(systemResLayout);

        // 容器的背景
        RelativeLayout bgImgLayout = new RelativeLayout(context);

        LinearLayout.LayoutParams bgImgLayout_l = new LinearLayout.LayoutParams(
                dp.dp2px(70), dp.dp2px(80)
        );
        bgImgLayout.setLayoutParams(bgImgLayout_l);
        // 背景图设置
        bgImgLayout.setBackgroundResource(R.mipmap.bg_gift_select);

        // 头像
        CustomImageView iv_top = new CustomImageView(context);
        RelativeLayout.LayoutParams iv_top_l = new RelativeLayout.LayoutParams(
                dp.dp2px(40), dp.dp2px(40)
        );
        iv_top_l.topMargin = dp.dp2px(8);
        iv_top_l.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 设置参数
        iv_top.setLayoutParams(iv_top_l);

        Glide.with(context)
                .load(bagInfo.getNote())
                .placeholder(R.mipmap.left_head)
                .into(iv_top);

        // 拉伸类型
        iv_top.setScaleType(ImageView.ScaleType.FIT_XY);
        // 边框
        iv_top.setBorderColor(Color.parseColor("#ffffff"));
        iv_top.setBorderWidth(1);
        bgImgLayout.addView(iv_top);

        // icon流量图标
        CustomImageView iv_icon = new CustomImageView(context);
        RelativeLayout.LayoutParams iv_icon_l = new RelativeLayout.LayoutParams(
                dp.dp2px(22), dp.dp2px(22)
        );
        iv_icon_l.topMargin = dp.dp2px(42);
        iv_icon_l.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 设置参数
        iv_icon.setLayoutParams(iv_icon_l);
        // 流量图标
        iv_icon.setImageResource(R.mipmap.ci_liuliang);
        // 拉伸类型
        iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // 边框
        iv_icon.setBorderColor(Color.parseColor("#ffffff"));
        bgImgLayout.addView(iv_icon);


        // 昵称
        final TextView tv_nickname = new TextView(context);
        LinearLayout.LayoutParams tv_nickname_l = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        tv_nickname_l.topMargin = dp.dp2px(2);
        tv_nickname.setLayoutParams(tv_nickname_l);
        tv_nickname.setGravity(Gravity.CENTER);

        // 如果昵称为空，使用id展示
        tv_nickname.setText(TextUtils.isEmpty(bagInfo.getBagName()) ? bagInfo.getInviteId() + "" : bagInfo.getBagName());
        tv_nickname.setTextColor(getResources().getColor(R.color.friend_font_color2));
        tv_nickname.setTextSize(10);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent only to resolve layout attributes; attachToRoot false
        // keeps it detached until it is added to the column, and its params are replaced just
        // below.
        CountdownView cv = (CountdownView) inflater.inflate(R.layout.countdownview, this, false);

        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cv.setLayoutParams(lp);
        // A fixed id of 20001, so the countdown view in every tile carries the same id.
        cv.setId(20001);

        // 计算剩余时间，并启动倒计时
        long restTime = bagInfo.getResetTime() - (System.currentTimeMillis() + App.getServerTimeOffset() - bagInfo.getLastTime());
        // Remaining time is resetTime − (now + App.getServerTimeOffset() − lastTime). For example,
        // resetTime 100000, lastTime 20000 and now plus last check time 50000 give 100000 − 30000
        // = 70000.
        cv.start(restTime);

        // 倒计时结束回调
        cv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Runs when the countdown reaches zero: the status change is written into the same
                // SignFriendBagInfo that the caller holds, then updateBag rebuilds this tile as
                // pending.
                LogUtils.debug("===>计时器到0");

                // 清空视图
                removeAllViews();

                // 状态置0并重建视图
                bagInfo.setStatus(0);
                // Goes back through refresh(), which with status 0 calls buildPendingView and
                // clears the children again.
                updateBag(bagInfo);
            }
        });

        // Added only after the countdown has been started and its end listener set, in frame,
        // nickname, countdown order.
        systemResLayout.addView(bgImgLayout);
        systemResLayout.addView(tv_nickname);
        systemResLayout.addView(cv);

    }

}
