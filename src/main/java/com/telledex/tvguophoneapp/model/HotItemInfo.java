/*
 * Groups a list of HotItemDetailInfo entries under a type, date and recommend value, and parcels
 * them with the list written last.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotItemInfo implements Parcelable {
	public int type;
	public String date;
	public String recommend;
	public List<HotItemDetailInfo> detail;

	public HotItemInfo() {
	}

	/**
	 * Reads type, date and recommend, then the list, the same order writeToParcel uses.
	 */
	public HotItemInfo(Parcel source) {
		type = source.readInt();
		date = source.readString();
		recommend = source.readString();
		// The loader of HotItemDetailInfo lets readArrayList find its CREATOR for each entry.
		detail = source.readArrayList(HotItemDetailInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(date);
		dest.writeString(recommend);
		dest.writeList(detail);
	}

	public static final Creator<HotItemInfo> CREATOR = new Creator<HotItemInfo>() {
		public HotItemInfo createFromParcel(Parcel source) {
			return new HotItemInfo(source);
		}

		public HotItemInfo[] newArray(int size) {
			return new HotItemInfo[size];
		}
	};
}
