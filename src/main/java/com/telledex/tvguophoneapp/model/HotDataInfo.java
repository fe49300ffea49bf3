/*
 * Wraps a list of module.home.model.HotItemInfo items with a code and a millis value and parcels
 * them. The list is written with writeList and read with readArrayList, so each element is
 * parceled through its own CREATOR.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import module.home.model.HotItemInfo;

public class HotDataInfo implements Parcelable {
    //热门列表code标识
    public String code;
    //热门详情列表
    public List<HotItemInfo> data;
    //热门时间
    public long millis;

    public HotDataInfo() {
    }

    /**
     * Read order must match writeToParcel: code, then the list, then millis.
     */
    public HotDataInfo(Parcel source) {
        code = source.readString();
        // The loader of the imported HotItemInfo class is used to locate its CREATOR for each
        // element.
        data = source.readArrayList(HotItemInfo.class.getClassLoader());
        millis = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeList(data);
        dest.writeLong(millis);
    }

    public static final Creator<HotDataInfo> CREATOR = new Creator<HotDataInfo>() {
        public HotDataInfo createFromParcel(Parcel source) {
            return new HotDataInfo(source);
        }

        public HotDataInfo[] newArray(int size) {
            return new HotDataInfo[size];
        }
    };
}
