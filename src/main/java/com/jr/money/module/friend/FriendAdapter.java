/*
 * Lists friends as fixed-height rows, each with a countdown until its reward can be claimed, and
 * treats the last list entry as an invite slot. onBindViewHolder derives the remaining time from
 * the friend's interval, its last time, and the current time corrected by
 * App.getServerTimeOffset(). When a countdown ends, the row switches to a claim label and a full
 * image. Taps pass through ClickUtils.isFastClick() and are reported to the FriendRobListener with
 * a RewardType chosen from the row's position and remaining time.
 */
package com.jr.money.module.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.utils.DisplayUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.common.widgets.countdownview.CountdownView;
import com.jr.money.data.FriendBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder>{
    private Context context;
    /**
     * Held by reference, not copied; when it is null no rows are shown. The last element always
     * renders as the invite slot.
     */
    private List<FriendBean> friends;
    /**
     * Called on every accepted tap without a null check, so it must be set before rows can be
     * clicked.
     */
    private FriendRobListener listener;


    public FriendAdapter(Context context, List<FriendBean> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setListener(FriendRobListener listener) {
        this.listener = listener;
    }

    @Override
    public FriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
        return new FriendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FriendAdapter.ViewHolder holder, final int position) {
        final long robIntervalTime = friends.get(position).getRobIntervalTime();
        LogUtils.log(position+"  ===>开启间隔:" + robIntervalTime);

        // Each row's content is forced to 100 dp high, converted to pixels for this display.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getInstance(context).dp2px(100));
        holder.mItemContent.setLayoutParams(layoutParams);
        // Hidden up front because a recycled holder may still show the claim label from an earlier
        // row.
        holder.mItemNum.setVisibility(View.INVISIBLE);
        // Every position except the last is a friend row.
        if (position != friends.size() - 1) {

            holder.mItemNum.setVisibility(View.INVISIBLE);
            holder.mItemCountDown.setVisibility(View.VISIBLE);
            //计算时间
            long currentTime = System.currentTimeMillis();
            // Elapsed time for this friend in milliseconds, shifted by App.getServerTimeOffset().
            // Example: now 10000, last check 2000, lastTime 7000 gives elapsed 5000; with
            // robIntervalTime 8000 the countdown is 3000.
            long elapsed = currentTime + App.getServerTimeOffset() - friends.get(position).getLastTime();
            if (friends.get(position).getStatus() == 0) {
                //剩余时间为0
                LogUtils.log("时间到,直接领取" + position + "   " + holder.mItemCountDown.getRemainTime());
                // A due friend gets a 500 ms countdown, so the end listener fires almost at once
                // and the claim state shows. 500 is also below the 1000 ms claim threshold in the
                // click handler.
                holder.mItemCountDown.start(500);
            } else {
                holder.mItemCountDown.start(robIntervalTime - elapsed);
                LogUtils.log("时间未到:" + position + "   " + (robIntervalTime - elapsed));
            }
            // Falls back to the invite ID as text when the name is empty or null.
            String name = TextUtils.isEmpty(friends.get(position).getName()) ? String.valueOf(friends.get(position).getInviteId()) : friends.get(position).getName();

            // A due friend (status 0) keeps its short start above.
            if (friends.get(position).getStatus() != 0) {
                holder.mItemCountDown.start(robIntervalTime - elapsed);
                LogUtils.log("时间未到:" + position + "   " + (robIntervalTime - elapsed));
            }

            holder.mItemId.setText(name);
            // Empty background until the countdown ends.
            Glide.with(context).load(R.mipmap.bg_null).into(holder.mItemType);

            // Runs when this row's countdown reaches its end, showing the claim label and the full
            // image.
            holder.mItemCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    holder.mItemNum.setVisibility(View.VISIBLE);
                    holder.mItemCountDown.setVisibility(View.INVISIBLE);
                    holder.mItemNum.setText("领取");
                    holder.mItemType.setImageResource(R.mipmap.bg_full);
                }
            });
        } else {
            holder.mItemNum.setVisibility(View.INVISIBLE);
            holder.mItemId.setText("邀请好友位");
            // A recycled friend row may still be counting; stopped, it never shows the claim label.
            holder.mItemCountDown.stop();
            holder.mItemCountDown.setVisibility(View.INVISIBLE);
            Glide.with(context).load(R.mipmap.invite).into(holder.mItemType);

        }

        // position is captured at bind time, so a tap reports that index even if items have moved
        // since.
        holder.mItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    if (position == friends.size() - 1) {//邀请好友
                        // The invite slot reports no friend.
                        listener.onFriendResult(position, RewardType.INVITE, null, holder.mItemCountDown.getRemainTime());
                    } else {//开启奖励
                        MobclickAgent.onEvent(context, "click_friend_pick_up");
                        long remainTime = holder.mItemCountDown.getRemainTime();
                        LogUtils.log("1111===>" + remainTime);
                        // Up to 1000 ms left counts as ready: 800 ms gives GET_GIFT, while 5000 ms
                        // gives GET_NUll.
                        if (remainTime <= 1000) {
                            listener.onFriendResult(position, RewardType.GET_GIFT, friends.get(position), holder.mItemCountDown.getRemainTime());
                        } else {
                            listener.onFriendResult(position, RewardType.GET_NUll, friends.get(position), holder.mItemCountDown.getRemainTime());
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        if (friends == null) {
            return 0;
        } else {
            return friends.size();
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through FriendAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_type)
        ImageView mItemType;
        @BindView(R.id.item_countDown)
        CountdownView mItemCountDown;
        @BindView(R.id.item_content)
        FrameLayout mItemContent;
        @BindView(R.id.item_id)
        TextView mItemId;
        @BindView(R.id.item_num)
        TextView mItemNum;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
