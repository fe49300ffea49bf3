/*
 * Carries a version, a millis value that defaults to 0, and an array of AppDetailInfo entries.
 * AppDetailInfo is Parcelable; its Parcel constructor and writeToParcel follow one fixed field
 * order that is not the declaration order, and isMultiLine is not part of the parcel, so a rebuilt
 * entry holds false there.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendAppInfo {

    public static class AppDetailInfo implements Parcelable {
        public int id;
        public String name;
        public String keyword;
        public String pkg;
        public String icon;
        public String desc;
        public String[] imgs;
        public String sourceicon;
        public String recenticon;
        public String jumpGuideImg;
        public int show;
        public boolean isMultiLine;
        public String url;
        public String jumpScheme;

        public static final Creator<AppDetailInfo> CREATOR = new Creator<AppDetailInfo>() {
            @Override
            public AppDetailInfo createFromParcel(Parcel source) {
                return new AppDetailInfo(source);
            }

            @Override
            public AppDetailInfo[] newArray(int size) {
                return new AppDetailInfo[size];
            }
        };

        public AppDetailInfo() {

        }

        /**
         * Reads in the order writeToParcel writes, which differs from declaration order: show
         * comes right after name, and recenticon before sourceicon.
         */
        public AppDetailInfo(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.show = in.readInt();
            this.keyword = in.readString();
            this.desc = in.readString();
            this.icon = in.readString();
            this.pkg = in.readString();

            // readStringArray fills a pre-sized array and expects the length stored with the array
            // to match it, so imgs is allocated from the count first. With a count of 0 nothing
            // more is read for it and imgs stays null, even if an empty array was written.
            int imgsLength = in.readInt();
            if (imgsLength > 0) {
                this.imgs = new String[imgsLength];
                in.readStringArray(imgs);
            }

            this.recenticon = in.readString();
            this.sourceicon = in.readString();
            this.jumpGuideImg = in.readString();
            this.url = in.readString();
            this.jumpScheme = in.readString();

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(show);
            dest.writeString(keyword);
            dest.writeString(desc);
            dest.writeString(icon);
            dest.writeString(pkg);

            // The count goes first so the reader knows whether an array follows. A null or empty
            // imgs is written as 0 with no array after it.
            if (imgs == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(imgs.length);
            }
            if (imgs != null && imgs.length > 0) {
                dest.writeStringArray(imgs);
            }

            dest.writeString(recenticon);
            dest.writeString(sourceicon);
            dest.writeString(jumpGuideImg);
            dest.writeString(url);
            dest.writeString(jumpScheme);
        }

    }

    public String version;
    public long millis = 0;
    public AppDetailInfo[] data;
}
