/*
 * Wraps a list of JsLiveItemInfo entries with a code and a millis value and parcels them.
 * writeToParcel writes code, list and millis in that order and the Parcel constructor reads them
 * back the same way.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsLiveDataInfo implements Parcelable {
    //台标列表code标识
    public String code;
    //台标列表数据
    public List<JsLiveItemInfo> data;
    //台标列表时间
    public long millis = 0;

    public JsLiveDataInfo() {
    }

    /**
     * Reads code, the list, then millis; readArrayList uses the JsLiveItemInfo loader to find its
     * CREATOR.
     */
    public JsLiveDataInfo(Parcel source) {
        code = source.readString();
        data = source.readArrayList(JsLiveItemInfo.class.getClassLoader());
        millis = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order fixes the read order; millis stays 0 only on an instance built with the
     * empty constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeList(data);
        dest.writeLong(millis);
    }

    public static final Creator<JsLiveDataInfo> CREATOR = new Creator<JsLiveDataInfo>() {
        public JsLiveDataInfo createFromParcel(Parcel source) {
            return new JsLiveDataInfo(source);
        }

        public JsLiveDataInfo[] newArray(int size) {
            return new JsLiveDataInfo[size];
        }
    };
}
