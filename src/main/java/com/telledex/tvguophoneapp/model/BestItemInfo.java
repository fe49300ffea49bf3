/*
 * Holds a total count and a list of BestItemDetailInfo entries, and serves as the payload inside
 * BestDataInfo. The list goes through writeList and readArrayList, which store each element's
 * class name and load it with BestItemDetailInfo's class loader. total is written first and must
 * be read first.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BestItemInfo implements Parcelable {
    public int total;
    public List<BestItemDetailInfo> data;
    public BestItemInfo() {
    }

    public BestItemInfo(Parcel in) {
        this.total = in.readInt();
        this.data = in.readArrayList(BestItemDetailInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeList(this.data);
    }

    public static final Parcelable.Creator<BestItemInfo> CREATOR = new Parcelable.Creator<BestItemInfo>() {
        @Override
        public BestItemInfo createFromParcel(Parcel source) {
            return new BestItemInfo(source);
        }

        @Override
        public BestItemInfo[] newArray(int size) {
            return new BestItemInfo[size];
        }
    };
}
