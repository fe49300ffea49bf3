/*
 * Groups hot entries under a type, date and recommendation, and parcels them with the detail list
 * carried through writeList and readArrayList.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotItemInfo implements Parcelable {
    public int type; //  推荐/排行榜
    public String date;
    public String recommend;
    public List<HotItemDetailInfo> detail;

    public HotItemInfo() {

    }

    public HotItemInfo(Parcel in) {
        this.type = in.readInt();
        this.date = in.readString();
        this.recommend = in.readString();
        // writeList stores each element together with its class name, so readArrayList needs
        // HotItemDetailInfo's class loader to find its CREATOR. A null list comes back null.
        this.detail = in.readArrayList(HotItemDetailInfo.class.getClassLoader());
    }

    public static final Creator<HotItemInfo> CREATOR = new Creator<HotItemInfo>() {
        @Override
        public HotItemInfo createFromParcel(Parcel in) {
            return new HotItemInfo(in);
        }

        @Override
        public HotItemInfo[] newArray(int size) {
            return new HotItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.date);
        dest.writeString(this.recommend);
        dest.writeList(this.detail);
    }
}
