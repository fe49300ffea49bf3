/*
 * Holds a device UUID string and a boolean show flag behind getters and setters; the flag is false
 * until setShowVip is called.
 */
package com.telledex.tvguophoneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipInfo implements Parcelable {
    private String deviceUUID;
    private boolean isShowVip;

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public boolean isShowVip() {
        return isShowVip;
    }

    public void setShowVip(boolean showVip) {
        isShowVip = showVip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
