/*
 * Parcelable pairing an Apk with one of three install states. The nested Apk travels as its own
 * Parcelable ahead of the state int, and the read side follows the same order.
 */
package com.jr.money.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ApkBean implements Parcelable {

    /**
     * These are the three state values. The no-arg constructor leaves state at 0, which matches
     * none of them until setState is called.
     */
    public static final int NO_INSTALL = 1;
    public static final int INSTALL_UNFINISHED = 2;
    public static final int INSTALL_FINISHED = 3;

    private Apk mApk;
    private int state;


    @Override
    public String toString() {
        return "ApkBean{" +
                "mApk=" + mApk +
                ", state=" + state +
                '}';
    }

    public Apk getApk() {
        return mApk;
    }

    public void setApk(Apk apk) {
        mApk = apk;
    }

    public ApkBean() {
    }

    public ApkBean(Apk apk, int state) {
        mApk = apk;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static final Parcelable.Creator<ApkBean> CREATOR = new Parcelable.Creator<ApkBean>() {
        @Override
        public ApkBean createFromParcel(Parcel source) {
            return new ApkBean(source);
        }

        @Override
        public ApkBean[] newArray(int size) {
            return new ApkBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mApk, flags);
        dest.writeInt(this.state);
    }

    protected ApkBean(Parcel in) {
        // Passing Apk's class loader lets readParcelable find Apk's CREATOR. The read order
        // matches writeToParcel: the Apk first, then the state.
        this.mApk = in.readParcelable(Apk.class.getClassLoader());
        this.state = in.readInt();
    }
}
