/*
 * Carries a list of device descriptions under action code 4099 and moves it between JSON text and
 * an Android Parcel. parseData fills the list from a JSON object whose "devicesList" array holds
 * each device as a JSON string. toJson writes the same shape back, so the output of one can be fed
 * to the other. The parcel form holds only the list, and the parcel constructor passes the action
 * code to the superclass itself. Every path works on one mutable list, which getDevicesList hands
 * out directly.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoGetDevicesData extends QimoParcelable {

    private List<QimoDevicesDesc> devicesList = new ArrayList<QimoDevicesDesc>();

    private static final QimoDevicesDesc[] CLASS_ARRAY_INSTANCE = new QimoDevicesDesc[0];

    public static final Parcelable.Creator<QimoGetDevicesData> CREATOR = new Parcelable.Creator<QimoGetDevicesData>() {

        @Override
        public QimoGetDevicesData createFromParcel(Parcel in) {
            return new QimoGetDevicesData(in);
        }

        @Override
        public QimoGetDevicesData[] newArray(int size) {
            return new QimoGetDevicesData[size];
        }
    };

    public QimoGetDevicesData() {
        super(4099);
    }

    protected QimoGetDevicesData(Parcel in) {
        super(4099);
        in.readTypedList(devicesList, QimoDevicesDesc.CREATOR);
    }

    /**
     * Keeps the caller's list object itself, so later changes made by either side are seen by
     * both. A null argument leaves the empty list in place.
     */
    public QimoGetDevicesData(List<QimoDevicesDesc> qimoDevicesDescs) {
        super(4099);
        if (qimoDevicesDescs != null) {
            devicesList = qimoDevicesDescs;
        }
    }

    @Override
    public PluginBaseData parseData(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        // Starts as an empty array, so a message without "devicesList" runs the loop zero times
        // and still returns this.
        JSONArray list = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("actionId")) {
                actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("devicesList")) {
                list = jsonObject.getJSONArray("devicesList");
            }

            // Entries are appended to the list already held, not put in its place. If an element
            // fails to read, the method returns null and the entries before it stay added.
            for (int i = 0; i < list.length(); i++) {
                QimoDevicesDesc device = new QimoDevicesDesc();
                device.fromJsonString(list.getString(i));
                devicesList.add(device);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }

    @Override
    public String toJson() {
        JSONObject out = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (QimoDevicesDesc data : devicesList) {
            jsonArray.put(data.toJsonString());
        }
        try {
            out.put("devicesList", jsonArray);
            out.put("actionId", actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    public List<QimoDevicesDesc> getDevicesList() {
        return devicesList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay matched with readTypedList in the parcel constructor, which fills the existing
        // list using QimoDevicesDesc.CREATOR.
        dest.writeTypedList(devicesList);
    }
}
