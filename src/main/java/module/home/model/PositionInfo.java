/*
 * Holds the result of an IP location lookup as a Parcelable. It is a code/msg wrapper around a
 * DataInfo that carries country, province, city, ISP, their numeric ids and the coordinates. Both
 * classes write their fields in writeToParcel and read them back in the Parcel constructor in the
 * same order. The wrapper nests DataInfo with writeParcelable and readParcelable.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IP 获取地址
 */

public class PositionInfo implements Parcelable {

    /**
     * Response wrapper for the IP location lookup. code, msg and data are parcelled.
     */
    public String code;

    /**
     * Response message, parcelled after code.
     */
    public String msg;

    public DataInfo data;

    /**
     * All twelve fields are parcelled. Each field's Java type sets which call is used: String with
     * readString/writeString, int with readInt/writeInt, long with readLong/writeLong.
     */
    public static class DataInfo implements Parcelable {
        // IP所在国家
        public String country;

        // 运营商ID
        public int isp_id;

        // IP所在省份
        public String province;

        // IP所在城市
        public String city;

        // 省份ID
        public int province_id;

        // IP运营商名称
        public String isp;

        // IP所在纬度
        public long latitude;

        // IP地址
        public String ip;

        // 国家id
        public int country_id;

        // 区级ID
        public long location_id;

        // 城市ID
        public int city_id;

        // IP所在经度
        public long longitude;

        /**
         * Reads the fields in the same order writeToParcel writes them. Changing a field from int
         * to long means changing both calls, or every later read is misaligned.
         */
        protected DataInfo(Parcel in) {
            country = in.readString();
            isp_id = in.readInt();
            province = in.readString();
            city = in.readString();
            province_id = in.readInt();
            isp = in.readString();
            latitude = in.readLong();
            ip = in.readString();
            country_id = in.readInt();
            location_id = in.readLong();
            city_id = in.readInt();
            longitude = in.readLong();
        }

        /**
         * Rebuilds a DataInfo for readParcelable in the wrapper; newArray only allocates an array
         * of nulls.
         */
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

        /**
         * Each field is written with the call that matches its Java type, in declaration order, as
         * the Parcel constructor expects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(country);
            dest.writeInt(isp_id);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeInt(province_id);
            dest.writeString(isp);
            dest.writeLong(latitude);
            dest.writeString(ip);
            dest.writeInt(country_id);
            dest.writeLong(location_id);
            dest.writeInt(city_id);
            dest.writeLong(longitude);
        }

        @Override
        public String toString() {
            return "DataInfo{" +
                    "country='" + country + '\'' +
                    ", isp_id=" + isp_id +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", province_id=" + province_id +
                    ", isp='" + isp + '\'' +
                    ", latitude=" + latitude +
                    ", ip='" + ip + '\'' +
                    ", country_id=" + country_id +
                    ", location_id=" + location_id +
                    ", city_id=" + city_id +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    /**
     * data is read after code and msg, and is null only when the sender's data was null.
     */
    protected PositionInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        // The DataInfo class loader lets readParcelable load the nested class from the name that
        // writeParcelable stored.
        data = in.readParcelable(DataInfo.class.getClassLoader());
    }

    public static final Creator<PositionInfo> CREATOR = new Creator<PositionInfo>() {
        @Override
        public PositionInfo createFromParcel(Parcel in) {
            return new PositionInfo(in);
        }

        @Override
        public PositionInfo[] newArray(int size) {
            return new PositionInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay in step with the reads in the Parcel constructor.
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        // Debug text; data is printed through DataInfo.toString, or as null when absent.
        return "PositionInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
