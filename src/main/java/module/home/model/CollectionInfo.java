/*
 * Wraps a response whose data is a plain list of HotRecommendInfo.ResourcePlaceItemInfo, with code
 * and msg, and passes it through a Parcel in the order code, msg, list.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CollectionInfo implements Parcelable {

    public String code;
    public String msg;
    public List<HotRecommendInfo.ResourcePlaceItemInfo> data;

    protected CollectionInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        // The item type's own CREATOR rebuilds each element; a list written as null comes back as
        // null.
        data = in.createTypedArrayList(HotRecommendInfo.ResourcePlaceItemInfo.CREATOR);
    }

    public static final Creator<CollectionInfo> CREATOR = new Creator<CollectionInfo>() {
        @Override
        public CollectionInfo createFromParcel(Parcel in) {
            return new CollectionInfo(in);
        }

        @Override
        public CollectionInfo[] newArray(int size) {
            return new CollectionInfo[size];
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
        dest.writeTypedList(data);
    }

    @Override
    public String toString() {
        return "CollectionInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
