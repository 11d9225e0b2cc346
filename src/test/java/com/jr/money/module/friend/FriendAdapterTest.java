/*
 * Drives FriendAdapter under Robolectric with three rows: a friend with status 0 and last time 0,
 * a friend with status 1, and a bare FriendBean as the last row. It checks the text and visibility
 * each row binds and the callback each tap sends. The first test lays the adapter out in a real
 * RecyclerView, advances the main looper one second, then taps each row's content view and
 * compares the strings the listener recorded. The second test binds holders by hand and reuses one
 * holder for a counting row and then the invite row, so it can check what that holder shows once
 * the counting row's time would have run out.
 */
package com.jr.money.module.friend;

import static com.jr.money.module.ServerTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.data.FriendBean;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The friend list: a friend's gift is ready or counts down, the last row invites, and a tap is
 * reported to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendAdapterTest {

    /**
     * Every friend gets an interval of 3600000 ms, one hour. A lastTime of now therefore leaves
     * close to the full hour, which the listener's left > 3500000 check relies on.
     */
    private static FriendBean friend(String name, int status, long lastTime) {
        FriendBean bean = new FriendBean();
        bean.setName(name);
        bean.setStatus(status);
        bean.setLastTime(lastTime);
        bean.setRobIntervalTime(3600000);
        return bean;
    }

    @Test
    public void bindsCountdownsAndInviteRowAndReportsTaps() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The bare FriendBean is the last row, which the test expects to bind as the invite row
        // rather than as a friend.
        FriendAdapter adapter = new FriendAdapter(activity, Arrays.asList(
                friend("ready", 0, 0), friend("counting", 1, System.currentTimeMillis()), new FriendBean()));
        final List<String> taps = new ArrayList<>();
        adapter.setListener(new FriendRobListener() {
            @Override
            public void onFriendResult(int position, RewardType type, FriendBean gift, long left) {
                // Each tap is recorded as position, type, gift name and whether more than 3500000
                // ms are left. A null gift prints null. For the counting friend, whose lastTime is
                // now, about 3600000 ms remain, so it prints true.
                taps.add(position + " " + type + " " + (gift == null ? null : gift.getName()) + " " + (left > 3500000));
            }
        });
        list.setAdapter(adapter);
        // Measuring and laying out in a 1080x1920 box makes the RecyclerView create and bind its
        // children; without it getChildAt below would find no views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // a ready friend's short countdown (500 ms) runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View ready = list.getChildAt(0), counting = list.getChildAt(1), invite = list.getChildAt(2);
        assertEquals("领取", ((TextView) ready.findViewById(R.id.item_num)).getText().toString());
        assertEquals(View.VISIBLE, counting.findViewById(R.id.item_countDown).getVisibility());
        assertEquals("邀请好友位", ((TextView) invite.findViewById(R.id.item_id)).getText().toString());
        tap(ready.findViewById(R.id.item_content));
        tap(counting.findViewById(R.id.item_content));
        tap(invite.findViewById(R.id.item_content));
        // The ready row reports GET_GIFT with its name. The counting row reports GET_NUll with
        // true, as almost an hour is left. The invite row reports INVITE with no gift and false.
        assertEquals("[0 GET_GIFT ready false, 1 GET_NUll counting true, 2 INVITE null false]", taps.toString());
        assertTrue(MobclickAgent.getRecords().contains("event:click_friend_pick_up"));
    }

    @Test
    public void aDueFriendTurnsClaimableAndARowBoundAgainAsTheInviteSlotStopsCounting() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Adds App.getServerTimeOffset() so the lastTime values are set on the same shifted clock
        // the app holds.
        long now = System.currentTimeMillis() + App.getServerTimeOffset();
        FriendAdapter adapter = new FriendAdapter(activity, Arrays.asList(
                friend("due", 0, now), friend("counting", 1, now - 3598000), new FriendBean()));
        FrameLayout parent = new FrameLayout(activity);
        // No RecyclerView is involved here, so holders are created with view type 0 and bound in
        // an explicit order.
        FriendAdapter.ViewHolder due = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(due, 0);
        FriendAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 1);
        // The same holder is rebound to the invite position while the 2000 ms countdown from
        // position 1 is still pending. The checks below show what it holds once that time has
        // passed.
        adapter.onBindViewHolder(row, 2);
        // Three seconds covers the roughly 2000 ms left on the counting row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("领取", ((TextView) due.itemView.findViewById(R.id.item_num)).getText().toString());
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.item_num).getVisibility());
        assertEquals("邀请好友位", ((TextView) row.itemView.findViewById(R.id.item_id)).getText().toString());
    }
}
