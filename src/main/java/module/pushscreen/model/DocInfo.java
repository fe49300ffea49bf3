/*
 * Data holder for one album-level document and its parts: its own site and image fields, a list of
 * cluster entries, a list of per-video entries and an optional VideoLibMeta block, all made
 * Parcelable so it can move between Android components. Each nested type writes its fields in a
 * fixed order and reads them back in the same order in its Parcel constructor. DocInfo writes its
 * own scalars and hands the two lists to ClusterInfos and VideoInfo through their CREATORs and the
 * single meta object to VideoLibMeta. Fields are public and unchecked, so a null field is carried
 * through as null.
 */
package module.pushscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.model.OnlyHe.StarInfo;

import java.util.List;

public class DocInfo implements Parcelable {

    public String channel;
    public String docId;
    public String albumId;    // 节目 id
    public String qipu_id;
    public String albumLink;  // 专辑 link
    public String albumTitle; // 专辑 title
    public String albumImg;   // 专辑 image
    public String albumVImage;// 专辑 大图
    public String albumHImage;// 专辑 大图
    public String siteId;       // 来源id
    public String siteName;     // 来源名称
    /**
     * Written with writeTypedList and rebuilt with ClusterInfos.CREATOR, so a null list
     * round-trips as null and an empty list as an empty list.
     */
    public List<ClusterInfos> clusterinfos;
    public List<VideoInfo> videoinfos;
    public String releaseDate;  // 发布时间
    public String description; // 描述信息
    public int logic_type;
    public VideoLibMeta video_lib_meta;

    /**
     * Metadata nested in DocInfo as one Parcelable; its three lists use writeList, which tags each
     * element with its type, so reading them needs a class loader rather than a CREATOR.
     */
    public static class VideoLibMeta implements Parcelable {

        public String short_comment;
        public String update_schedule;
        public int total_video_count;
        public String entity_id;
        public String filmtv_update_strategy;
        public String description;    // 描述信息
        public String title; // 专辑 title
        public String link;
        public List<String> category;
        public List<StarDetailInfo> actor;
        public List<StarDetailInfo> guest;

        public VideoLibMeta() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.short_comment);
            dest.writeString(this.update_schedule);
            dest.writeInt(this.total_video_count);
            dest.writeString(this.entity_id);
            dest.writeString(this.filmtv_update_strategy);
            dest.writeString(this.description);
            dest.writeString(this.title);
            dest.writeString(this.link);
            // writeList records a type tag per element, so String entries and Parcelable
            // StarDetailInfo entries go through the same call; a null list is written as a null
            // marker.
            dest.writeList(this.category);
            dest.writeList(this.actor);
            dest.writeList(this.guest);
        }

        /**
         * Reads in exactly writeToParcel's order: eight single values, with total_video_count the
         * only int, then the three lists; moving one write without its read shifts every later
         * field.
         */
        protected VideoLibMeta(Parcel in) {
            this.short_comment = in.readString();
            this.update_schedule = in.readString();
            this.total_video_count = in.readInt();
            this.entity_id = in.readString();
            this.filmtv_update_strategy = in.readString();
            this.description = in.readString();
            this.title = in.readString();
            this.link = in.readString();
            // readArrayList returns null when a null list was written, otherwise a new ArrayList
            // whose element classes are resolved with the given loader.
            this.category = in.readArrayList(String.class.getClassLoader());
            this.actor = in.readArrayList(StarInfo.class.getClassLoader());
            this.guest = in.readArrayList(StarInfo.class.getClassLoader());
        }

        /**
         * Required by the Parcelable contract; DocInfo's readParcelable finds this field on the
         * class named in the Parcel and calls createFromParcel.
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

    /**
     * Person entry with id, name and image URL, used for VideoLibMeta's actor and guest lists; the
     * three strings are written and read in the same order.
     */
    public static class StarDetailInfo implements Parcelable {

        public String id;
        public String name;
        public String image_url;

        public StarDetailInfo() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.image_url);
        }

        protected StarDetailInfo(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.image_url = in.readString();
        }

        public static final Parcelable.Creator<StarDetailInfo> CREATOR = new Parcelable.Creator<StarDetailInfo>() {
            public StarDetailInfo createFromParcel(Parcel in) {
                return new StarDetailInfo(in);
            }

            public StarDetailInfo[] newArray(int size) {
                return new StarDetailInfo[size];
            }
        };
    }

    /**
     * Per-video entry of DocInfo.videoinfos; its only constructor reads from a Parcel, so
     * instances are built through CREATOR or that protected constructor.
     */
    public static class VideoInfo implements Parcelable {
        public boolean is_domestic_only;
        public boolean is1080p;
        public boolean is_vip;
        public boolean is_pano;
        public boolean is_dolby;
        public String secret_link;
        public String qipu_id;
        public String itemTitle;//视频标题
        public String itemshortTitle;
        public int itemNumber;//第几集
        public int timeLength;//视频播出时长
        public String itemLink;//视频链接
        public String itemHImage;//视频首页图
        public int playedNumber;//播放次数
        public String initialIssueTime;//创建时间
        public String vid;
        public String uploadTime;
        public String albumId;  // 节目 id
        public String vFocus;
        public String tvId;
        public String subTitle;
        public int year;
        public String downloadable_platforms;
        public String access_play_control_platform;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in an order unlike the field declarations: titles and numbers first, then the
         * five flags as bytes, then the remaining strings; the Parcel constructor must follow this
         * write order, not the declaration order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemTitle);
            dest.writeInt(this.itemNumber);
            dest.writeString(this.itemHImage);
            dest.writeString(this.itemLink);
            dest.writeInt(this.timeLength);
            dest.writeInt(this.playedNumber);
            dest.writeString(this.initialIssueTime);
            dest.writeString(this.itemshortTitle);
            dest.writeString(this.tvId);
            dest.writeString(this.vid);
            dest.writeString(this.vFocus);
            dest.writeString(this.subTitle);
            dest.writeString(this.albumId);
            dest.writeInt(this.year);
            // Each boolean becomes one byte; for example is_vip true writes 1 and false writes 0,
            // and the reader maps any nonzero byte back to true.
            dest.writeByte(this.is_domestic_only ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is1080p ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_pano ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_dolby ? (byte) 1 : (byte) 0);
            dest.writeString(this.secret_link);
            dest.writeString(this.qipu_id);
            dest.writeString(this.uploadTime);
            dest.writeString(this.downloadable_platforms);
            dest.writeString(this.access_play_control_platform);
        }

        /**
         * Mirrors writeToParcel value by value; for example year is the 14th value and must be
         * read as an int just before the five flag bytes.
         */
        protected VideoInfo(Parcel in) {
            this.itemTitle = in.readString();
            this.itemNumber = in.readInt();
            this.itemHImage = in.readString();
            this.itemLink = in.readString();
            this.timeLength = in.readInt();
            this.playedNumber = in.readInt();
            this.initialIssueTime = in.readString();
            this.itemshortTitle = in.readString();
            this.tvId = in.readString();
            this.vid = in.readString();
            this.vFocus = in.readString();
            this.subTitle = in.readString();
            this.albumId = in.readString();
            this.year = in.readInt();
            this.is_domestic_only = in.readByte() != 0;
            this.is1080p = in.readByte() != 0;
            this.is_vip = in.readByte() != 0;
            this.is_pano = in.readByte() != 0;
            this.is_dolby = in.readByte() != 0;
            this.secret_link = in.readString();
            this.qipu_id = in.readString();
            this.uploadTime = in.readString();
            this.downloadable_platforms = in.readString();
            this.access_play_control_platform = in.readString();
        }

        public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
            @Override
            public VideoInfo createFromParcel(Parcel source) {
                return new VideoInfo(source);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }
        };
    }

    /**
     * One entry of DocInfo.clusterinfos holding a site name and id, a document id and
     * total_video_number, with the count kept as a String rather than an int.
     */
    public static class ClusterInfos implements Parcelable {

        public String siteName;  // 来源名称
        public String siteId;    // 来源 id
        public String docid;
        public String total_video_number;

        public ClusterInfos() {
        }

        /**
         * Builds a debug string from the four fields; it plays no part in parceling.
         */
        @Override
        public String toString() {
            return "ClusterInfos{" +
                    "siteName='" + siteName + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", docid='" + docid + '\'' +
                    ", total_video_number=" + total_video_number + "'" +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.siteName);
            dest.writeString(this.siteId);
            dest.writeString(this.docid);
            dest.writeString(this.total_video_number);
        }

        protected ClusterInfos(Parcel in) {
            this.siteName = in.readString();
            this.siteId = in.readString();
            this.docid = in.readString();
            this.total_video_number = in.readString();
        }

        public static final Creator<ClusterInfos> CREATOR = new Creator<ClusterInfos>() {
            @Override
            public ClusterInfos createFromParcel(Parcel source) {
                return new ClusterInfos(source);
            }

            @Override
            public ClusterInfos[] newArray(int size) {
                return new ClusterInfos[size];
            }
        };
    }

    /**
     * Lets callers fill a DocInfo field by field; until assigned, references stay null and
     * logic_type stays 0.
     */
    public DocInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven strings, the two typed lists, two more strings, logic_type and then
     * video_lib_meta; the private Parcel constructor reads back in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.docId);
        dest.writeString(this.albumId);
        dest.writeString(this.qipu_id);
        dest.writeString(this.albumLink);
        dest.writeString(this.albumTitle);
        dest.writeString(this.albumImg);
        dest.writeString(this.albumVImage);
        dest.writeString(this.albumHImage);
        dest.writeString(this.siteId);
        dest.writeString(this.siteName);
        // writeTypedList writes a length and then each element's own writeToParcel without class
        // names, so the reader must supply the matching CREATOR; a null list is written as length
        // -1.
        dest.writeTypedList(this.clusterinfos);
        dest.writeTypedList(this.videoinfos);
        dest.writeString(this.releaseDate);
        dest.writeString(this.description);
        dest.writeInt(this.logic_type);
        // writeParcelable records the class name before the object, and a null video_lib_meta is
        // written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.video_lib_meta, flags);
    }

    /**
     * Private, so outside this class it is reached only through CREATOR.createFromParcel.
     */
    private DocInfo(Parcel in) {
        this.channel = in.readString();
        this.docId = in.readString();
        this.albumId = in.readString();
        this.qipu_id = in.readString();
        this.albumLink = in.readString();
        this.albumTitle = in.readString();
        this.albumImg = in.readString();
        this.albumVImage = in.readString();
        this.albumHImage = in.readString();
        this.siteId = in.readString();
        this.siteName = in.readString();
        // Returns null when length -1 was written, otherwise a new ArrayList with each element
        // built by ClusterInfos.CREATOR.
        this.clusterinfos = in.createTypedArrayList(ClusterInfos.CREATOR);
        this.videoinfos = in.createTypedArrayList(VideoInfo.CREATOR);
        this.releaseDate = in.readString();
        this.description = in.readString();
        this.logic_type = in.readInt();
        // Uses VideoLibMeta's class loader to resolve the class name that writeParcelable stored.
        this.video_lib_meta = in.readParcelable(VideoLibMeta.class.getClassLoader());
    }

    /**
     * Entry point the Android framework uses to rebuild a DocInfo from a Parcel; newArray supports
     * reading typed arrays of DocInfo.
     */
    public static final Parcelable.Creator<DocInfo> CREATOR = new Parcelable.Creator<DocInfo>() {
        public DocInfo createFromParcel(Parcel in) {
            return new DocInfo(in);
        }

        public DocInfo[] newArray(int size) {
            return new DocInfo[size];
        }
    };
}
