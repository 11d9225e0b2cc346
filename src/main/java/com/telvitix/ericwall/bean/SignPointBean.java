/*
 * One day's sign-in rule; EricDataHandleUtils builds a list of these from the signArr JSON, one
 * element per day, and reads point and desc from it.
 */
package com.telvitix.ericwall.bean;

/**
 * 某一天的签到规则：体验时长（秒）、奖励积分、说明
 */
public class SignPointBean {
    private int time;
    private int point;
    private String desc;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
