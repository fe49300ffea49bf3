/*
 * Carries a connected-device description, held as a QimoDevicesDesc, with the fixed base value
 * 4102, and converts it to and from JSON and Android parcels. Inside JSON the description travels
 * as a string under "connectedDevice". toJson writes devicesDesc.toJsonString there, and parseData
 * passes that string to devicesDesc.fromJsonString. parseDeviceJson accepts the bare description
 * text by first wrapping it in that envelope.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoGetConnectedDeviceData extends QimoParcelable {
    private QimoDevicesDesc devicesDesc = new QimoDevicesDesc();

    public static final Parcelable.Creator<QimoGetConnectedDeviceData> CREATOR = new Parcelable.Creator<QimoGetConnectedDeviceData>() {
        @Override
        public QimoGetConnectedDeviceData createFromParcel(Parcel source) {
            return new QimoGetConnectedDeviceData(source);
        }

        @Override
        public QimoGetConnectedDeviceData[] newArray(int size) {
            return new QimoGetConnectedDeviceData[size];
        }
    };

    public QimoGetConnectedDeviceData() {
        super(4102);
    }

    protected QimoGetConnectedDeviceData(Parcel in) {
        super(4102);
        devicesDesc = in.readParcelable(QimoDevicesDesc.class.getClassLoader());
    }

    public QimoGetConnectedDeviceData(QimoDevicesDesc devicesDesc) {
        super(4102);
        this.devicesDesc = devicesDesc;
    }

    public PluginBaseData parseDeviceJson(String dataString) {
        PluginBaseData ret = this;
        try {
            // value() stores the input as an escaped string, so text X becomes
            // {"connectedDevice":"X"}, and parseData's getString recovers X unchanged.
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("connectedDevice").value(dataString)
                    .endObject();
            // The result of parseData is not used and every exception is swallowed, so this method
            // returns this even when parsing failed.
            parseData(jsonStringer.toString());
            ret = this;
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;

    }

    @Override
    public PluginBaseData parseData(String dataString) {
        PluginBaseData ret = this;
        // Empty input returns null, and a JSONException also returns null.
        if (StringUtils.isEmpty(dataString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            if (jsonObject.has("actionId")) {
                this.actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("connectedDevice")) {
                // Updates the existing description object in place rather than replacing it.
                devicesDesc.fromJsonString(jsonObject.getString("connectedDevice"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;

    }

    @Override
    public String toJson() {
        JSONObject j = new JSONObject();
        try {
            j.put("actionId", actionId);
            // devicesDesc can be null after the one-argument constructor or readParcelable. In
            // that case only actionId is written.
            if (null != devicesDesc) {
                j.put("connectedDevice", devicesDesc.toJsonString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    public QimoDevicesDesc getDevicesDesc() {
        return devicesDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the description is parcelled; the Parcel constructor supplies the fixed 4102
        // itself.
        dest.writeParcelable(devicesDesc, flags);
    }
}
