/*
 * Holds a response whose DataInfo carries a resource place id, a session and a list of
 * HotRecommendInfo.ResourcePlaceItemInfo video items, and lets it cross Android components as a
 * Parcelable. Each class's constructor reads fields in the order its writeToParcel writes them,
 * with the nested DataInfo written as a tagged parcelable.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FallChannelInfo implements Parcelable{

    public String code;
    public String msg;
    public DataInfo data;

    protected FallChannelInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        // Needs DataInfo's class loader because writeParcelable stores the class name first; a
        // null data round-trips as null.
        data = in.readParcelable(DataInfo.class.getClassLoader());
    }

    public static final Creator<FallChannelInfo> CREATOR = new Creator<FallChannelInfo>() {
        @Override
        public FallChannelInfo createFromParcel(Parcel in) {
            return new FallChannelInfo(in);
        }

        @Override
        public FallChannelInfo[] newArray(int size) {
            return new FallChannelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    /**
     * Reads resourcePlaceId, session, then the list, matching writeToParcel.
     */
    public static class DataInfo implements Parcelable{

        public String resourcePlaceId;
        public String session;
        public List<HotRecommendInfo.ResourcePlaceItemInfo> videoItemList;

        protected DataInfo(Parcel in) {
            resourcePlaceId = in.readString();
            session = in.readString();
            videoItemList = in.createTypedArrayList(HotRecommendInfo.ResourcePlaceItemInfo.CREATOR);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(resourcePlaceId);
            dest.writeString(session);
            dest.writeTypedList(videoItemList);
        }

        /**
         * Prints the list through each item's own toString, so its output depends on
         * HotRecommendInfo.ResourcePlaceItemInfo.
         */
        @Override
        public String toString() {
            return "DataInfo{" +
                    "resourcePlaceId='" + resourcePlaceId + '\'' +
                    ", session='" + session + '\'' +
                    ", videoItemList=" + videoItemList +
                    '}';
        }
    }
}
