/*
 * Pairs the friend screen's presenter and view interfaces. The presenter loads friend pages,
 * invite info and the share list, and handles gifts, countdown ends and claims. The view receives
 * each outcome through its show methods.
 */
package com.jr.money.module.friend;

import com.jr.money.data.MultShare;
import com.jr.money.data.PageFriendBean;

import java.util.List;

public interface FriendContract {
    /**
     * Every method returns void, so each result reaches the screen only through a FriendView call.
     */
    interface Presenter extends com.jr.money.framework.Presenter {

        void loadFriendPage(int page);

        void loadFriends();

        void loadInviteInfo();

        void receiveGift(long id, String gift, int type);

        void loadShareList();

        void onCountdownEnd(long inviteID);

        void claimGift(long id);

        void refreshReward();

    }

    interface FriendView extends com.jr.money.framework.Callback<Presenter> {
        void showFriendPage(PageFriendBean friendPage, int page, String count);

        void showMessage(String message);

        void showShareList(List<MultShare> shares);

        void showOpenSuccess(String gift, int shareType, long resetTime, int count);

        void showFailure(String message);

        void showInviteResult(String result, long lastTime, int shareType);

        void showShareFailed(String gift, long inviteId, boolean shouldClaim, long resetTime);

        void showFriendNames(List<String> names);

        void showCountdown(String gift, long inviteId, long resetTime, boolean shouldClaim);

        void showToast(String msg);

        /**
         * The gift arrives as a String, the point count in text form.
         */
        void showShareSuccess(String gift, long resetTime, int shareType);
    }
}
