/*
 * Models a short video entry as a Parcelable, and a response can carry a nested list of entries in
 * data that is parceled recursively through the same CREATOR. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order and types, since a Parcel has no
 * field names. Only the fields from msg to latest are parceled, so after unparceling, attribute,
 * code and isAd are at their defaults (null, null, false). The isAd constructor builds a bare item
 * whose flag alone marks it as an ad or a video.
 */
package module.web.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoInfo implements Parcelable {

    public String msg;

    public List<ShortVideoInfo> data;

    public String vpic;

    public String docid;

    public String description;

    public String title;

    public String vurl;

    public int duration;

    public String subTitle;

    public String globalPublishDate;

    public int payMark;

    public long id;

    public String contributors;

    public String maxEpisode;

    public String channelId;

    public String latest;

    public ShortVideoAttr attribute;

    public String code;

    public boolean isAd = false;

    public ShortVideoInfo() {
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<ShortVideoInfo> CREATOR = new Creator<ShortVideoInfo>() {
        @Override
        public ShortVideoInfo createFromParcel(Parcel in) {
            return new ShortVideoInfo(in);
        }

        @Override
        public ShortVideoInfo[] newArray(int size) {
            return new ShortVideoInfo[size];
        }
    };

    protected ShortVideoInfo(Parcel in) {
        msg = in.readString();
        // The list is created here before readList fills it, so data is never null after
        // unparceling; nested items are loaded through ShortVideoInfo's own class loader.
        data = new ArrayList<ShortVideoInfo>();
        in.readList(data,ShortVideoInfo.class.getClassLoader());
        vpic = in.readString();
        docid = in.readString();
        description = in.readString();
        title = in.readString();
        vurl = in.readString();
        // duration and payMark are ints and id is a long; changing a type here needs the same
        // change in writeToParcel, or every later field is read from the wrong position.
        duration = in.readInt();
        subTitle = in.readString();
        globalPublishDate = in.readString();
        payMark = in.readInt();
        id = in.readLong();
        contributors = in.readString();
        maxEpisode = in.readString();
        channelId = in.readString();
        latest = in.readString();
    }

    /**
     *
     * @param isAd
     * isAd = true 为广告
     * isAd = false 为视频
     */
    public ShortVideoInfo(boolean isAd) {
        this.isAd = isAd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        // writeList writes each nested ShortVideoInfo through its own writeToParcel, so entries
        // can nest more than one level deep.
        parcel.writeList(data);
        parcel.writeString(vpic);
        parcel.writeString(docid);
        parcel.writeString(description);
        parcel.writeString(title);
        parcel.writeString(vurl);
        parcel.writeInt(duration);
        parcel.writeString(subTitle);
        parcel.writeString(globalPublishDate);
        parcel.writeInt(payMark);
        parcel.writeLong(id);
        parcel.writeString(contributors);
        parcel.writeString(maxEpisode);
        parcel.writeString(channelId);
        parcel.writeString(latest);
    }

    @Override
    public String toString() {
        // attribute, code and isAd are left out of this text.
        return "ShortVideoInfo{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                ", vpic='" + vpic + '\'' +
                ", docid='" + docid + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", vurl='" + vurl + '\'' +
                ", duration=" + duration +
                ", subTitle='" + subTitle + '\'' +
                ", globalPublishDate='" + globalPublishDate + '\'' +
                ", payMark=" + payMark +
                ", id=" + id +
                ", contributors='" + contributors + '\'' +
                ", maxEpisode='" + maxEpisode + '\'' +
                ", channelId='" + channelId + '\'' +
                ", latest='" + latest + '\'' +
                '}';
    }

    /**
     * Holds three string attributes of a video; it has its own CREATOR and is not written by
     * ShortVideoInfo.writeToParcel.
     */
    public static class ShortVideoAttr implements Parcelable{

        public static final Creator<ShortVideoAttr> CREATOR = new Creator<ShortVideoAttr>() {
            @Override
            public ShortVideoAttr createFromParcel(Parcel in) {
                return new ShortVideoAttr(in);
            }

            @Override
            public ShortVideoAttr[] newArray(int size) {
                return new ShortVideoAttr[size];
            }
        };
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The fields are written as area, bucket, event_id, and the Parcel constructor below
            // reads them back in that same order.
            parcel.writeString(area);
            parcel.writeString(bucket);
            parcel.writeString(event_id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String area;

        public String bucket;

        public String event_id;

        public ShortVideoAttr() {
        }

        public ShortVideoAttr(Parcel in) {
            area = in.readString();
            bucket = in.readString();
            event_id = in.readString();
        }

        @Override
        public String toString() {
            return "ShortVideoAttr{" +
                    "area='" + area + '\'' +
                    ", bucket='" + bucket + '\'' +
                    ", event_id='" + event_id + '\'' +
                    '}';
        }
    }

}
