package com.jr.money.common.widgets.friendbag;

/**
 * Called from SignFriendBag after a fast-click check. pending is true only for status 0, friendBag
 * is the clicked SignFriendBag, and flag is getFlag().
 */
public interface SignFriendBagListener {

    /**
     * 礼包点击回调
     *
     * @param pending 是否开启礼包
     * @param bagInfo 礼包
     * @param friendBag View视图
     * @param flag 标识
     */
    void onBagClick(
            boolean pending,
            SignFriendBagInfo bagInfo,
            Object friendBag,
            int flag);

}
