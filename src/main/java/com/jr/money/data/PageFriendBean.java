/*
 * Wraps one page of friends as the list in recordList.
 */
package com.jr.money.data;

import java.util.List;

/**
 * 好友分页
 */
public class PageFriendBean {

    private List<FriendBean> recordList;

    public List<FriendBean> getRecordList() {
        return recordList;
    }
}
