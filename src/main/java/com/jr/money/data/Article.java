/*
 * Article exposes only getters; fields get values only through the Parcel constructor or
 * reflection. writeToParcel writes all thirteen fields in declaration order, and the Parcel
 * constructor reads them back in exactly that order and type. A field added to one of the two must
 * go at the same position in the other, or every later value is read from the wrong place.
 */
package com.jr.money.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享文章: what a share of it pays and how many shares it still pays for.
 */
public class Article implements Parcelable {

    private long id;
    private String title;
    private String subTitle;
    private String icon;
    private String iconUrl;
    private String shareUrl;
    /**
     * 1: shared to WeChat; 2: the user picks WeChat or Moments.
     */
    private int shareType;
    /**
     * Paid shares so far, out of totalCount; userCount of them are this user's.
     */
    private int clickCount;
    private int totalCount;
    private int userCount;
    private double price;
    private double maxPrice;
    private double userPrice;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public double getPrice() {
        return price;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getUserPrice() {
        return userPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes null strings as null and readString gives them back as null, so unset
        // texts survive the round trip.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.icon);
        dest.writeString(this.iconUrl);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.shareType);
        dest.writeInt(this.clickCount);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.userCount);
        dest.writeDouble(this.price);
        dest.writeDouble(this.maxPrice);
        dest.writeDouble(this.userPrice);
    }

    /**
     * Leaves every number at 0 and every text at null; it is the constructor used when no Parcel
     * is given.
     */
    public Article() {
    }

    /**
     * Must mirror writeToParcel: one long, five strings, four ints, then three doubles. Reading in
     * any other order shifts every value after the first mismatch.
     */
    protected Article(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.icon = in.readString();
        this.iconUrl = in.readString();
        this.shareUrl = in.readString();
        this.shareType = in.readInt();
        this.clickCount = in.readInt();
        this.totalCount = in.readInt();
        this.userCount = in.readInt();
        this.price = in.readDouble();
        this.maxPrice = in.readDouble();
        this.userPrice = in.readDouble();
    }

    /**
     * Android requires this static CREATOR to rebuild an Article from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
