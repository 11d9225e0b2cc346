package com.jr.money.common.widgets.friendbag;

public class SignFriendBagInfo {

    /**
     * Separate from inviteId. getFlag and setFlag read and write only this field, which is the
     * value the listener receives.
     */
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SignFriendBagInfo() {

    }

    /**
     * The inviteId argument fills getInviteId, not getFlag. flag and note stay at their
     * defaults.
     */
    public SignFriendBagInfo(long inviteId, String bagName, long lastTime, long resetTime, int status) {
        this.inviteId = inviteId;
        this.bagName = bagName;
        this.lastTime = lastTime;
        this.resetTime = resetTime;
        this.status = status;
    }

    /** 邀请id **/
    private long inviteId;

    /** 名称 **/
    private String bagName;

    /** 上一次同步时间 **/
    private long lastTime;

    /** 到期时间 **/
    private long resetTime;

    /** 状态 **/
    private int status;

    /**
     * 头像
     */
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public String getBagName() {
        return bagName;
    }

    public void setBagName(String bagName) {
        this.bagName = bagName;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getResetTime() {
        return resetTime;
    }

    public void setResetTime(long resetTime) {
        this.resetTime = resetTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 0 switches SignFriendBag to its pending view, and any other value shows the countdown.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Leaves out flag and note.
        return "BaseSignFriendBag{" +
                "inviteId=" + inviteId +
                ", bagName='" + bagName + '\'' +
                ", lastTime=" + lastTime +
                ", reset_time=" + resetTime +
                ", status=" + status +
                '}';
    }

}
