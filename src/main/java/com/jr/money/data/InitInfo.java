/*
 * Holds the start-up data the server returns: its clock, a switch for automatic registration, a
 * switch for the splash ad and the current version. No setter or constructor fills these fields,
 * so they are set by whatever writes the fields directly. The nested VersionInfoBean implements
 * Parcelable so it can be written into a Parcel, as Android does for Intent extras and Bundles,
 * and rebuilt on the other side.
 */
package com.jr.money.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 初始化信息: the server clock, the switches of the start and the current version.
 */
public class InitInfo {

    /**
     * 服务器时间 (ms).
     */
    private long timestamp;
    private long robInviteTime;
    /**
     * 0: a new user chooses how to register; else the app registers it at once.
     */
    private int isAuto;
    /**
     * 0: the splash ad is shown.
     */
    private int status;
    private VersionInfoBean versionInfo;

    public long getTimestamp() {
        return timestamp;
    }

    public long getRobInviteTime() {
        return robInviteTime;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public int getStatus() {
        return status;
    }

    public VersionInfoBean getVersionInfo() {
        return versionInfo;
    }

    /**
     * 版本信息
     */
    public static class VersionInfoBean implements Parcelable {

        private int code;
        private int maxCode;
        private String name;
        /**
         * 发布时间 (ms).
         */
        private long createTime;
        private String size;
        private String description;
        private String url;
        /**
         * 1: the update is forced.
         */
        private int coerce;

        public int getCode() {
            return code;
        }

        public int getMaxCode() {
            return maxCode;
        }

        public String getName() {
            return name;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getSize() {
            return size;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public int getCoerce() {
            return coerce;
        }

        /**
         * Returns 0 because the parcel carries only ints, longs and strings and no file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.code);
            dest.writeInt(this.maxCode);
            dest.writeString(this.name);
            dest.writeLong(this.createTime);
            dest.writeString(this.size);
            dest.writeString(this.description);
            dest.writeString(this.url);
            dest.writeInt(this.coerce);
        }

        public VersionInfoBean() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them.
         */
        protected VersionInfoBean(Parcel in) {
            this.code = in.readInt();
            this.maxCode = in.readInt();
            this.name = in.readString();
            this.createTime = in.readLong();
            this.size = in.readString();
            this.description = in.readString();
            this.url = in.readString();
            this.coerce = in.readInt();
        }

        /**
         * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to
         * the protected constructor, and newArray returns an array of the given size with every
         * slot null.
         */
        public static final Parcelable.Creator<VersionInfoBean> CREATOR = new Parcelable.Creator<VersionInfoBean>() {
            @Override
            public VersionInfoBean createFromParcel(Parcel source) {
                return new VersionInfoBean(source);
            }

            @Override
            public VersionInfoBean[] newArray(int size) {
                return new VersionInfoBean[size];
            }
        };
    }
}
