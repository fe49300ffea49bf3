/*
 * Response envelope with a code string, a message and a BestItemInfo payload, made Parcelable so
 * it can pass between components. The payload is written with writeParcelable and read back with
 * BestItemInfo's class loader. It sits between code and msg in both directions.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BestDataInfo implements Parcelable {
    public String code;
    public BestItemInfo data;
    public String msg;

    public BestDataInfo() {
    }

    public BestDataInfo(Parcel in) {
        this.code = in.readString();
        this.data = in.readParcelable(BestItemInfo.class.getClassLoader());
        this.msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // writeParcelable records the payload's class name, or a null marker, ahead of its fields.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<BestDataInfo> CREATOR = new Parcelable.Creator<BestDataInfo>() {
        @Override
        public BestDataInfo createFromParcel(Parcel source) {
            return new BestDataInfo(source);
        }

        @Override
        public BestDataInfo[] newArray(int size) {
            return new BestDataInfo[size];
        }
    };
}
