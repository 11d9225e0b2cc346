/*
 * Plain holder of four int point values with getters and setters and no logic; unset fields stay
 * 0.
 */
package com.jr.money.data;

public class ConversionBean {

    /**
     * mayPoint is an int here, while User keeps its mayPoint as a String.
     */
    private int mayPoint;
    private int orderPoint1;
    private int orderPoint2;
    private int orderPoint3;

    public int getMayPoint() {
        return mayPoint;
    }

    public void setMayPoint(int mayPoint) {
        this.mayPoint = mayPoint;
    }

    public int getOrderPoint1() {
        return orderPoint1;
    }

    public void setOrderPoint1(int orderPoint1) {
        this.orderPoint1 = orderPoint1;
    }

    public int getOrderPoint2() {
        return orderPoint2;
    }

    public void setOrderPoint2(int orderPoint2) {
        this.orderPoint2 = orderPoint2;
    }

    public int getOrderPoint3() {
        return orderPoint3;
    }

    public void setOrderPoint3(int orderPoint3) {
        this.orderPoint3 = orderPoint3;
    }
}
