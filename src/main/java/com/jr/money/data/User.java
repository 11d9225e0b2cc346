/*
 * Plain holder of a user's point figures and ids. Four point values are Strings and openTotalPoint
 * is an int, so arithmetic on the string values needs parsing first.
 */
package com.jr.money.data;

/**
 * Description：用户信息对象
 */
public class User {

    /**
     * An unset string point is null, not a number.
     */
    private String mayPoint;
    private String totalPoint;
    private String taskPoint;
    private String signPoint;
    private int newOpenStatus;
    private int userId;
    private int openTotalPoint;

    public int getOpenTotalPoint() {
        return openTotalPoint;
    }

    public void setOpenTotalPoint(int openTotalPoint) {
        this.openTotalPoint = openTotalPoint;
    }

    public int getNewOpenStatus() {
        return newOpenStatus;
    }

    /**
     * This setter takes an Integer but stores an int, so passing null throws NullPointerException
     * on unboxing.
     */
    public void setNewOpenStatus(Integer newOpenStatus) {
        this.newOpenStatus = newOpenStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMayPoint() {
        return mayPoint;
    }

    public void setMayPoint(String mayPoint) {
        this.mayPoint = mayPoint;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getTaskPoint() {
        return taskPoint;
    }

    public void setTaskPoint(String taskPoint) {
        this.taskPoint = taskPoint;
    }

    public String getSignPoint() {
        return signPoint;
    }

    public void setSignPoint(String signPoint) {
        this.signPoint = signPoint;
    }
}
