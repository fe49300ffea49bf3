/*
 * Parcelable model tree for album results. AlbumInfo holds a code, a raw data string and a list of
 * AlbumDocInfo entries. Each AlbumDocInfo holds VideoInfo episode and prevue lists, an optional
 * VideoLibMeta and an optional nested AlbumDocInfo. Every class writes its fields in a fixed order
 * in writeToParcel and reads them back in the same order in its Parcel constructor, so the two
 * must change together. Nested objects are written inside their parent's parcel, which is how a
 * whole album tree crosses between components as one Parcelable.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlbumInfo implements Parcelable {
    public String code;
    public String data;
    public int channel_show;
    public String channel_row;
    public String channel_layout;
    /**
     * Sets the channel display settings. These three fields are not written to the parcel, so they
     * are lost when an AlbumInfo passes through one.
     */
    public void setConfigData(int channel_show, String channel_row, String channel_layout) {
        this.channel_show = channel_show;
        this.channel_row = channel_row;
        this.channel_layout = channel_layout;
    }

    /**
     * Written with writeList and read with readArrayList, which records each element's class name
     * and loads it with AlbumDocInfo's class loader.
     */
    public List<AlbumDocInfo> docinfos;

    public AlbumInfo() {
    }

    /**
     * Reads code, docinfos and data in exactly the order writeToParcel writes them.
     */
    public AlbumInfo(Parcel in) {
        this.code = in.readString();
        this.docinfos = in.readArrayList(AlbumDocInfo.class.getClassLoader());
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeList(this.docinfos);
        dest.writeString(this.data);
    }

    public static final Parcelable.Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
        @Override
        public AlbumInfo createFromParcel(Parcel in) {
            return new AlbumInfo(in);
        }

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AlbumInfo{" +
                "code='" + code + '\'' +
                ", docinfos=" + docinfos +
                '}';
    }
    /**
     * One album entry. album_type defaults to -1 when the object is built directly rather than
     * read from a parcel.
     */
    public static class AlbumDocInfo implements Parcelable {
        public String doc_id;
        public String albumTitle;
        public String albumAlias;
        public String description;
        public String albumLink;
        public String albumVImage;
        public String albumHImage;
        public String releaseDate;
        public String siteId;
        public String siteName;
        public String albumImg;
        public String albumId;
        public String channel;
        public int itemTotalNumber;
        public String qipu_id;
        /**
         * A nested entry of the same type. writeParcelable accepts null and readParcelable then
         * returns null, so the chain of nested entries ends with a null reference.
         */
        public AlbumDocInfo albumDocInfo;
        public List<VideoInfo> videoinfos;
        public List<VideoInfo> prevues;
        public VideoLibMeta video_lib_meta;
        public String star;
        public int videoDocType;
        public int album_type = -1;
        public void setVideoinfos(List<VideoInfo> videoinfos) {
            if (this.videoinfos==null || this.videoinfos.size()<=1){
                return;
            }
            this.videoinfos = videoinfos;
        }

        public AlbumDocInfo() {
        }

        /**
         * Field order here mirrors writeToParcel, with prevues last in both, after album_type.
         */
        protected AlbumDocInfo(Parcel in) {
            this.doc_id = in.readString();
            this.albumTitle = in.readString();
            this.albumAlias = in.readString();
            this.description = in.readString();
            this.albumLink = in.readString();
            this.albumVImage = in.readString();
            this.albumHImage = in.readString();
            this.releaseDate = in.readString();
            this.siteId = in.readString();
            this.siteName = in.readString();
            this.albumImg = in.readString();
            this.albumId = in.readString();
            this.channel = in.readString();
            this.itemTotalNumber = in.readInt();
            this.qipu_id = in.readString();
            // readParcelable needs a class loader to find the concrete class named in the parcel;
            // AlbumDocInfo's loader also resolves VideoLibMeta.
            this.albumDocInfo = in.readParcelable(AlbumDocInfo.class.getClassLoader());
            // createTypedArrayList pairs with writeTypedList, which stores no class names, and
            // rebuilds each element with VideoInfo.CREATOR. A list written as null comes back as
            // null.
            this.videoinfos = in.createTypedArrayList(VideoInfo.CREATOR);
            this.video_lib_meta = in.readParcelable(VideoLibMeta.class.getClassLoader());
            this.star = in.readString();
            this.videoDocType = in.readInt();
            this.album_type = in.readInt();
            this.prevues = in.createTypedArrayList(VideoInfo.CREATOR);
        }

        @Override
        public String toString() {
            return "AlbumDocInfo{" +
                    "albumTitle='" + albumTitle + '\'' +
                    ", description='" + description + '\'' +
                    ", albumLink='" + albumLink + '\'' +
                    ", albumVImage='" + albumVImage + '\'' +
                    ", albumHImage='" + albumHImage + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", albumImg='" + albumImg + '\'' +
                    ", albumId='" + albumId + '\'' +
                    ", albumDocInfo=" + albumDocInfo +
                    ", videoInfos=" + videoinfos +
                    ", video_lib_meta=" + video_lib_meta +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.doc_id);
            dest.writeString(this.albumTitle);
            dest.writeString(this.albumAlias);
            dest.writeString(this.description);
            dest.writeString(this.albumLink);
            dest.writeString(this.albumVImage);
            dest.writeString(this.albumHImage);
            dest.writeString(this.releaseDate);
            dest.writeString(this.siteId);
            dest.writeString(this.siteName);
            dest.writeString(this.albumImg);
            dest.writeString(this.albumId);
            dest.writeString(this.channel);
            dest.writeInt(this.itemTotalNumber);
            dest.writeString(this.qipu_id);
            dest.writeParcelable(this.albumDocInfo, flags);
            // A typed list writes each element through its own writeToParcel without class names,
            // so the reader must use the matching CREATOR.
            dest.writeTypedList(this.videoinfos);
            dest.writeParcelable(this.video_lib_meta, flags);
            dest.writeString(this.star);
            dest.writeInt(this.videoDocType);
            dest.writeInt(this.album_type);
            dest.writeTypedList(this.prevues);
        }

        public static final Parcelable.Creator<AlbumDocInfo> CREATOR = new Parcelable.Creator<AlbumDocInfo>(){
            @Override
            public AlbumDocInfo createFromParcel(Parcel source){
                return new AlbumDocInfo(source);
            }

            @Override
            public AlbumDocInfo[] newArray(int size){
                return new AlbumDocInfo[size];
            }
        };
    }

    /**
     * One episode or clip. The only declared constructor reads from a Parcel, and there is no
     * no-argument constructor.
     */
    public static class VideoInfo implements Parcelable {
        public String itemTitle;
        public int itemNumber;
        public String itemHImage;
        public String itemLink;
        public int timeLength;
        public String tvId;//视频id
        public String subTitle;// 副标题
        public boolean is_vip;
        public int playedNumber;
        public String albumId;
        public String vFocus;
        public String itemshortTitle;
        public int year;
        public String initialIssueTime;

        @Override
        public String toString() {
            return "VideoInfo{" +
                    "itemTitle='" + itemTitle + '\'' +
                    ", itemNumber=" + itemNumber +
                    ", itemHImage='" + itemHImage + '\'' +
                    ", itemLink='" + itemLink + '\'' +
                    ", timeLength=" + timeLength +
                    ", tvId='" + tvId + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", is_vip=" + is_vip +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field declarations. The Parcel constructor follows
            // this order, not the declaration order.
            dest.writeString(this.itemTitle);
            dest.writeInt(this.itemNumber);
            dest.writeString(this.itemHImage);
            dest.writeString(this.itemLink);
            dest.writeInt(this.timeLength);
            dest.writeString(this.tvId);
            dest.writeString(this.subTitle);
            // is_vip is stored as a single byte, 1 for true and 0 for false, and read back as true
            // when non-zero.
            dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
            dest.writeString(this.albumId);
            dest.writeString(this.initialIssueTime);
            dest.writeString(this.itemshortTitle);
            dest.writeString(this.vFocus);
            dest.writeInt(this.year);
            dest.writeInt(this.playedNumber);
        }

        protected VideoInfo(Parcel in) {
            this.itemTitle = in.readString();
            this.itemNumber = in.readInt();
            this.itemHImage = in.readString();
            this.itemLink = in.readString();
            this.timeLength = in.readInt();
            this.tvId = in.readString();
            this.subTitle = in.readString();
            this.is_vip = in.readByte() != 0;
            this.albumId = in.readString();
            this.initialIssueTime = in.readString();
            this.itemshortTitle = in.readString();
            this.vFocus = in.readString();
            this.year = in.readInt();
            this.playedNumber = in.readInt();
        }

        public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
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
     * Descriptive metadata for a series: update schedule and strategy, total episode count, title
     * and link. As with VideoInfo, the only declared constructor reads from a Parcel.
     */
    public static class VideoLibMeta implements Parcelable {
        public String update_schedule;// 更新周期简述
        public int total_video_count;// 视频总集数
        public int entity_id;
        public String filmtv_update_strategy;// 更新策略
        public String description;// 节目单简述
        public String title;// 标题
        public String link;// 跳转链接

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the VideoLibMeta(Parcel) constructor field by field.
            dest.writeString(this.update_schedule);
            dest.writeInt(this.total_video_count);
            dest.writeInt(this.entity_id);
            dest.writeString(this.filmtv_update_strategy);
            dest.writeString(this.description);
            dest.writeString(this.title);
            dest.writeString(this.link);
        }

        protected VideoLibMeta(Parcel in) {
            this.update_schedule = in.readString();
            this.total_video_count = in.readInt();
            this.entity_id = in.readInt();
            this.filmtv_update_strategy = in.readString();
            this.description = in.readString();
            this.title = in.readString();
            this.link = in.readString();
        }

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
}
