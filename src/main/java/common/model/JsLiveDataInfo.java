/*
 * Parcelable container for a code string, a list of JsLiveItemInfo entries and a millis value. The
 * Parcel constructor reads the fields in the same order writeToParcel writes them: code, list,
 * then millis.
 */
package common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsLiveDataInfo implements Parcelable {
    public String code;//返回码
    public List<JsLiveItemInfo> data;
    /**
     * Stays 0 unless assigned or restored from a Parcel.
     */
    public long millis=0;

    public JsLiveDataInfo() {
    }

    public JsLiveDataInfo(Parcel in) {
        code = in.readString();
        // Passing JsLiveItemInfo's class loader lets readArrayList rebuild the list that writeList
        // wrote.
        data = in.readArrayList(JsLiveItemInfo.class.getClassLoader());
        millis = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeList(data);
        dest.writeLong(millis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JsLiveDataInfo> CREATOR = new Creator<JsLiveDataInfo>() {
        @Override
        public JsLiveDataInfo createFromParcel(Parcel in) {
            return new JsLiveDataInfo(in);
        }

        @Override
        public JsLiveDataInfo[] newArray(int size) {
            return new JsLiveDataInfo[size];
        }
    };
}
