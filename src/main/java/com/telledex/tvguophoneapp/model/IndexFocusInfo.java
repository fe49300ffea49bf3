/*
 * Holds a list of SwitchInfo entries with a code and a msg, and a separate show value set through
 * setShow. The outer type parcels code, the list and msg; each SwitchInfo in the list is written
 * by its own writeToParcel and rebuilt by its CREATOR. The only constructors of both types take a
 * Parcel, so plain construction with new is not available from outside these classes.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页banner图数据
 */

public class IndexFocusInfo implements Parcelable {
    // StatusOK 表示成功
    public String code;
    // 焦点图数据
    public List<SwitchInfo> data;
    // 控制是否显示
    public int show;
    /**
     * Parceled together with code and data.
     */
    public String msg;

    /**
     * The only constructor is private and takes a Parcel; the CREATOR below is its caller in this
     * class.
     */
    private IndexFocusInfo(Parcel in) {
        code = in.readString();
        // The SwitchInfo class loader lets readArrayList find SwitchInfo.CREATOR for each element.
        data = in.readArrayList(SwitchInfo.class.getClassLoader());
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeList(data);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds an
     * IndexFocusInfo from a parcel.
     */
    public static final Creator<IndexFocusInfo> CREATOR = new Creator<IndexFocusInfo>() {
        @Override
        public IndexFocusInfo createFromParcel(Parcel in) {
            return new IndexFocusInfo(in);
        }

        @Override
        public IndexFocusInfo[] newArray(int size) {
            return new IndexFocusInfo[size];
        }
    };

    /**
     * One entry in the data list; its parcel order differs from its field declaration order, so it
     * has to be read from writeToParcel, not from the declarations.
     */
    public static class SwitchInfo implements Parcelable {
        // 焦点图type
        public int type;
        // 焦点图url
        public String url;

        public String title;

        public String icon;

        public String subtitle;

        public String rate;

        public String picture;

        public String description;

        public String subscript;

        public String[] tag;

        public int ishighlight;

        public String isscroll;

        /**
         * Reads type, icon, picture, title, subtitle, description, url, rate, subscript, tag,
         * ishighlight, isscroll, matching writeToParcel one for one.
         */
        protected SwitchInfo(Parcel in) {
            type = in.readInt();
            icon = in.readString();
            picture = in.readString();
            title = in.readString();
            subtitle = in.readString();
            description = in.readString();
            url = in.readString();
            rate = in.readString();
            subscript = in.readString();
            tag = in.createStringArray();
            ishighlight = in.readInt();
            isscroll = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The int ishighlight is written with writeInt and the String isscroll with writeString;
         * swapping their read calls would misread both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(icon);
            dest.writeString(picture);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(description);
            dest.writeString(url);
            dest.writeString(rate);
            dest.writeString(subscript);
            dest.writeStringArray(tag);
            dest.writeInt(ishighlight);
            dest.writeString(isscroll);
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds a SwitchInfo
         * from a parcel.
         */
        public static final Creator<SwitchInfo> CREATOR = new Creator<SwitchInfo>() {
            @Override
            public SwitchInfo createFromParcel(Parcel in) {
                return new SwitchInfo(in);
            }

            @Override
            public SwitchInfo[] newArray(int size) {
                return new SwitchInfo[size];
            }
        };
    }

    /**
     * Sets show directly; the value is not part of the parceled fields above.
     */
    public void setShow(int show) {
        this.show = show;
    }

}
