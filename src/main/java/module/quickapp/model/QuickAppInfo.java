/*
 * Top-level response model holding a result code, a message and a list of QuickAppItem categories,
 * which can be passed through an Android Parcel.
 */
package module.quickapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuickAppInfo implements Parcelable {

    public String code;
    public String msg;
    public List<QuickAppItem> data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries no field names, so the constructor must read code, msg and then the
        // typed list in exactly this order; a new field has to go at the same position in both
        // places.
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeTypedList(this.data);
    }


    protected QuickAppInfo(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.data = in.createTypedArrayList(QuickAppItem.CREATOR);
    }

    /**
     * Android's unparcelling entry point: createFromParcel calls the protected constructor and
     * newArray sizes typed arrays.
     */
    public static final Creator<QuickAppInfo> CREATOR = new Creator<QuickAppInfo>() {
        @Override
        public QuickAppInfo createFromParcel(Parcel source) {
            return new QuickAppInfo(source);
        }

        @Override
        public QuickAppInfo[] newArray(int size) {
            return new QuickAppInfo[size];
        }
    };

    @Override
    public String toString() {
        return "QuickAppInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
