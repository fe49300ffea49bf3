/*
 * Holds a record whose value field is another instance of the same type, so one object can wrap a
 * nested one, and moves it through an Android Parcel. writeToParcel and the Parcel constructor
 * keep the same field order, with the nested value written in the middle by writeParcelable.
 * isHasToastContent reads only the nested value's result and msg, never this object's own.
 */
package module.qimo.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.utils.tool.Utils;

public class QimoOnMsgInfo implements Parcelable {

    private String control;
    private String type;
    private String version;
    private QimoOnMsgInfo value;

    private String key;
    private String result;
    private String session;
    private String	time_stamp;
    private String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.control);
        dest.writeString(this.type);
        dest.writeString(this.version);
        dest.writeParcelable(this.value, flags);
        dest.writeString(this.key);
        dest.writeString(this.result);
        dest.writeString(this.session);
        dest.writeString(this.time_stamp);
        dest.writeString(this.msg);
    }

    public QimoOnMsgInfo() {}

    protected QimoOnMsgInfo(Parcel in) {
        this.control = in.readString();
        this.type = in.readString();
        this.version = in.readString();
        // Uses this class's loader to find the nested QimoOnMsgInfo class named in the parcel. A
        // null value written by writeParcelable comes back as null.
        this.value = in.readParcelable(QimoOnMsgInfo.class.getClassLoader());
        this.key = in.readString();
        this.result = in.readString();
        this.session = in.readString();
        this.time_stamp = in.readString();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<QimoOnMsgInfo> CREATOR = new Parcelable.Creator<QimoOnMsgInfo>() {
        @Override
        public QimoOnMsgInfo createFromParcel(Parcel source) {
            return new QimoOnMsgInfo(source);
        }

        @Override
        public QimoOnMsgInfo[] newArray(int size) {
            return new QimoOnMsgInfo[size];
        }
    };

    public QimoOnMsgInfo getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getResult() {
        return result;
    }

    public String getSession() {
        return session;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    /**
     * Returns the nested msg only when value exists, Utils.isEmptyOrNull does not reject its msg,
     * and its result equals false exactly. With result False or true, or a null value, it returns
     * the empty string.
     */
    public String isHasToastContent() {
        if(value == null || Utils.isEmptyOrNull(value.msg) || !"false".equals(value.result))
            return "";
        return value.msg;
    }
}
