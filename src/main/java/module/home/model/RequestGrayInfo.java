/*
 * Parcelable request model with a platform, an app version, a device id and a list of GrayInfo
 * entries. Each GrayInfo holds a function id, a state, a solution id and free-form extra data.
 * Both classes follow the same pattern: a no-arg constructor for building in code, a protected
 * Parcel constructor, and writeToParcel writing fields in the order that constructor reads them.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RequestGrayInfo implements Parcelable {

    public int platform;
    public String appVersion;
    public String deviceId;
    public List<GrayInfo> functionList;

    public RequestGrayInfo() {
    }

    /**
     * Reads platform, appVersion, then deviceId, which is the order writeToParcel writes them.
     */
    protected RequestGrayInfo(Parcel in) {
        platform = in.readInt();
        appVersion = in.readString();
        deviceId = in.readString();
    }

    public static final Creator<RequestGrayInfo> CREATOR = new Creator<RequestGrayInfo>() {
        @Override
        public RequestGrayInfo createFromParcel(Parcel in) {
            return new RequestGrayInfo(in);
        }

        @Override
        public RequestGrayInfo[] newArray(int size) {
            return new RequestGrayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(platform);
        dest.writeString(appVersion);
        dest.writeString(deviceId);
    }

    public static class GrayInfo implements Parcelable {

        public long functionId;
        /**
         * Starts at 0 when built with the no-arg constructor; the Parcel constructor overwrites it
         * with the stored value.
         */
        public int grayState = 0;
        public long solutionId;
        public String additionData;

        public GrayInfo() {
        }

        /**
         * Two longs surround the int state. Each readLong or readInt must match the writeLong or
         * writeInt at the same position, or the later fields are read from the wrong offsets.
         */
        protected GrayInfo(Parcel in) {
            functionId = in.readLong();
            grayState = in.readInt();
            solutionId = in.readLong();
            additionData = in.readString();
        }

        public static final Creator<GrayInfo> CREATOR = new Creator<GrayInfo>() {
            @Override
            public GrayInfo createFromParcel(Parcel in) {
                return new GrayInfo(in);
            }

            @Override
            public GrayInfo[] newArray(int size) {
                return new GrayInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(functionId);
            dest.writeInt(grayState);
            dest.writeLong(solutionId);
            dest.writeString(additionData);
        }
    }
}
