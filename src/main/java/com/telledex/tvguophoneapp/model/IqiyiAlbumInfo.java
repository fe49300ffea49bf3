/*
 * Describes an album with its doc_id, site, episode count, years and a list of IqiyiVideoInfo
 * entries, and can be passed on as a whole through Java serialization. Each IqiyiVideoInfo nests
 * an IssueTime, and both nested types also parcel themselves: IqiyiVideoInfo writes its strings,
 * an is_vip byte and then its IssueTime through writeParcelable. Each writeToParcel and its Parcel
 * constructor must keep the same order.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The album itself is Serializable, and its nested types are Serializable and Parcelable, each with its own
 * parcel order.
 */
public class IqiyiAlbumInfo implements Serializable {

    public String doc_id;//专辑doc_id
    public String site;
    public int total_video_number;//轮播节目总期数
    public List<Integer> variety_year;//轮播年份
    /**
     * The list elements are Serializable, so the album can be serialized together with its video
     * entries.
     */
    public List<IqiyiVideoInfo> video_info;

    /**
     * Serializable so it can travel inside the album, and Parcelable so one entry can be passed
     * alone.
     */
    public static class IqiyiVideoInfo implements Parcelable, Serializable {
        public String title;
        public String play_url;
        public String image_url;//视频图片
        public String desciption;
        public String play_order;//轮播顺序
        public String tv_id;//视频id
        public String v_id;
        public String qipu_id;
        public String album_id;//视频专辑id
        public boolean is_vip;
        public String sub_name;
        public String year;//轮播年限
        public IssueTime init_issue_time;


        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nine strings, the is_vip byte, two strings and then the nested time; the Parcel
         * constructor reads back in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.play_url);
            dest.writeString(this.image_url);
            dest.writeString(this.desciption);
            dest.writeString(this.play_order);
            dest.writeString(this.tv_id);
            dest.writeString(this.v_id);
            dest.writeString(this.qipu_id);
            dest.writeString(this.album_id);
            // Parcel here has no boolean write, so true is stored as byte 1 and false as byte 0.
            dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
            dest.writeString(this.sub_name);
            dest.writeString(this.year);
            dest.writeParcelable(this.init_issue_time, flags);
        }

        /**
         * Empty constructor, so an instance can be built and filled field by field.
         */
        public IqiyiVideoInfo() {
        }

        /**
         * Mirrors writeToParcel; a field added there needs its read at the same position here.
         */
        protected IqiyiVideoInfo(Parcel in) {
            this.title = in.readString();
            this.play_url = in.readString();
            this.image_url = in.readString();
            this.desciption = in.readString();
            this.play_order = in.readString();
            this.tv_id = in.readString();
            this.v_id = in.readString();
            this.qipu_id = in.readString();
            this.album_id = in.readString();
            // Any nonzero byte reads as true; a written 1 gives true and 0 gives false.
            this.is_vip = in.readByte() != 0;
            this.sub_name = in.readString();
            this.year = in.readString();
            // readParcelable uses IssueTime's loader to find its CREATOR; a null written time
            // comes back null.
            this.init_issue_time = in.readParcelable(IssueTime.class.getClassLoader());
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds an
         * IqiyiVideoInfo from a parcel.
         */
        public static final Creator<IqiyiVideoInfo> CREATOR = new Creator<IqiyiVideoInfo>() {
            @Override
            public IqiyiVideoInfo createFromParcel(Parcel source) {
                return new IqiyiVideoInfo(source);
            }

            @Override
            public IqiyiVideoInfo[] newArray(int size) {
                return new IqiyiVideoInfo[size];
            }
        };
    }

    /**
     * Six int date and time parts, parceled from year down to second.
     */
    public static class IssueTime implements Parcelable, Serializable {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Year, month, day, hour, minute, second: the Parcel constructor reads the same six ints
         * in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.year);
            dest.writeInt(this.month);
            dest.writeInt(this.day);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
            dest.writeInt(this.second);
        }

        public IssueTime() {
        }

        /**
         * Reads the six ints in write order, so swapping two reads here would swap, say, month and
         * day.
         */
        protected IssueTime(Parcel in) {
            this.year = in.readInt();
            this.month = in.readInt();
            this.day = in.readInt();
            this.hour = in.readInt();
            this.minute = in.readInt();
            this.second = in.readInt();
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds an IssueTime
         * from a parcel.
         */
        public static final Creator<IssueTime> CREATOR = new Creator<IssueTime>() {
            @Override
            public IssueTime createFromParcel(Parcel source) {
                return new IssueTime(source);
            }

            @Override
            public IssueTime[] newArray(int size) {
                return new IssueTime[size];
            }
        };
    }
}
