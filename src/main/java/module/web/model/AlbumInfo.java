/*
 * Holds album data as plain public fields and moves it between Android components through Parcel.
 * AlbumInfo wraps a list of AlbumDocInfo entries and an optional nested AlbumInfo. Each
 * AlbumDocInfo carries two lists of VideoInfo (videoinfos and prevues) and an optional
 * VideoLibMeta, and may nest a further AlbumDocInfo. Every Parcelable type here writes its fields
 * in a fixed order and reads them back in that same order through its Parcel constructor, which
 * its CREATOR calls. Any field added to one of the two methods must be added at the same position
 * in the other, or every later field is read from the wrong bytes.
 */
package module.web.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.model.OnlyHe.StarInfo;
import common.utils.tool.Utils;

import java.util.List;

/**
 * 专辑基本信息
 */
public class AlbumInfo implements Parcelable {
    /**
     * Written with writeList, so each element is stored with a type tag. It is read back with
     * readArrayList using the AlbumDocInfo class loader, so the elements come back as AlbumDocInfo
     * objects through that class's CREATOR. A null list stays null after a round trip.
     */
    public List<AlbumDocInfo> docinfos;
    /**
     * A nested object of the same type, parceled with writeParcelable. A null value is written as
     * a null marker, which is how the recursion stops.
     */
    public AlbumInfo data;


    /**
     * Leaves both fields null; callers fill them directly.
     */
    public AlbumInfo() {

    }

    /**
     * Must read in the order writeToParcel writes: the list first, then the nested object.
     * Swapping the two reads would try to read a list where a parcelable was stored.
     */
    public AlbumInfo(Parcel in) {
        docinfos = in.readArrayList(AlbumDocInfo.class.getClassLoader());
        data = in.readParcelable(AlbumInfo.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when it unparcels AlbumInfo, including when it is
     * nested inside another parcel.
     */
    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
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
        // Only docinfos is printed. The nested data object is left out.
        return "AlbumInfo{" +
                "docinfos=" + docinfos +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor follows.
        dest.writeList(this.docinfos);
        dest.writeParcelable(this.data, flags);
    }


    /**
     * One album record. Most fields are strings copied straight from the data source, and numeric
     * codes such as channel and albPlayStatus are kept as strings. Some fields are written to the
     * parcel and others are not. Those left out, such as actualChannel, maxDocEpisode,
     * varietyYears, updateTotalNumber, requestFail, pingBackId and position, return to their
     * defaults in any copy made through a Parcel.
     */
    public static class AlbumDocInfo implements Parcelable {
        public String doc_id;
        /**
         * 专辑标题
         */
        public String albumTitle;

        public String albumAlias;
        /**
         * description:专辑描述
         */
        public String description;

        public String albumLink;
        /**
         * albumVImage:专辑的竖版封面图
         */

        public String albumVImage;
        /**
         * albumHImage:专辑的横版封面图
         */
        public String albumHImage;

        public String releaseDate;
        public String updateDate;
        public String siteId;
        public String siteName;
        public String albsType;
        public String albStartPlayTime;
        public String albStopPlayTime;

        /**
         * albPlayStatus：专辑播放状态（0可播，1未发布，2不可播放，8受版权限制未知）
         */
        public String albPlayStatus;
        public String albumImg;
        public String albumId;
        /**
         * channel:为专辑所属频道：1电影，2电视剧，3动漫，4音乐，5综艺，6体育，8游戏，9综合，22时尚，24亲子，25教育，26搞笑,21新闻，1021热点专题，1023热点，27汽车，28旅游，29财经23NBA ,1是和其他频道的区别
         */
        public String channel;
        /**
         * 未处理完结的channel
         */
        public String tmpChannel;

        /**
         * Not written to the parcel, so it is null in a copy that came through a Parcel, although
         * toString still prints it.
         */
        public String actualChannel;

        /**
         * 更新至多少集
         */
        public int itemTotalNumber;

        /**
         * Not parceled, so it reads as null after a round trip.
         */
        public String maxDocEpisode;

        public String qipu_id;
        /**
         * 播放记录用来存储专辑信息
         */
        public AlbumDocInfo albumDocInfo;
        public List<VideoInfo> videoinfos;
        /**
         * 演员
         */
        public VideoLibMeta video_lib_meta;

        public String star;


        /**
         * 一般影片是1
         * 2-电视剧 - 目录页展示（集合体育模板展示）
         * 4-国产电影 基本信息
         * 5-国产电影 基本信息分词
         * 8-进口电影 基本信息
         * 9-电视剧scope50 基本信息
         * 10-进口电影_小语种 基本信息
         * 12-电视剧scope100基本信息
         */
        public int videoDocType;
        /**
         * 详情页的其中一个是否是专辑的标志
         * 0：证明是video类型
         * 1：证明是专辑类型
         * 2：证明是电影类型
         * -1：证明数据是错的
         */
        public int album_type = -1;

        /**
         * 预告
         */
        public List<VideoInfo> prevues;

        /**
         * LandeRel
         */
        public String landerel_tag;

        /**
         * Stored with writeFloat and read with readFloat, so the value survives a round trip
         * unchanged.
         */
        public float score;

        public String threeCategory;
        public String stragyTime;

        /**
         * Parceled as one byte, 1 for true and 0 for false. On reading, any nonzero byte becomes
         * true.
         */
        public boolean series;
        /**
         * APP在试看说明和专辑详情页展示该付费内容是否是VIP用户免费
         * isPurchase:1 非VIP用户也能免费看
         */
        public int isPurchase;
        /**
         * 专辑定价tag
         */
        public String paymark;
        public String bitrate;
        /**
         * Parceled as an int between bitrate and elapsedTime.
         */
        public int startOrder;

        /**
         * Neither this list nor updateTotalNumber is parceled, so both reset to null and 0 in a
         * parcelled copy.
         */
        public List<String> varietyYears;
        public int updateTotalNumber;

        public String elapsedTime;
        public String desElapsedTime;

        /**
         * Starts at 1 for new objects. It is parceled, so a copy keeps whatever page value the
         * original had reached.
         */
        public int startPageNo = 1;
        /**
         * Not parceled. A copy made through a Parcel always starts with false here.
         */
        public boolean requestFail = false;

        /**
         * 专辑详情是否是奇艺出品
         */
        public boolean is_qiyi_produced;

        /**
         * 是否独家资源
         */
        public boolean is_exclusive;

        public String contentType;

        /**
         * pingback参数字段
         */
        public String pingBackId;

        /**
         * Not parceled, though toString prints it.
         */
        public String position;

        /**
         * Parceled as a byte, second to last in the stream.
         */
        public boolean isTriviaVideo;

        public String resourcePlaceType;

        /**
         * Reads every parceled field in exactly the order writeToParcel writes it. Note that
         * tmpChannel comes after stragyTime, not next to channel. Booleans arrive as bytes, and
         * nested objects and lists use their own readers. A field read out of place shifts every
         * later read: a string read where an int was written yields wrong data for the rest of the
         * object.
         */
        protected AlbumDocInfo(Parcel in) {
            doc_id = in.readString();
            albumTitle = in.readString();
            albumAlias = in.readString();
            description = in.readString();
            albumLink = in.readString();
            albumVImage = in.readString();
            albumHImage = in.readString();
            releaseDate = in.readString();
            updateDate = in.readString();
            siteId = in.readString();
            siteName = in.readString();
            albsType = in.readString();
            albStartPlayTime = in.readString();
            albStopPlayTime = in.readString();
            albPlayStatus = in.readString();
            albumImg = in.readString();
            albumId = in.readString();
            channel = in.readString();
            // itemTotalNumber is the first int in the stream. It sits between channel and qipu_id,
            // and moving it would shift the reads that follow.
            itemTotalNumber = in.readInt();
            qipu_id = in.readString();
            // The nested AlbumDocInfo is unparceled recursively through this same constructor.
            // When the writer stored null, it comes back as null.
            albumDocInfo = in.readParcelable(AlbumDocInfo.class.getClassLoader());
            // Pairs with writeTypedList. Elements are rebuilt with VideoInfo.CREATOR and carry no
            // per-item type tag, and a list written as null comes back as null.
            videoinfos = in.createTypedArrayList(VideoInfo.CREATOR);
            video_lib_meta = in.readParcelable(VideoLibMeta.class.getClassLoader());
            star = in.readString();
            videoDocType = in.readInt();
            // Overwrites the field's default of -1 with the value that was parceled, so a
            // parcelled copy keeps the original's album_type.
            album_type = in.readInt();
            prevues = in.createTypedArrayList(VideoInfo.CREATOR);
            landerel_tag = in.readString();
            score = in.readFloat();
            threeCategory = in.readString();
            stragyTime = in.readString();
            tmpChannel = in.readString();
            // Booleans are stored as single bytes. The byte 1 written for true gives true here,
            // and 0 gives false.
            series = in.readByte() != 0;
            isPurchase = in.readInt();
            paymark = in.readString();
            bitrate = in.readString();
            startOrder = in.readInt();
            elapsedTime = in.readString();
            desElapsedTime = in.readString();
            startPageNo = in.readInt();
            is_qiyi_produced = in.readByte() != 0;
            is_exclusive = in.readByte() != 0;
            contentType = in.readString();
            isTriviaVideo = in.readByte() != 0;
            resourcePlaceType = in.readString();
        }

        public static final Creator<AlbumDocInfo> CREATOR = new Creator<AlbumDocInfo>() {
            @Override
            public AlbumDocInfo createFromParcel(Parcel in) {
                return new AlbumDocInfo(in);
            }

            @Override
            public AlbumDocInfo[] newArray(int size) {
                return new AlbumDocInfo[size];
            }
        };

        public void setVideoinfos(List<VideoInfo> videoinfos) {
            if (this.videoinfos != null && this.videoinfos.size() > 1) {
                this.videoinfos = videoinfos;
            }
        }

        /**
         * Fields take their declared defaults: album_type is -1, startPageNo is 1, requestFail is
         * false, and the rest are null, 0 or false.
         */
        public AlbumDocInfo() {

        }

        /**
         * Before returning the nested record, copies this record's doc_id into it, but only when
         * Utils.isEmptyOrNull reports the outer id as not empty and the inner id as empty. For
         * example, an outer doc_id of "a1" with an inner doc_id of null leaves the inner doc_id as
         * "a1". An inner doc_id that is already set is never overwritten. Returns null when there
         * is no nested record.
         */
        public AlbumDocInfo getAlbumDocInfo() {
            if (albumDocInfo != null) {
                if (!Utils.isEmptyOrNull(doc_id) && Utils.isEmptyOrNull(albumDocInfo.doc_id)) {
                    albumDocInfo.doc_id = doc_id;
                }
            }
            return albumDocInfo;
        }

        public void setAlbumDocInfo(AlbumDocInfo albumDocInfo) {
            this.albumDocInfo = albumDocInfo;
        }

        /**
         * Defines the parcel layout that the Parcel constructor must mirror. Strings come first,
         * and ints, nested parcelables, typed lists, a float and boolean bytes are interleaved in
         * a fixed sequence.
         */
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
            dest.writeString(this.updateDate);
            dest.writeString(this.siteId);
            dest.writeString(this.siteName);
            dest.writeString(this.albsType);
            dest.writeString(this.albStartPlayTime);
            dest.writeString(this.albStopPlayTime);
            dest.writeString(this.albPlayStatus);
            dest.writeString(this.albumImg);
            dest.writeString(this.albumId);
            dest.writeString(this.channel);
            dest.writeInt(this.itemTotalNumber);
            dest.writeString(this.qipu_id);
            // writeParcelable accepts null and records a marker, so a record with no nested
            // albumDocInfo still parcels.
            dest.writeParcelable(this.albumDocInfo, flags);
            // writeTypedList writes only the element data, not the class name. The reader must
            // therefore use the matching CREATOR (VideoInfo.CREATOR).
            dest.writeTypedList(this.videoinfos);
            dest.writeParcelable(this.video_lib_meta, flags);
            dest.writeString(this.star);
            dest.writeInt(this.videoDocType);
            dest.writeInt(this.album_type);
            dest.writeTypedList(this.prevues);
            dest.writeString(this.landerel_tag);
            dest.writeFloat(this.score);
            dest.writeString(this.threeCategory);
            dest.writeString(this.stragyTime);
            dest.writeString(this.tmpChannel);
            // True becomes byte 1 and false becomes byte 0. The reader treats any nonzero byte as
            // true.
            dest.writeByte((byte) (this.series ? 1 : 0));
            dest.writeInt(this.isPurchase);
            dest.writeString(this.paymark);
            dest.writeString(this.bitrate);
            dest.writeInt(this.startOrder);
            dest.writeString(this.elapsedTime);
            dest.writeString(this.desElapsedTime);
            dest.writeInt(this.startPageNo);
            dest.writeByte((byte) (this.is_qiyi_produced ? 1 : 0));
            dest.writeByte((byte) (this.is_exclusive ? 1 : 0));
            dest.writeString(this.contentType);
            dest.writeByte((byte) (this.isTriviaVideo ? 1 : 0));
            dest.writeString(this.resourcePlaceType);
        }

        @Override
        public String toString() {
            // Prints every field except pingBackId, including the unparceled ones. The nested
            // albumDocInfo and the lists are printed through their own toString methods, so long
            // nested output is possible.
            return "AlbumDocInfo{" +
                    "doc_id='" + doc_id + '\'' +
                    ", albumTitle='" + albumTitle + '\'' +
                    ", albumAlias='" + albumAlias + '\'' +
                    ", description='" + description + '\'' +
                    ", albumLink='" + albumLink + '\'' +
                    ", albumVImage='" + albumVImage + '\'' +
                    ", albumHImage='" + albumHImage + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ", updateDate='" + updateDate + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", siteName='" + siteName + '\'' +
                    ", albsType='" + albsType + '\'' +
                    ", albStartPlayTime='" + albStartPlayTime + '\'' +
                    ", albStopPlayTime='" + albStopPlayTime + '\'' +
                    ", albPlayStatus='" + albPlayStatus + '\'' +
                    ", albumImg='" + albumImg + '\'' +
                    ", albumId='" + albumId + '\'' +
                    ", channel='" + channel + '\'' +
                    ", actualChannel='" + actualChannel + '\'' +
                    ", itemTotalNumber=" + itemTotalNumber +
                    ", maxDocEpisode='" + maxDocEpisode + '\'' +
                    ", qipu_id='" + qipu_id + '\'' +
                    ", albumDocInfo=" + albumDocInfo +
                    ", videoinfos=" + videoinfos +
                    ", video_lib_meta=" + video_lib_meta +
                    ", star='" + star + '\'' +
                    ", videoDocType=" + videoDocType +
                    ", album_type=" + album_type +
                    ", prevues=" + prevues +
                    ", landerel_tag='" + landerel_tag + '\'' +
                    ", score=" + score +
                    ", threeCategory='" + threeCategory + '\'' +
                    ", stragyTime='" + stragyTime + '\'' +
                    ", tmpChannel='" + tmpChannel + '\'' +
                    ", series=" + series +
                    ", isPurchase=" + isPurchase +
                    ", paymark='" + paymark + '\'' +
                    ", bitrate='" + bitrate + '\'' +
                    ", startOrder=" + startOrder +
                    ", varietyYears=" + varietyYears +
                    ", updateTotalNumber=" + updateTotalNumber +
                    ", elapsedTime='" + elapsedTime + '\'' +
                    ", desElapsedTime='" + desElapsedTime + '\'' +
                    ", startPageNo=" + startPageNo +
                    ", requestFail=" + requestFail +
                    ", is_qiyi_produced=" + is_qiyi_produced +
                    ", is_exclusive=" + is_exclusive +
                    ", contentType='" + contentType + '\'' +
                    ", position='" + position + '\'' +
                    ", isTriviaVideo=" + isTriviaVideo +
                    ", resourcePlaceType=" + resourcePlaceType +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One video item within an album. All seventeen fields are parceled, strings and ints in
     * declaration order, with is_vip stored as a byte.
     */
    public static class VideoInfo implements Parcelable {
        public String itemTitle;
        /**
         * 集合类型，data-list 下的每个字段的含义如下：
         * curno（集合所属期数),
         * itemNumber(集合所属期数)，
         * period（期数名称),
         * group_number（分段播放时使用）,
         * time_length(集合时长)  //综艺左右滑动类型会输出在最外层；
         */
        public int itemNumber;
        public String itemHImage;
        public String itemLink;
        public int timeLength;
        public String tvId;
        public String subTitle;

        public boolean is_vip;
        public String albumId;
        public String initialIssueTime;
        public String itemshortTitle;
        public String vFocus;
        public int year;
        public int playedNumber;
        public String qipu_id;
        public String vid;
        public String albumVImage;

        public VideoInfo() {

        }

        /**
         * Reads in exactly the order writeToParcel writes, from itemTitle through albumVImage.
         */
        public VideoInfo(Parcel in) {
            itemTitle = in.readString();
            itemNumber = in.readInt();
            itemHImage = in.readString();
            itemLink = in.readString();
            timeLength = in.readInt();
            tvId = in.readString();
            subTitle = in.readString();
            // A byte that is not 0 means the item is VIP-only.
            is_vip = in.readByte() != 0;
            albumId = in.readString();
            initialIssueTime = in.readString();
            itemshortTitle = in.readString();
            vFocus = in.readString();
            year = in.readInt();
            playedNumber = in.readInt();
            qipu_id = in.readString();
            vid = in.readString();
            albumVImage = in.readString();
        }

        public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
            @Override
            public VideoInfo createFromParcel(Parcel in) {
                return new VideoInfo(in);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }
        };

        /**
         * Write order must stay in step with the Parcel constructor. A new field has to be
         * appended at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemTitle);
            dest.writeInt(this.itemNumber);
            dest.writeString(this.itemHImage);
            dest.writeString(this.itemLink);
            dest.writeInt(this.timeLength);
            dest.writeString(this.tvId);
            dest.writeString(this.subTitle);
            dest.writeByte((byte) (this.is_vip ? 1 : 0));
            dest.writeString(this.albumId);
            dest.writeString(this.initialIssueTime);
            dest.writeString(this.itemshortTitle);
            dest.writeString(this.vFocus);
            dest.writeInt(this.year);
            dest.writeInt(this.playedNumber);
            dest.writeString(this.qipu_id);
            dest.writeString(this.vid);
            dest.writeString(this.albumVImage);
        }

        @Override
        public String toString() {
            // albumVImage is parceled but not printed here.
            return "VideoInfo{" +
                    "itemTitle='" + itemTitle + '\'' +
                    ", itemNumber=" + itemNumber +
                    ", itemHImage='" + itemHImage + '\'' +
                    ", itemLink='" + itemLink + '\'' +
                    ", timeLength=" + timeLength +
                    ", tvId='" + tvId + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", is_vip=" + is_vip +
                    ", albumId='" + albumId + '\'' +
                    ", initialIssueTime='" + initialIssueTime + '\'' +
                    ", itemshortTitle='" + itemshortTitle + '\'' +
                    ", vFocus='" + vFocus + '\'' +
                    ", year=" + year +
                    ", playedNumber=" + playedNumber +
                    ", qipu_id='" + qipu_id + '\'' +
                    ", vid='" + vid + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Series metadata attached to an album record. It is parceled as eight scalar fields followed
     * by the lists category, actor and guest.
     */
    public static class VideoLibMeta implements Parcelable {
        /**
         * short_comment:剧集的一句话简评
         */
        public String short_comment;

        /**
         * update_schedule : 剧集的排播时间表
         */
        public String update_schedule;

        /**
         * total_video_count : 分集的数量
         */
        public int total_video_count;

        /**
         * entity_id : 剧集实体的id
         */
        public String entity_id;

        /**
         * filmtv_update_strategy:剧集的更新策略
         */
        public String filmtv_update_strategy;

        /**
         * description:剧集的详情页描述
         */
        public String description;

        /**
         * title:剧集的剧集名称
         */
        public String title;

        /**
         * link:剧集在数据库中的链接
         */
        public String link;

        /**
         * category:标签信息
         */
        public List<String> category;
        /**
         * 演员
         */
        public List<StarDetailInfo> actor;
        /**
         * 嘉宾
         */
        public List<StarDetailInfo> guest;

        /**
         * Reads the eight scalar fields in write order, then the three lists that writeList
         * stored. Each list element carries its own type tag.
         */
        protected VideoLibMeta(Parcel in) {
            short_comment = in.readString();
            update_schedule = in.readString();
            total_video_count = in.readInt();
            entity_id = in.readString();
            filmtv_update_strategy = in.readString();
            description = in.readString();
            title = in.readString();
            link = in.readString();
            category = in.readArrayList(String.class.getClassLoader());
            actor = in.readArrayList(StarInfo.class.getClassLoader());
            guest = in.readArrayList(StarInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The lists go last through writeList, so each element is written with a type tag. The
         * reader's readArrayList calls must stay in the same category, actor, guest order.
         */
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
            dest.writeList(this.category);
            dest.writeList(this.actor);
            dest.writeList(this.guest);
        }

        public static final Creator<VideoLibMeta> CREATOR = new Creator<VideoLibMeta>() {
            @Override
            public VideoLibMeta createFromParcel(Parcel in) {
                return new VideoLibMeta(in);
            }

            @Override
            public VideoLibMeta[] newArray(int size) {
                return new VideoLibMeta[size];
            }
        };

        /**
         * All fields start null or 0.
         */
        public VideoLibMeta() {
        }
    }


    /**
     * One performer entry (id, name and photo URL). It is parceled as three strings in that order.
     */
    public static class StarDetailInfo implements Parcelable {
        /**
         * id : 艺人id
         */
        public String id;

        /**
         * name : 艺人name
         */
        public String name;

        /**
         * image_url : 艺人照片
         */
        public String image_url;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.image_url);
        }

        public StarDetailInfo() {
        }

        /**
         * Order must match writeToParcel above: id, then name, then image_url.
         */
        protected StarDetailInfo(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.image_url = in.readString();
        }

        public static final Creator<StarDetailInfo> CREATOR = new Creator<StarDetailInfo>() {
            @Override
            public StarDetailInfo createFromParcel(Parcel source) {
                return new StarDetailInfo(source);
            }

            @Override
            public StarDetailInfo[] newArray(int size) {
                return new StarDetailInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
