/*
 * Holds an account's online device list and its protection limits, and lets them cross Android
 * component boundaries as a Parcelable. The outer object carries the protection settings plus a
 * list of nested Device entries, which are parcelled through Device.CREATOR by writeTypedList and
 * createTypedArrayList. In both classes the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, because a Parcel holds no field names.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OnlineDeviceInfo implements Parcelable {

    public boolean open_protect;
    public int max_safe_num;
    public int max_num;
    public String alert_msg;
    public ArrayList<Device> device_list;


    public OnlineDeviceInfo() {
    }

    public static class Device implements Parcelable {

        public String deviceId;
        public String agenttype;
        public String deviceName;
        public String deviceType;
        public String location;
        public String platform;
        /**
         * isSafe and isMaster are stored as strings, as the parser reads them, so callers compare
         * their text rather than test a boolean.
         */
        public String isSafe;
        public String isMaster;
        public String picType;
        public int addTime;

        public Device() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel format: nine strings, then addTime as an int, and the
            // Parcel constructor below mirrors it field by field.
            dest.writeString(this.deviceId);
            dest.writeString(this.agenttype);
            dest.writeString(this.deviceName);
            dest.writeString(this.deviceType);
            dest.writeString(this.location);
            dest.writeString(this.platform);
            dest.writeString(this.isSafe);
            dest.writeString(this.isMaster);
            dest.writeString(this.picType);
            dest.writeInt(this.addTime);
        }

        protected Device(Parcel in) {
            this.deviceId = in.readString();
            this.agenttype = in.readString();
            this.deviceName = in.readString();
            this.deviceType = in.readString();
            this.location = in.readString();
            this.platform = in.readString();
            this.isSafe = in.readString();
            this.isMaster = in.readString();
            this.picType = in.readString();
            this.addTime = in.readInt();
        }

        /**
         * Lets Android rebuild a Device from a parcel, including each entry inside the outer typed
         * list.
         */
        public static final Creator<Device> CREATOR = new Creator<Device>() {
            @Override
            public Device createFromParcel(Parcel source) {
                return new Device(source);
            }

            @Override
            public Device[] newArray(int size) {
                return new Device[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.open_protect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.max_safe_num);
        dest.writeInt(this.max_num);
        dest.writeString(this.alert_msg);
        // A null list is written as a marker and createTypedArrayList returns null for it, so
        // readers of a restored object must still handle a null device_list.
        dest.writeTypedList(this.device_list);
    }

    protected OnlineDeviceInfo(Parcel in) {
        this.open_protect = in.readByte() != 0;
        this.max_safe_num = in.readInt();
        this.max_num = in.readInt();
        this.alert_msg = in.readString();
        this.device_list = in.createTypedArrayList(Device.CREATOR);
    }

    public static final Creator<OnlineDeviceInfo> CREATOR = new Creator<OnlineDeviceInfo>() {
        @Override
        public OnlineDeviceInfo createFromParcel(Parcel source) {
            return new OnlineDeviceInfo(source);
        }

        @Override
        public OnlineDeviceInfo[] newArray(int size) {
            return new OnlineDeviceInfo[size];
        }
    };
}
