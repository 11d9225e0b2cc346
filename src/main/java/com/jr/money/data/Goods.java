/*
 * Plain holder of a goods item's fields with getters, setters and a toString. It does no checks or
 * conversions, so every value is exactly what was set. Unset numbers stay 0 or 0.0, and unset
 * strings stay null.
 */
package com.jr.money.data;

/**
 * Description：商品信息
 */
public class Goods {

    /**
     * activityId and itemId are kept as Strings while id is an int, and the getters and setters
     * keep these types.
     */
    private String activityId;
    private int amount;
    private int biz30Day;
    private int couponNum;
    private String icon;
    private int id;
    private String itemId;
    private int postFree;
    /**
     * reservePrice and zkPrice are doubles, so arithmetic on them carries binary rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double reservePrice;
    private String title;
    private int tmall;
    private double zkPrice;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBiz30Day() {
        return biz30Day;
    }

    public void setBiz30Day(int biz30Day) {
        this.biz30Day = biz30Day;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getPostFree() {
        return postFree;
    }

    public void setPostFree(int postFree) {
        this.postFree = postFree;
    }

    public double getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(double reservePrice) {
        this.reservePrice = reservePrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTmall() {
        return tmall;
    }

    public void setTmall(int tmall) {
        this.tmall = tmall;
    }

    public double getZkPrice() {
        return zkPrice;
    }

    public void setZkPrice(double zkPrice) {
        this.zkPrice = zkPrice;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null title prints as
        // title='null', and a price of 12.5 prints as reservePrice=12.5.
        return "Goods{" +
                "activityId='" + activityId + '\'' +
                ", amount=" + amount +
                ", biz30Day=" + biz30Day +
                ", couponNum=" + couponNum +
                ", icon='" + icon + '\'' +
                ", id=" + id +
                ", itemId='" + itemId + '\'' +
                ", postFree=" + postFree +
                ", reservePrice=" + reservePrice +
                ", title='" + title + '\'' +
                ", tmall=" + tmall +
                ", zkPrice=" + zkPrice +
                '}';
    }
}
