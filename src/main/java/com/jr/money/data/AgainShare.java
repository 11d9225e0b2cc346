/*
 * Parcelable holder of an agree flag, an id and a message. writeToParcel and the Parcel
 * constructor must keep the same order (byte, long, string), or the fields read back shifted.
 */
package com.jr.money.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AgainShare implements Parcelable {

    private boolean isAgree;
    private long id;
    private String msg;

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as byte 1 or 0. Reading treats any nonzero byte as true.
        dest.writeByte(this.isAgree ? (byte) 1 : (byte) 0);
        dest.writeLong(this.id);
        dest.writeString(this.msg);
    }

    public AgainShare() {
    }

    protected AgainShare(Parcel in) {
        this.isAgree = in.readByte() != 0;
        this.id = in.readLong();
        this.msg = in.readString();
    }

    /**
     * Parcel and Bundle look up CREATOR to rebuild instances, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<AgainShare> CREATOR = new Parcelable.Creator<AgainShare>() {
        @Override
        public AgainShare createFromParcel(Parcel source) {
            return new AgainShare(source);
        }

        @Override
        public AgainShare[] newArray(int size) {
            return new AgainShare[size];
        }
    };
}
