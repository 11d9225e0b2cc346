/*
 * Carries a user's avatar image and nickname, readable through getters only.
 */
package com.jr.money.data;

/**
 * 用户头像和昵称
 */
public class UserInfo {

    private String headImg;
    private String nickName;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }
}
