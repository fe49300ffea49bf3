/*
 * Holds paging state and per-item video data for an iQiyi album listing. IqiyiAlbumInfo itself is
 * only Serializable, while its item type IqiyiVideoInfo and the release time IssueTime support
 * both Serializable and Parcel, so single items can be handed between components on their own.
 * Parcel support follows the usual pattern: writeToParcel fixes a field order, and the protected
 * Parcel constructor reads the same order back through CREATOR. IqiyiVideoInfo can also be filled
 * from an AlbumInfo.VideoInfo through conversionInfo, which copies the shared fields and returns
 * the same object.
 */
package module.web.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only. Every field, including the two lists of items, goes through Java
 * serialization, which is why the item types also implement Serializable.
 */
public class IqiyiAlbumInfo implements Serializable {
    public String album_id;
    public String site;
    public String doc_id;
    public int total;
    public int total_video_number;
    public int pageNumber;
    public int totalPage;
    public boolean isVariety;
    public String curYear;
    public boolean isAddItem = false;
    /**
     * A boxed Long, so it can be null when no value was set, unlike the primitive counters above
     * it.
     */
    public Long elapsedTime;
    public String qipu_id;
    public int channel_id;
    public List<IqiyiVideoInfo> video_info;
    public List<IqiyiVideoInfo> prevues;

    /**
     * Implements both Parcelable and Serializable. Only the fields handled in writeToParcel
     * survive a Parcel copy, while Java serialization covers every non-transient field.
     */
    public static class IqiyiVideoInfo implements Parcelable, Serializable {

        public String title;
        public String play_url;
        public String image_url;
        public String play_order;
        public String tv_id;
        public String v_id;
        public String qipu_id;
        public String album_id;
        public boolean is_vip;
        public String sub_name;
        public String year;
        public IssueTime init_issue_time;
        public boolean isPrevues;
        public boolean is_new;
        /**
         * Not parceled, so a copy made through a Parcel has 0 here, although toString prints it.
         */
        public int mapKey;
        public int payMarkItem;
        //0 不需要关联VIP信息
        //1 关联VIP信息
        //2 关联APP信息
        public int contentType = 1;
        public boolean isEmptyObj = false;
        /**
         * Parceled as the last byte, but not printed by toString.
         */
        public boolean isSeriesControllerIgnore = false;

        public IqiyiVideoInfo() {

        }


        /**
         * Mirrors writeToParcel field by field. The IssueTime in the middle is read with
         * readParcelable, and booleans come back as byte != 0.
         */
        protected IqiyiVideoInfo(Parcel in) {
            title = in.readString();
            play_url = in.readString();
            image_url = in.readString();
            play_order = in.readString();
            tv_id = in.readString();
            v_id = in.readString();
            qipu_id = in.readString();
            album_id = in.readString();
            is_vip = in.readByte() != 0;
            sub_name = in.readString();
            year = in.readString();
            // Null stays null, because writeParcelable records a null marker when there is no
            // issue time.
            init_issue_time = in.readParcelable(IssueTime.class.getClassLoader());
            isPrevues = in.readByte() != 0;
            is_new = in.readByte() != 0;
            payMarkItem = in.readInt();
            contentType = in.readInt();
            isEmptyObj = in.readByte() != 0;
            isSeriesControllerIgnore = in.readByte() != 0;
        }

        public static final Creator<IqiyiVideoInfo> CREATOR = new Creator<IqiyiVideoInfo>() {
            @Override
            public IqiyiVideoInfo createFromParcel(Parcel in) {
                return new IqiyiVideoInfo(in);
            }

            @Override
            public IqiyiVideoInfo[] newArray(int size) {
                return new IqiyiVideoInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(play_url);
            dest.writeString(image_url);
            dest.writeString(play_order);
            dest.writeString(tv_id);
            dest.writeString(v_id);
            dest.writeString(qipu_id);
            dest.writeString(album_id);
            dest.writeByte((byte) (is_vip ? 1 : 0));
            dest.writeString(sub_name);
            dest.writeString(year);
            dest.writeParcelable(init_issue_time, flags);
            dest.writeByte((byte) (isPrevues ? 1 : 0));
            dest.writeByte((byte) (is_new ? 1 : 0));
            dest.writeInt(payMarkItem);
            dest.writeInt(contentType);
            dest.writeByte((byte) (isEmptyObj ? 1 : 0));
            dest.writeByte((byte) (isSeriesControllerIgnore ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Copies six matching fields (tvId, itemTitle, vid, itemLink, itemHImage, albumId) into
         * this object and returns this, so it can be chained after construction. With a null
         * argument, nothing changes and this is still returned. Fields that have no counterpart,
         * such as play_order and qipu_id, keep their current values.
         */
        public IqiyiVideoInfo conversionInfo(AlbumInfo.VideoInfo videoInfo) {
            if (videoInfo != null) {
                tv_id = videoInfo.tvId;
                title = videoInfo.itemTitle;
                v_id = videoInfo.vid;
                play_url = videoInfo.itemLink;
                image_url = videoInfo.itemHImage;
                album_id = videoInfo.albumId;
            }
            return this;
        }

        @Override
        public String toString() {
            return "IqiyiVideoInfo{" +
                    "title='" + title + '\'' +
                    ", play_url='" + play_url + '\'' +
                    ", image_url='" + image_url + '\'' +
                    ", play_order='" + play_order + '\'' +
                    ", tv_id='" + tv_id + '\'' +
                    ", v_id='" + v_id + '\'' +
                    ", qipu_id='" + qipu_id + '\'' +
                    ", album_id='" + album_id + '\'' +
                    ", is_vip=" + is_vip +
                    ", sub_name='" + sub_name + '\'' +
                    ", year='" + year + '\'' +
                    ", init_issue_time=" + init_issue_time +
                    ", isPrevues=" + isPrevues +
                    ", is_new=" + is_new +
                    ", mapKey=" + mapKey +
                    ", payMarkItem=" + payMarkItem +
                    ", contentType=" + contentType +
                    ", isEmptyObj=" + isEmptyObj +
                    '}';
        }
    }

    /**
     * Release time split into six ints, parceled from year down to second in a fixed order.
     */
    public static class IssueTime implements Parcelable, Serializable {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;

        public IssueTime() {

        }


        /**
         * Reads year, month, day, hour, minute and second in that order, the same order
         * writeToParcel uses.
         */
        protected IssueTime(Parcel in) {
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
            hour = in.readInt();
            minute = in.readInt();
            second = in.readInt();
        }

        public static final Creator<IssueTime> CREATOR = new Creator<IssueTime>() {
            @Override
            public IssueTime createFromParcel(Parcel in) {
                return new IssueTime(in);
            }

            @Override
            public IssueTime[] newArray(int size) {
                return new IssueTime[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
            dest.writeInt(hour);
            dest.writeInt(minute);
            dest.writeInt(second);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
