package com.jr.money.common.widgets.friendbag;

public class SignFriendBagInfo {

    /**
     * Separate from the long field flag. getFlag and setFlag read and write only flag2, which is
     * the value the listener receives.
     */
    private int flag2;

    public int getFlag() {
        return flag2;
    }

    public void setFlag(int flag2) {
        this.flag2 = flag2;
    }

    public SignFriendBagInfo() {

    }

    /**
     * The flag argument fills the invite id (getInviteId), not getFlag. flag2 and note stay at
     * their defaults.
     */
    public SignFriendBagInfo(long flag, String bagName, long lastTime, long resetTime, int status) {
        this.flag = flag;
        this.bagName = bagName;
        this.lastTime = lastTime;
        this.resetTime = resetTime;
        this.status = status;
    }

    /** 邀请id **/
    private long flag;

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
        return flag;
    }

    public void setInviteId(long flag) {
        this.flag = flag;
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

    public void setResetTime(long reset_time) {
        this.resetTime = reset_time;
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
        // Prints flag as inviteId and leaves out flag2 and note.
        return "BaseSignFriendBag{" +
                "inviteId=" + flag +
                ", bagName='" + bagName + '\'' +
                ", lastTime=" + lastTime +
                ", reset_time=" + resetTime +
                ", status=" + status +
                '}';
    }

}
