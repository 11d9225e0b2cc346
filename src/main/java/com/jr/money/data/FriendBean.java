/*
 * Plain holder of an invited friend's entry: image, name, invite id, status, point count and two
 * long time values. It has getters, setters and a toString.
 */
package com.jr.money.data;

/**
 * Description：邀请好友
 */

public class FriendBean {

    private String headImg;
    private String name;
    private int inviteId;
    private int status;
    /**
     * lastTime and robIntervalTime are longs, so they can hold values beyond the int range.
     */
    private long lastTime;
    private int userPoint;
    private long robIntervalTime;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public long getRobIntervalTime() {
        return robIntervalTime;
    }

    public void setRobIntervalTime(long robIntervalTime) {
        this.robIntervalTime = robIntervalTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public String toString() {
        // toString lists every field except headImg; a null name prints as name='null'.
        return "FriendBean{" +
                "inviteId=" + inviteId +
                ", status=" + status +
                ", lastTime=" + lastTime +
                ", userPoint=" + userPoint +
                ", robIntervalTime=" + robIntervalTime +
                ", name='" + name + '\'' +
                '}';
    }
}
