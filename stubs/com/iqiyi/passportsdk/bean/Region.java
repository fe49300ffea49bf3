package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sign-in SDK stand-in: a phone number area: its name, its calling code (without "+") and the
 * first letters of its name, by which the area list is indexed.
 */
public class Region implements Parcelable {

    public String regionName;
    public String regionCode;
    public String regionFirstLetters;

    public Region(String regionName, String regionCode, String regionFirstLetters) {
        this.regionName = regionName;
        this.regionCode = regionCode;
        this.regionFirstLetters = regionFirstLetters;
    }

    protected Region(Parcel in) {
        regionName = in.readString();
        regionCode = in.readString();
        regionFirstLetters = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionName);
        dest.writeString(regionCode);
        dest.writeString(regionFirstLetters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
