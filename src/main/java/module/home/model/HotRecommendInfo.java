/*
 * Holds a hot-recommendation response as nested Parcelable models so it can travel through Android
 * Parcels. The nesting runs from a code/msg/data wrapper to a DataInfo group, then its list of
 * ResourcePlaceInfo slots, then each slot's ResourcePlaceItemInfo entries and their ExtendInfo
 * name/value pairs. Each class writes its fields in writeToParcel and reads them back in its
 * Parcel constructor in the same order. Children are nested with writeParcelable or writeTypedList
 * and rebuilt by the matching CREATOR. Several public fields are never written to the parcel, so
 * they come back at their defaults after a round trip. ExtraInfo is a separate flat record that
 * the other classes here do not reference.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * 热门推荐数据
 */
public class HotRecommendInfo implements Parcelable {

    /**
     * Result code from the response, kept as a String and written to the parcel first.
     */
    public String code;
    public String msg;
    /**
     * Null when the sender had no data; writeParcelable writes a null marker and readParcelable
     * returns null for it, so the null survives a round trip.
     */
    public DataInfo data;

    /**
     * Reads code, msg, then data, the exact order writeToParcel writes them. The DataInfo class
     * loader lets readParcelable load the nested class from the class name that writeParcelable
     * stored.
     */
    protected HotRecommendInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.readParcelable(DataInfo.class.getClassLoader());
    }

    /**
     * Parcel and Intent extras use this to rebuild instances; newArray only allocates a typed
     * array whose slots are all null.
     */
    public static final Creator<HotRecommendInfo> CREATOR = new Creator<HotRecommendInfo>() {
        @Override
        public HotRecommendInfo createFromParcel(Parcel in) {
            return new HotRecommendInfo(in);
        }

        @Override
        public HotRecommendInfo[] newArray(int size) {
            return new HotRecommendInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor; the nested classes return 0 for the same
     * reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new parcelled field must be added here and in the Parcel constructor at the same position,
     * or every later read lands on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    /**
     * Debug text only; data is printed through DataInfo.toString, which in turn prints the nested
     * slot and item lists.
     */
    @Override
    public String toString() {
        return "HotRecommendInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One recommendation group: descriptive strings plus the ordered list of resource slots in it.
     * All thirteen fields are parcelled, the twelve strings in declaration order and the list
     * last.
     */
    public static class DataInfo implements Parcelable {
        public String groupId;
        public String groupName;
        public String title;
        public String createBy;
        public String createTime;
        public String lastModifiedBy;
        public String lastModifiedTime;
        public String imageUrl;
        public String headImageUrl;
        public String description;
        public String backgroundColor;
        public String fontColor;
        /**
         * A null list stays null across a parcel, because writeTypedList writes -1 for null and
         * createTypedArrayList returns null on -1. An empty list comes back as an empty ArrayList.
         */
        public List<ResourcePlaceInfo> resourcePlaceList;

        /**
         * Mirrors writeToParcel field for field; reordering either side without the other silently
         * swaps string values between fields.
         */
        protected DataInfo(Parcel in) {
            groupId = in.readString();
            groupName = in.readString();
            title = in.readString();
            createBy = in.readString();
            createTime = in.readString();
            lastModifiedBy = in.readString();
            lastModifiedTime = in.readString();
            imageUrl = in.readString();
            headImageUrl = in.readString();
            description = in.readString();
            backgroundColor = in.readString();
            fontColor = in.readString();
            // Read last, matching the last write; each element is rebuilt by
            // ResourcePlaceInfo.CREATOR.
            resourcePlaceList = in.createTypedArrayList(ResourcePlaceInfo.CREATOR);
        }

        public static final Creator<DataInfo> CREATOR = new Creator<DataInfo>() {
            @Override
            public DataInfo createFromParcel(Parcel in) {
                return new DataInfo(in);
            }

            @Override
            public DataInfo[] newArray(int size) {
                return new DataInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Strings go first in declaration order and the typed list goes last, which is exactly the
         * layout the Parcel constructor expects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupId);
            dest.writeString(groupName);
            dest.writeString(title);
            dest.writeString(createBy);
            dest.writeString(createTime);
            dest.writeString(lastModifiedBy);
            dest.writeString(lastModifiedTime);
            dest.writeString(imageUrl);
            dest.writeString(headImageUrl);
            dest.writeString(description);
            dest.writeString(backgroundColor);
            dest.writeString(fontColor);
            dest.writeTypedList(resourcePlaceList);
        }

        @Override
        public String toString() {
            return "DataInfo{" +
                    "groupId='" + groupId + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", title='" + title + '\'' +
                    ", createBy='" + createBy + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", lastModifiedBy='" + lastModifiedBy + '\'' +
                    ", lastModifiedTime='" + lastModifiedTime + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", headImageUrl='" + headImageUrl + '\'' +
                    ", description='" + description + '\'' +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    ", fontColor='" + fontColor + '\'' +
                    ", resourcePlaceList=" + resourcePlaceList +
                    '}';
        }
    }

    /**
     * One resource slot of a group, with its list of content items. Only the fifteen fields up to
     * and including resourcePlaceItemList are parcelled; index and the fields declared after
     * writeToParcel are not.
     */
    public static class ResourcePlaceInfo implements Parcelable {
        public String resourcePlaceId;
        public String resourcePlaceName;
        public String resourcePlaceTitle;
        public String resourcePlaceType; // 资源位类型ID
        public String resourcePlaceTypeName;
        /**
         * Kept as a String, so code that uses it as a count has to parse it first.
         */
        public String resourcePlaceQuantity; //显示图片|卡片|视频的张数
        public String dataSourceType; // 数据源类型ID
        public String dataSourceTypeName;
        public String ext;
        public String createBy;
        public String createTime;
        public String lastModifiedBy;
        public String lastModifiedTime;
        public String sequenceNum;
        public List<ResourcePlaceItemInfo> resourcePlaceItemList;

        /**
         * Starts at -1 and is not parcelled. Field initializers run before the constructor body,
         * so an instance rebuilt from a parcel also starts at -1.
         */
        public int index = -1; // 下标值

        /**
         * Reads the fourteen strings and then the item list, in the same order writeToParcel
         * writes them.
         */
        protected ResourcePlaceInfo(Parcel in) {
            resourcePlaceId = in.readString();
            resourcePlaceName = in.readString();
            resourcePlaceTitle = in.readString();
            resourcePlaceType = in.readString();
            resourcePlaceTypeName = in.readString();
            resourcePlaceQuantity = in.readString();
            dataSourceType = in.readString();
            dataSourceTypeName = in.readString();
            ext = in.readString();
            createBy = in.readString();
            createTime = in.readString();
            lastModifiedBy = in.readString();
            lastModifiedTime = in.readString();
            sequenceNum = in.readString();
            // Each element is rebuilt by ResourcePlaceItemInfo.CREATOR; null and empty lists
            // behave as described for DataInfo.resourcePlaceList.
            resourcePlaceItemList = in.createTypedArrayList(ResourcePlaceItemInfo.CREATOR);
        }

        public static final Creator<ResourcePlaceInfo> CREATOR = new Creator<ResourcePlaceInfo>() {
            @Override
            public ResourcePlaceInfo createFromParcel(Parcel in) {
                return new ResourcePlaceInfo(in);
            }

            @Override
            public ResourcePlaceInfo[] newArray(int size) {
                return new ResourcePlaceInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added to the parcel must be written here and read in the constructor at the
         * same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(resourcePlaceId);
            dest.writeString(resourcePlaceName);
            dest.writeString(resourcePlaceTitle);
            dest.writeString(resourcePlaceType);
            dest.writeString(resourcePlaceTypeName);
            dest.writeString(resourcePlaceQuantity);
            dest.writeString(dataSourceType);
            dest.writeString(dataSourceTypeName);
            dest.writeString(ext);
            dest.writeString(createBy);
            dest.writeString(createTime);
            dest.writeString(lastModifiedBy);
            dest.writeString(lastModifiedTime);
            dest.writeString(sequenceNum);
            dest.writeTypedList(resourcePlaceItemList);
        }

        /**
         * From here on no field is written to the parcel. After a round trip the booleans are
         * false, the ints 0 and the strings null.
         */
        public boolean change;
        public int column;
        public int row;
        public String scheme; // 跳转的协议，可以为空
        public boolean dislike;
        public boolean subtitle;
        public boolean recommend;
        public String topListTitle; // 置顶榜标题

        public String groupId;
        /**
         * Not written to the parcel, and the one field of this class that toString leaves out.
         */
        public String pingBackId;

        /**
         * Also prints the fields that are not parcelled, so the printout of a rebuilt copy can
         * differ from the original in those fields.
         */
        @Override
        public String toString() {
            return "ResourcePlaceInfo{" +
                    "groupId='" + groupId + '\'' +
                    ", resourcePlaceId='" + resourcePlaceId + '\'' +
                    ", resourcePlaceName='" + resourcePlaceName + '\'' +
                    ", resourcePlaceTitle='" + resourcePlaceTitle + '\'' +
                    ", resourcePlaceType='" + resourcePlaceType + '\'' +
                    ", resourcePlaceTypeName='" + resourcePlaceTypeName + '\'' +
                    ", resourcePlaceQuantity='" + resourcePlaceQuantity + '\'' +
                    ", dataSourceType='" + dataSourceType + '\'' +
                    ", dataSourceTypeName='" + dataSourceTypeName + '\'' +
                    ", ext='" + ext + '\'' +
                    ", createBy='" + createBy + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", lastModifiedBy='" + lastModifiedBy + '\'' +
                    ", lastModifiedTime='" + lastModifiedTime + '\'' +
                    ", sequenceNum='" + sequenceNum + '\'' +
                    ", index=" + index +
                    ", resourcePlaceItemList=" + resourcePlaceItemList +
                    ", change=" + change +
                    ", column=" + column +
                    ", row=" + row +
                    ", scheme='" + scheme + '\'' +
                    ", dislike=" + dislike +
                    ", subtitle=" + subtitle +
                    ", recommend=" + recommend +
                    ", topListTitle='" + topListTitle + '\'' +
                    '}';
        }
    }

    /**
     * A single content entry inside a slot. The parcel carries docId through rank, the extend
     * list, vodId, currentState and the two play times. The slot fields from resourcePlaceType to
     * fontColor, the parent ids, ruleConfig and copyWritingName are not parcelled.
     */
    public static class ResourcePlaceItemInfo implements Parcelable {
        public String docId; // 文档ID
        public String source; // 来源
        public String title; // 标题
        public String description; // 描述
        public String actors; // 主演
        public String updatePhaseTime; // 更新时间
        public String playCount; // 播放数量
        public String latestPhaseNumber; // 最新一期
        public String totalVideosCount; // 视频个数
        public String webUrl; // 网页地址
        public String imgvUrl; // imgvUrl
        public String imghUrl; // imghUrl
        public String shortDescription; // 短描述
        public String category; // 分类
        public String publishDate; // 发布时间
        public String qipuId; // 奇谱ID
        public String entityId; // 实体ID
        public String clickRate; // 点击率
        public String score; // 评分
        public String channelId; // 频道ID
        public String channelName; // 频道名称
        public String paymark; // 付费码
        public String contentType;
        public String playBillId;
        public String playStatus;
        public String containerId;
        public String snsScore; //  SNS评分
        public String rank;
        /**
         * Written between rank and vodId and rebuilt through ExtendInfo.CREATOR; a null list comes
         * back as null.
         */
        public List<ExtendInfo> extend;
        public String vodId;
        /**
         * Not parcelled: this field and the ones down to fontColor come back as null or false
         * after a parcel round trip.
         */
        public String resourcePlaceType; // 资源位类型ID
        public String resourcePlaceId;
        public String resourcePlaceTitle;
        public String resourcePlaceName;
        public String groupId;
        public String pingBackId;
        public String scheme;
        public boolean dislike;
        public String position;
        /**
         * Not parcelled and null until code assigns it.
         */
        public HashMap<String, String> map;
        public boolean showRank;
        public boolean subtitle;
        public boolean recommend;
        public String fontColor;

        /**
         * Not parcelled; these three are null until set in code.
         */
        public String pGroupId; // 父资源的数据组ID
        public String pResourceId; // 父资源的资源位ID
        public String pResourceName; // 父资源的资源位名称

        public String ruleConfig; // rule的配置
        public String copyWritingName; // 文案标签
        /**
         * The only int in the parcel layout, written with writeInt and read with readInt between
         * vodId and startPlayTime; 0 when never set.
         */
        public int currentState; // 当前状态
        public String startPlayTime; //播放开始时间
        public String stopPlayTime; //播放停止时间

        /**
         * Builds an item in code with every field at its default: null, false or 0.
         */
        public ResourcePlaceItemInfo() {
        }

        /**
         * Reads fields in the order writeToParcel writes them; a read of the wrong type or at the
         * wrong position shifts every later value.
         */
        protected ResourcePlaceItemInfo(Parcel in) {
            docId = in.readString();
            source = in.readString();
            title = in.readString();
            description = in.readString();
            actors = in.readString();
            updatePhaseTime = in.readString();
            playCount = in.readString();
            latestPhaseNumber = in.readString();
            totalVideosCount = in.readString();
            webUrl = in.readString();
            imgvUrl = in.readString();
            imghUrl = in.readString();
            shortDescription = in.readString();
            category = in.readString();
            publishDate = in.readString();
            qipuId = in.readString();
            entityId = in.readString();
            clickRate = in.readString();
            score = in.readString();
            channelId = in.readString();
            channelName = in.readString();
            paymark = in.readString();
            contentType = in.readString();
            playBillId = in.readString();
            playStatus = in.readString();
            containerId = in.readString();
            snsScore = in.readString();
            rank = in.readString();
            // The typed list sits in the middle of the layout, so vodId and the fields after it
            // are read only after the whole list has been consumed.
            extend = in.createTypedArrayList(ExtendInfo.CREATOR);
            vodId = in.readString();
            currentState = in.readInt();
            startPlayTime = in.readString();
            stopPlayTime = in.readString();
        }

        public static final Creator<ResourcePlaceItemInfo> CREATOR = new Creator<ResourcePlaceItemInfo>() {
            @Override
            public ResourcePlaceItemInfo createFromParcel(Parcel in) {
                return new ResourcePlaceItemInfo(in);
            }

            @Override
            public ResourcePlaceItemInfo[] newArray(int size) {
                return new ResourcePlaceItemInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the Parcel constructor exactly, including the typed list
         * after rank and the int after vodId.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(docId);
            dest.writeString(source);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(actors);
            dest.writeString(updatePhaseTime);
            dest.writeString(playCount);
            dest.writeString(latestPhaseNumber);
            dest.writeString(totalVideosCount);
            dest.writeString(webUrl);
            dest.writeString(imgvUrl);
            dest.writeString(imghUrl);
            dest.writeString(shortDescription);
            dest.writeString(category);
            dest.writeString(publishDate);
            dest.writeString(qipuId);
            dest.writeString(entityId);
            dest.writeString(clickRate);
            dest.writeString(score);
            dest.writeString(channelId);
            dest.writeString(channelName);
            dest.writeString(paymark);
            dest.writeString(contentType);
            dest.writeString(playBillId);
            dest.writeString(playStatus);
            dest.writeString(containerId);
            dest.writeString(snsScore);
            dest.writeString(rank);
            dest.writeTypedList(extend);
            dest.writeString(vodId);
            dest.writeInt(currentState);
            dest.writeString(startPlayTime);
            dest.writeString(stopPlayTime);

        }

        /**
         * Prints every field except pingBackId, including fields that the parcel does not carry.
         */
        @Override
        public String toString() {
            return "ResourcePlaceItemInfo{" +
                    "docId='" + docId + '\'' +
                    ", source='" + source + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", actors='" + actors + '\'' +
                    ", updatePhaseTime='" + updatePhaseTime + '\'' +
                    ", playCount='" + playCount + '\'' +
                    ", latestPhaseNumber='" + latestPhaseNumber + '\'' +
                    ", totalVideosCount='" + totalVideosCount + '\'' +
                    ", webUrl='" + webUrl + '\'' +
                    ", imgvUrl='" + imgvUrl + '\'' +
                    ", imghUrl='" + imghUrl + '\'' +
                    ", shortDescription='" + shortDescription + '\'' +
                    ", category='" + category + '\'' +
                    ", publishDate='" + publishDate + '\'' +
                    ", qipuId='" + qipuId + '\'' +
                    ", entityId='" + entityId + '\'' +
                    ", clickRate='" + clickRate + '\'' +
                    ", score='" + score + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", channelName='" + channelName + '\'' +
                    ", paymark='" + paymark + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", playBillId='" + playBillId + '\'' +
                    ", playStatus='" + playStatus + '\'' +
                    ", containerId='" + containerId + '\'' +
                    ", snsScore='" + snsScore + '\'' +
                    ", rank='" + rank + '\'' +
                    ", extend=" + extend +
                    ", vodId='" + vodId + '\'' +
                    ", resourcePlaceType='" + resourcePlaceType + '\'' +
                    ", resourcePlaceId='" + resourcePlaceId + '\'' +
                    ", resourcePlaceTitle='" + resourcePlaceTitle + '\'' +
                    ", resourcePlaceName='" + resourcePlaceName + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", scheme='" + scheme + '\'' +
                    ", dislike=" + dislike +
                    ", position='" + position + '\'' +
                    ", map=" + map +
                    ", showRank=" + showRank +
                    ", subtitle=" + subtitle +
                    ", recommend=" + recommend +
                    ", fontColor='" + fontColor + '\'' +
                    ", pGroupId='" + pGroupId + '\'' +
                    ", pResourceId='" + pResourceId + '\'' +
                    ", pResourceName='" + pResourceName + '\'' +
                    ", ruleConfig='" + ruleConfig + '\'' +
                    ", copyWritingName='" + copyWritingName + '\'' +
                    ", currentState='" + currentState + '\'' +
                    ", startPlayTime='" + startPlayTime + '\'' +
                    ", stopPlayTime='" + stopPlayTime + '\'' +
                    '}';
        }
    }

    /**
     * A name/value string pair stored in ResourcePlaceItemInfo.extend; both fields are parcelled,
     * name first.
     */
    public static class ExtendInfo implements Parcelable {
        public String name;
        public String value;

        /**
         * Builds a pair in code; either argument may be null, since writeString carries null
         * through the parcel.
         */
        public ExtendInfo(String name, String value) {
            this.name = name;
            this.value = value;
        }
        /**
         * Reads name then value, matching writeToParcel.
         */
        protected ExtendInfo(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        public static final Creator<ExtendInfo> CREATOR = new Creator<ExtendInfo>() {
            @Override
            public ExtendInfo createFromParcel(Parcel in) {
                return new ExtendInfo(in);
            }

            @Override
            public ExtendInfo[] newArray(int size) {
                return new ExtendInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public String toString() {
            return "KeyValueInfo{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Flat record of strings, ints and booleans, all twelve of them parcelled. Booleans are packed
     * as single bytes because Parcel here uses writeByte and readByte for them.
     */
    public static class ExtraInfo implements Parcelable {
        public String name;
        public String channel;
        public String TWchannel;
        public int channel_id;
        public String highlight;
        public boolean change;
        public int column;
        public int row;
        public boolean dislike;
        public String scheme;
        public boolean subtitle;
        public boolean recommend;

        protected ExtraInfo(Parcel in) {
            name = in.readString();
            channel = in.readString();
            TWchannel = in.readString();
            // The int fields use readInt, matching writeInt in writeToParcel; a mismatch in type
            // would shift all following reads.
            channel_id = in.readInt();
            highlight = in.readString();
            // A boolean is read as one byte; any nonzero byte reads back as true, and
            // writeToParcel only ever writes 1 or 0.
            change = in.readByte() != 0;
            column = in.readInt();
            row = in.readInt();
            dislike = in.readByte() != 0;
            scheme = in.readString();
            subtitle = in.readByte() != 0;
            recommend = in.readByte() != 0;
        }

        public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
            @Override
            public ExtraInfo createFromParcel(Parcel in) {
                return new ExtraInfo(in);
            }

            @Override
            public ExtraInfo[] newArray(int size) {
                return new ExtraInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write types must match the read types in the constructor, e.g. the byte for change comes
         * before the ints column and row.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(channel);
            dest.writeString(TWchannel);
            dest.writeInt(channel_id);
            dest.writeString(highlight);
            // true becomes the byte 1 and false becomes 0, which the constructor turns back into a
            // boolean with != 0.
            dest.writeByte((byte) (change ? 1 : 0));
            dest.writeInt(column);
            dest.writeInt(row);
            dest.writeByte((byte) (dislike ? 1 : 0));
            dest.writeString(scheme);
            dest.writeByte((byte) (subtitle ? 1 : 0));
            dest.writeByte((byte) (recommend ? 1 : 0));
        }

        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "name='" + name + '\'' +
                    ", channel='" + channel + '\'' +
                    ", TWchannel='" + TWchannel + '\'' +
                    ", channel_id=" + channel_id +
                    ", highlight='" + highlight + '\'' +
                    ", change=" + change +
                    ", column=" + column +
                    ", row=" + row +
                    ", dislike=" + dislike +
                    ", scheme='" + scheme + '\'' +
                    ", subtitle=" + subtitle +
                    ", recommend=" + recommend +
                    '}';
        }
    }
}
