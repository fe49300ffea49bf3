/*
 * Wraps a list of module.home.model.HotItemInfo items with a code and a millis value and parcels
 * them. writeToParcel writes code, the list, then millis, and the Parcel constructor reads the
 * same order, which differs from the declaration order of the fields.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import module.home.model.HotItemInfo;

public class IndexSettingInfo implements Parcelable {
    //首页item排序code标识
    public String code;
    //首页item排序时间
    public long millis;
    //首页item排序详情列表
    public List<HotItemInfo> data;

    public IndexSettingInfo() {
    }

    /**
     * millis is declared before data but is read after it, matching writeToParcel.
     */
    public IndexSettingInfo(Parcel source) {
        code = source.readString();
        data = source.readArrayList(HotItemInfo.class.getClassLoader());
        millis = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is code, list, millis; the constructor relies on exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeList(data);
        dest.writeLong(millis);
    }

    public static final Creator<IndexSettingInfo> CREATOR = new Creator<IndexSettingInfo>() {
        public IndexSettingInfo createFromParcel(Parcel source) {
            return new IndexSettingInfo(source);
        }

        public IndexSettingInfo[] newArray(int size) {
            return new IndexSettingInfo[size];
        }
    };
}
