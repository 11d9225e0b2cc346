package com.jr.money.module.friend;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jr.money.data.FriendBean;

public interface FriendRobListener {
    /**
     * Reports a result with a non-null RewardType and a possibly null friend, per the annotations.
     */
    void onFriendResult(int position, @NonNull RewardType type, @Nullable FriendBean friend, long remainTime);
}
