/*
 * Holds one ranked keyword entry, or a container of such entries, and can be passed between
 * Android components as a Parcel. An entry may nest further BillboardInfo objects in
 * billboard_list and one VideoLibMeta, and both are parceled recursively through their own
 * writeToParcel and CREATOR. The three channel_* fields are filled separately through
 * setConfigData but travel in the same parcel, after site_id. writeToParcel and the Parcel
 * constructor must keep the same field order in both the outer and the nested type.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BillboardInfo implements Parcelable {
    /**
     * Nested entries of the same type; each element is parceled by its own writeToParcel, so the
     * nesting can go to any depth.
     */
    public List<BillboardInfo> billboard_list;
    public String keyword;
    public int billboard_type;
    public int sort_order;
    public int daily_search_index;
    public int daily_search_trend;
    public int weekly_search_index;
    public int weekly_search_trend;
    public int monthly_search_index;
    public String channel_name;
    public VideoLibMeta video_lib_meta;
    public String doc_id;
    public String star;
    public int last_daily_search_index;
    public int last_weekly_search_index;
    public String site_id;

    /**
     * Filled only through setConfigData in this class, not by the other fields' code paths, yet
     * written and read with the rest of the parcel.
     */
    public int channel_show;
    public String channel_row;
    public String channel_layout;

    /**
     * Covers the fields up to site_id; the three channel_* fields are not part of the text.
     */
    @Override
    public String toString() {
        return "BillboardInfo{" +
                "billboard_list='" + billboard_list + '\'' +
                ", keyword='" + keyword + '\'' +
                ", billboard_type='" + billboard_type + '\'' +
                ", sort_order='" + sort_order + '\'' +
                ", daily_search_index='" + daily_search_index + '\'' +
                ", daily_search_trend='" + daily_search_trend + '\'' +
                ", weekly_search_index='" + weekly_search_index + '\'' +
                ", weekly_search_trend='" + weekly_search_trend + '\'' +
                ", monthly_search_index='" + monthly_search_index + '\'' +
                ", channel_name=" + channel_name +
                ", video_lib_meta=" + video_lib_meta +
                ", doc_id=" + doc_id +
                ", star=" + star +
                ", last_daily_search_index=" + last_daily_search_index +
                ", last_weekly_search_index=" + last_weekly_search_index +
                ", site_id=" + site_id +
                '}';
    }

    /**
     * Sets the three channel fields together and overwrites any earlier values.
     */
    public void setConfigData(int channel_show, String channel_row, String channel_layout) {
        this.channel_show = channel_show;
        this.channel_row = channel_row;
        this.channel_layout = channel_layout;
    }

    /**
     * Metadata for one video entry; it is parceled as a unit inside BillboardInfo through
     * writeParcelable and readParcelable.
     */
    public static class VideoLibMeta implements Parcelable {
        public int entity_id;
        public String title;
        public int total_video_count;
        public String global_publish_date;
        public String poster;
        public String link;
        public String filmtv_update_strategy;
        public String description;
        public String update_schedule;
        public String short_comment;

        @Override
        public String toString() {
            return "VideoLibMeta{" +
                    "entity_id='" + entity_id + '\'' +
                    ", title='" + title + '\'' +
                    ", total_video_count='" + total_video_count + '\'' +
                    ", global_publish_date='" + global_publish_date + '\'' +
                    ", poster='" + poster + '\'' +
                    ", link=" + link +
                    ", filmtv_update_strategy=" + filmtv_update_strategy +
                    ", description=" + description +
                    ", short_comment=" + short_comment +
                    '}';
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Two ints and eight strings in a fixed order; the Parcel constructor below reads them
         * back in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.entity_id);
            dest.writeString(this.title);
            dest.writeInt(this.total_video_count);
            dest.writeString(this.global_publish_date);
            dest.writeString(this.poster);
            dest.writeString(this.link);
            dest.writeString(this.filmtv_update_strategy);
            dest.writeString(this.description);
            dest.writeString(this.update_schedule);
            dest.writeString(this.short_comment);
        }

        /**
         * Empty constructor, so an instance can be built and filled field by field.
         */
        public VideoLibMeta() {
        }

        /**
         * Reads in the write order; reading title before entity_id, for example, would pull string
         * data into the int slot and shift every later field.
         */
        protected VideoLibMeta(Parcel in) {
            this.entity_id = in.readInt();
            this.title = in.readString();
            this.total_video_count = in.readInt();
            this.global_publish_date = in.readString();
            this.poster = in.readString();
            this.link = in.readString();
            this.filmtv_update_strategy = in.readString();
            this.description = in.readString();
            this.update_schedule = in.readString();
            this.short_comment = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds a
         * VideoLibMeta from a parcel.
         */
        public static final Creator<VideoLibMeta> CREATOR = new Creator<VideoLibMeta>() {
            @Override
            public VideoLibMeta createFromParcel(Parcel source) {
                return new VideoLibMeta(source);
            }

            @Override
            public VideoLibMeta[] newArray(int size) {
                return new VideoLibMeta[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: list, keyword, seven ints,
     * channel_name, meta, two strings, two ints, site_id, then the three config fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size, then each BillboardInfo through its own writeToParcel, so
        // nested lists are copied in full.
        dest.writeList(this.billboard_list);
        dest.writeString(this.keyword);
        dest.writeInt(this.billboard_type);
        dest.writeInt(this.sort_order);
        dest.writeInt(this.daily_search_index);
        dest.writeInt(this.daily_search_trend);
        dest.writeInt(this.weekly_search_index);
        dest.writeInt(this.weekly_search_trend);
        dest.writeInt(this.monthly_search_index);
        dest.writeString(this.channel_name);
        // writeParcelable records the class name before the contents, and a null meta is written
        // as a null marker and read back as null.
        dest.writeParcelable(this.video_lib_meta, flags);
        dest.writeString(this.doc_id);
        dest.writeString(this.star);
        dest.writeInt(this.last_daily_search_index);
        dest.writeInt(this.last_weekly_search_index);
        dest.writeString(this.site_id);
        // Config fields are written last, so adding a field before them would require the same
        // change in the constructor.
        dest.writeInt(this.channel_show);
        dest.writeString(this.channel_row);
        dest.writeString(this.channel_layout);
    }

    /**
     * Empty constructor, so an instance can be built and filled field by field.
     */
    public BillboardInfo() {
    }

    /**
     * Mirrors writeToParcel step for step; any field added there needs its read at the same
     * position here.
     */
    protected BillboardInfo(Parcel in) {
        // The list is created empty before readList fills it, so after reading it is an ArrayList
        // rather than null.
        this.billboard_list = new ArrayList<BillboardInfo>();
        // The class loader lets readList find BillboardInfo.CREATOR for each nested element.
        in.readList(this.billboard_list, BillboardInfo.class.getClassLoader());
        this.keyword = in.readString();
        this.billboard_type = in.readInt();
        this.sort_order = in.readInt();
        this.daily_search_index = in.readInt();
        this.daily_search_trend = in.readInt();
        this.weekly_search_index = in.readInt();
        this.weekly_search_trend = in.readInt();
        this.monthly_search_index = in.readInt();
        this.channel_name = in.readString();
        // Uses VideoLibMeta's loader so its CREATOR can be found; a null written by
        // writeParcelable comes back as null.
        this.video_lib_meta = in.readParcelable(VideoLibMeta.class.getClassLoader());
        this.doc_id = in.readString();
        this.star = in.readString();
        this.last_daily_search_index = in.readInt();
        this.last_weekly_search_index = in.readInt();
        this.site_id = in.readString();
        this.channel_show = in.readInt();
        this.channel_row = in.readString();
        this.channel_layout = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a BillboardInfo
     * from a parcel.
     */
    public static final Creator<BillboardInfo> CREATOR = new Creator<BillboardInfo>() {
        @Override
        public BillboardInfo createFromParcel(Parcel source) {
            return new BillboardInfo(source);
        }

        @Override
        public BillboardInfo[] newArray(int size) {
            return new BillboardInfo[size];
        }
    };
}
