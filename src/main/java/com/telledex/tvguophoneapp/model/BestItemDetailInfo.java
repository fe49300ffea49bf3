/*
 * Parcelable wrapper around a single ext_data string, and the element type of BestItemInfo.data.
 * The parcel holds only that one string, written and read at the same position.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BestItemDetailInfo implements Parcelable {

    public String ext_data;

    public BestItemDetailInfo() {
    }

    public BestItemDetailInfo(Parcel in) {
        this.ext_data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ext_data);
    }

    public static final Parcelable.Creator<BestItemDetailInfo> CREATOR = new Parcelable.Creator<BestItemDetailInfo>() {
        @Override
        public BestItemDetailInfo createFromParcel(Parcel source) {
            return new BestItemDetailInfo(source);
        }

        @Override
        public BestItemDetailInfo[] newArray(int size) {
            return new BestItemDetailInfo[size];
        }
    };
}
