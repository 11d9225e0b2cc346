package com.jr.money.module.friend;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jr.money.data.FriendBean;

public interface FriendRobListener {
    /**
     * Reports a result with a non-null RewardType and a possibly null gift, per the annotations.
     */
    void onFriendResult(int result, @NonNull RewardType index, @Nullable FriendBean gift, long total);
}
