/*
 * Models a channel-grouped video feed: a result code with a list of channels, each holding a list
 * of videos, and all three types can travel through an Android Parcel. RecommendInfo writes its
 * channel list with writeList, which writes each element through that element's own writeToParcel.
 * Reading back uses readArrayList with the element class's loader so that each nested CREATOR can
 * be found. Each type's Parcel constructor must read fields in the same order its writeToParcel
 * writes them. VideoInfo.channelId is the only field of the three types that is not carried, so it
 * is null after a round trip.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class RecommendInfo implements Parcelable {

    public String code;
    /**
     * Receives the raw ArrayList from readArrayList without a type check; it holds ChannelInfo
     * objects only if the writer's list did.
     */
    public List<ChannelInfo> data;

    /**
     * A null list is written as a -1 count and reads back as null; an empty list comes back as an
     * empty ArrayList.
     */
    public RecommendInfo(Parcel in) {
        code = in.readString();
        // The class loader lets the parcel resolve ChannelInfo's CREATOR from the class name
        // written with each element.
        this.data = in.readArrayList(ChannelInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        // writeList writes the size and then each element together with its class name; an element
        // of a type Parcel cannot marshal makes the call throw.
        dest.writeList(data);
    }

    public static final Creator<RecommendInfo> CREATOR = new Creator<RecommendInfo>() {
        @Override
        public RecommendInfo createFromParcel(Parcel in) {
            return new RecommendInfo(in);
        }

        @Override
        public RecommendInfo[] newArray(int size) {
            return new RecommendInfo[size];
        }
    };

    @Override
    public String toString() {
        // ChannelInfo does not override toString, so each channel prints as its class name and
        // hash code rather than its videos.
        return "RecommendInfo{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A channel and its videos. Its only constructor is the protected Parcel one, so code outside
     * this package and its subclasses obtains instances through CREATOR.
     */
    public static class ChannelInfo implements Parcelable{
        public String isVertical;
        public String channelName;
        public List<VideoInfo> docInfos;

        public String channelId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(isVertical);
            dest.writeString(channelName);
            // Videos are nested the same way as the channel list. This order fixes the read order:
            // isVertical, channelName, docInfos, channelId.
            dest.writeList(docInfos);
            dest.writeString(channelId);
        }

        protected ChannelInfo(Parcel in) {
            isVertical = in.readString();
            channelName = in.readString();
            // VideoInfo's loader is used so that nested video entries resolve VideoInfo.CREATOR.
            this.docInfos = in.readArrayList(VideoInfo.class.getClassLoader());
            channelId = in.readString();
        }

        public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
            @Override
            public ChannelInfo createFromParcel(Parcel in) {
                return new ChannelInfo(in);
            }

            @Override
            public ChannelInfo[] newArray(int size) {
                return new ChannelInfo[size];
            }
        };
    }

    public static class VideoInfo implements Parcelable{
        public String imghURL;
        public String docId;
        public String publishDate;
        public String channel;
        public String source;
        public String shortDescription;
        public String title;
        public String imgvURL;
        public String filmtvUpdateStrategy;
        public String actors;
        public String playCount;
        public String webURL;
        public String[] category;
        public String totalVideosCount;
        public String desc;
        public String paymark;

        public String channelId;

        /**
         * writeToParcel skips channelId, so after unparcelling it stays null until it is set here
         * again.
         */
        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }


        public VideoInfo() {

        }

        protected VideoInfo(Parcel in) {
            imghURL = in.readString();
            docId = in.readString();
            publishDate = in.readString();
            channel = in.readString();
            source = in.readString();
            shortDescription = in.readString();
            title = in.readString();
            imgvURL = in.readString();
            filmtvUpdateStrategy = in.readString();
            actors = in.readString();
            playCount = in.readString();
            webURL = in.readString();
            // createStringArray returns null when the writer passed a null array, so null and
            // empty category arrays stay distinct.
            category = in.createStringArray();
            totalVideosCount = in.readString();
            desc = in.readString();
            paymark = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imghURL);
            dest.writeString(docId);
            dest.writeString(publishDate);
            dest.writeString(channel);
            dest.writeString(source);
            dest.writeString(shortDescription);
            dest.writeString(title);
            dest.writeString(imgvURL);
            dest.writeString(filmtvUpdateStrategy);
            dest.writeString(actors);
            dest.writeString(playCount);
            dest.writeString(webURL);
            // writeStringArray stores the length, or -1 for null, ahead of the items, which is the
            // form createStringArray expects.
            dest.writeStringArray(category);
            dest.writeString(totalVideosCount);
            dest.writeString(desc);
            dest.writeString(paymark);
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

        @Override
        public String toString() {
            return "VideoInfo{" +
                    "imghURL='" + imghURL + '\'' +
                    ", docId='" + docId + '\'' +
                    ", publishDate='" + publishDate + '\'' +
                    ", channel='" + channel + '\'' +
                    ", source='" + source + '\'' +
                    ", shortDescription='" + shortDescription + '\'' +
                    ", title='" + title + '\'' +
                    ", imgvURL='" + imgvURL + '\'' +
                    ", filmtvUpdateStrategy='" + filmtvUpdateStrategy + '\'' +
                    ", actors='" + actors + '\'' +
                    ", playCount='" + playCount + '\'' +
                    ", webURL='" + webURL + '\'' +
                    ", category=" + Arrays.toString(category) +
                    ", totalVideosCount='" + totalVideosCount + '\'' +
                    ", desc='" + desc + '\'' +
                    ", paymark='" + paymark + '\'' +
                    ", channelId='" + channelId + '\'' +
                    '}';
        }
    }




}
