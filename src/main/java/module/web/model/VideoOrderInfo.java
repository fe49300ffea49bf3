/*
 * Holds a response with a code, a message and a nested Data of two ints, total and order, and all
 * of these are Parcelable. The only constructors shown read from a Parcel, so instances here are
 * built through CREATOR.
 */
package module.web.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoOrderInfo implements Parcelable{

    public String code;

    public String msg;

    public Data data;

    public static final Creator<VideoOrderInfo> CREATOR = new Creator<VideoOrderInfo>() {
        @Override
        public VideoOrderInfo createFromParcel(Parcel in) {
            return new VideoOrderInfo(in);
        }

        @Override
        public VideoOrderInfo[] newArray(int size) {
            return new VideoOrderInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(msg);
        // writeParcelable stores Data's class name before its fields, which is why the reader
        // passes Data's class loader; a null data is written as null and read back as null.
        parcel.writeParcelable(data, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected VideoOrderInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static class Data implements Parcelable {

        public int total;

        public int order;

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // total is written first and order second, and the Data constructor reads the two ints
            // in this same order.
            parcel.writeInt(total);
            parcel.writeInt(order);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Data(Parcel in) {
            total = in.readInt();
            order = in.readInt();
        }

    }
}
