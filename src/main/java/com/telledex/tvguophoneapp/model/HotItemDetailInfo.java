/*
 * Holds one display item: an id, text, image, url and tag fields, and is parceled field by field.
 * writeToParcel writes an int, ten strings, a string array, then five strings, and the Parcel
 * constructor reads them in that same order, so the two lists must change together.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotItemDetailInfo implements Parcelable{
    public int id;
    public String date;
    public String recommend;
	public String icon;
	public String picture;
	public String title;
	public String subtitle;
	public String description;
	public String subscript;
	public String url;
	public String[] tag;
	public String rate;
	public String fc;
	/**
	 * Default to empty strings on a new instance; after reading a parcel they hold whatever was
	 * written, which can be null.
	 */
	public String passwd= "";
	public String name= "";
	public String sourceicon;

	public HotItemDetailInfo() {
	}

	/**
	 * Reads in write order; tag is read with createStringArray between url and rate, matching
	 * writeStringArray.
	 */
	public HotItemDetailInfo(Parcel source) {
        id = source.readInt();
        date = source.readString();
        recommend = source.readString();
		icon = source.readString();
		picture = source.readString();
		title = source.readString();
		subtitle = source.readString();
		description = source.readString();
        subscript = source.readString();
        url = source.readString();
		// createStringArray returns null if a null array was written, so tag may be null after
		// reading.
		tag = source.createStringArray();

        rate = source.readString();
        fc = source.readString();
        passwd = source.readString();
        name = source.readString();
        sourceicon = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here fixes the read order in the Parcel constructor; inserting a field here alone
	 * would shift every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(date);
        dest.writeString(recommend);
		dest.writeString(icon);
		dest.writeString(picture);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(description);
        dest.writeString(subscript);
        dest.writeString(url);
		dest.writeStringArray(tag);

		dest.writeString(rate);
        dest.writeString(fc);
        dest.writeString(passwd);
        dest.writeString(name);
        dest.writeString(sourceicon);
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds a
	 * HotItemDetailInfo from a parcel.
	 */
	public static final Creator<HotItemDetailInfo> CREATOR = new Creator<HotItemDetailInfo>() {
		public HotItemDetailInfo createFromParcel(Parcel source) {
			return new HotItemDetailInfo(source);
		}

		public HotItemDetailInfo[] newArray(int size) {
			return new HotItemDetailInfo[size];
		}
	};
}
