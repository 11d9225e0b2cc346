/*
 * Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads nothing,
 * so an Apk comes back as a fresh empty instance. Any field added later must be written and read
 * in the same order.
 */
package com.jr.money.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The apk an ApkBean carries; it holds no field of its own yet.
 */
public class Apk implements Parcelable {

    public Apk() {
    }

    protected Apk(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Apk> CREATOR = new Parcelable.Creator<Apk>() {
        @Override
        public Apk createFromParcel(Parcel source) {
            return new Apk(source);
        }

        @Override
        public Apk[] newArray(int size) {
            return new Apk[size];
        }
    };
}
