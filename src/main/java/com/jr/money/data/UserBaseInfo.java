/*
 * Plain holder grouping a UserInfo with two int share values and three lists, with no logic beyond
 * getters and setters.
 */
package com.jr.money.data;

import java.util.List;

public class UserBaseInfo {

    private UserInfo userInfo;
    private int openShare;
    private int robShare;
    /**
     * The lists are stored and returned as given, so changes made through a returned list show up
     * in this object. Each list is null until its setter is called.
     */
    private List<String> scrollBars;
    private List<MultShare> multShares;
    private List<String> adList;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getOpenShare() {
        return openShare;
    }

    public void setOpenShare(int openShare) {
        this.openShare = openShare;
    }

    public int getRobShare() {
        return robShare;
    }

    public void setRobShare(int robShare) {
        this.robShare = robShare;
    }

    public List<String> getScrollBars() {
        return scrollBars;
    }

    public void setScrollBars(List<String> scrollBars) {
        this.scrollBars = scrollBars;
    }

    public List<MultShare> getMultShares() {
        return multShares;
    }

    public void setMultShares(List<MultShare> multShares) {
        this.multShares = multShares;
    }

    public List<String> getAdList() {
        return adList;
    }

    public void setAdList(List<String> adList) {
        this.adList = adList;
    }
}
