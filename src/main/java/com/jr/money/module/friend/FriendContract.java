package com.jr.money.module.friend;

import com.jr.money.data.MultShare;
import com.jr.money.data.PageFriendBean;

import java.util.List;

/**
 * Pairs the friend screen's presenter with its view.
 */
public interface FriendContract {
    /**
     * Extends the framework Presenter, and FriendView extends BaseView of this Presenter, so each
     * side can reach the other.
     */
    interface Presenter extends com.jr.money.framework.Presenter {

        void loadFriendPage(int time);

        void loadFriends();

        void loadInviteInfo();

        void receiveGift(long lastTime, String name, int ty_id);

        void loadShareList();

        void onCountdownEnd(long inviteID);

        void claimGift(long mInviteRemainID);

        void refreshReward();

    }

    interface FriendView extends com.jr.money.framework.Callback<Presenter> {
        void showFriendPage(PageFriendBean page, int Size, String inviteId);

        void showMessage(String message);

        void showShareList(List<MultShare> shares);

        void showOpenSuccess(String msg, int num_total, long id, int position);

        void showFailure(String message);

        void showInviteResult(String s, long lastTime, int num_total);

        void showShareFailed(String msg, long lastTime, boolean flag, long num_total);

        void showFriendNames(List<String> names);

        void showCountdown(String s, long inviteId, long thisTime, boolean flag);

        void showToast(String msg);

        /**
         * The count time arrives as a String, the same form that OpenFriendFailed.newInstance
         * accepts.
         */
        void showShareSuccess(String countTime, long inviteId, int position);
    }
}
