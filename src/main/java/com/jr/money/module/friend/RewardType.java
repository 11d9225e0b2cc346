package com.jr.money.module.friend;

/**
 * What a tap on a FriendAdapter item asks for: the invite slot, a ready gift, or a gift still
 * counting down.
 */
public enum RewardType {
    INVITE, GET_GIFT, GET_NUll
}
