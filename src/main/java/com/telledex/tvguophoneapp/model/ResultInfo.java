/*
 * Represents a result message: control, type and version strings plus a ResultValue payload of
 * playback, device and account details. ResultInfo is Parcelable, but the payload is Serializable,
 * so writeToParcel hands it to writeValue, which stores it with Java serialization, and
 * readFromParcel reads it back with readValue and a cast. VipValue is Serializable too, since it
 * travels inside the payload.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class ResultInfo implements Parcelable {

    public String control;
    public String type;
    public String version;
    public ResultValue value;

    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel in) {
            return new ResultInfo(in);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };

    public ResultInfo() {
    }

    /**
     * Private, reached only through CREATOR; readFromParcel stays public so an existing instance
     * can be refilled from a parcel.
     */
    private ResultInfo(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        control = in.readString();
        type = in.readString();
        version = in.readString();
        // A null value written by writeValue reads back as null, so the cast passes null through;
        // the field order must match writeToParcel.
        value = (ResultValue) in.readValue(ResultValue.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(control);
        dest.writeString(type);
        dest.writeString(version);
        dest.writeValue(value);
    }

    @Override
    public String toString() {
        // value is printed through ResultValue's own toString, so the payload's fields appear
        // inline.
        return "ResultInfo{" +
                "control='" + control + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", value=" + value +
                '}';
    }

    public static class ResultValue implements Serializable {
        /**
         * A fixed version number keeps serialized payloads readable after fields are added or
         * removed, instead of failing with a version mismatch.
         */
        private static final long serialVersionUID = 1;

        public String title;
        public String title_next;
        public String res;
        public String [] res_list;
        public int play_state;
        public long play_position;
        public long play_duration;
        public String source;
        public String vip_purchase;
        public String dongle_ver;
        public String ssid;
        public String volume;
        public String album_id;
        public String collection_id;
        /**
         * key starts as an empty string and danmaku_state as the string 0 rather than null, so a
         * payload built without them still carries those values.
         */
        public String key = "";
        public String video_id;
        public String uuid;

        public String session;

        public String feedback_state;

        public int player_type;

        public int player_state;

        public String earphone_state;

        public String earphone_ip;

        public String danmaku_state = "0";

        public String web_url;

        public String promotion_type;
         public VipValue vip_bonus;

        public ResultValue() {
        }

        /**
         * res_list goes through Arrays.toString so its elements print rather than the array
         * reference.
         */
        @Override
        public String toString() {
            return "ResultValue{" +
                    "title='" + title + '\'' +
                    ", title_next='" + title_next + '\'' +
                    ", res='" + res + '\'' +
                    ", res_list=" + Arrays.toString(res_list) +
                    ", play_state=" + play_state +
                    ", play_position=" + play_position +
                    ", play_duration=" + play_duration +
                    ", source='" + source + '\'' +
                    ", vip_purchase='" + vip_purchase + '\'' +
                    ", dongle_ver='" + dongle_ver + '\'' +
                    ", ssid='" + ssid + '\'' +
                    ", volume='" + volume + '\'' +
                    ", album_id='" + album_id + '\'' +
                    ", collection_id='" + collection_id + '\'' +
                    ", key='" + key + '\'' +
                    ", video_id='" + video_id + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", session='" + session + '\'' +
                    ", feedback_state='" + feedback_state + '\'' +
                    ", player_type=" + player_type +
                    ", player_state=" + player_state +
                    ", earphone_state='" + earphone_state + '\'' +
                    ", earphone_ip='" + earphone_ip + '\'' +
                    ", vip_bonus=" + vip_bonus +
                    ", danmaku_state='" + danmaku_state + '\'' +
                    ", web_url='" + web_url + '\'' +
                    ", promotion_type='" + promotion_type + '\'' +
                    '}';
        }
    }

    public static class VipValue implements Serializable {
        public String receive_vip_months;
        public String additional_vip_months;
    }
}
