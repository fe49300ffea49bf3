/*
 * Wraps one integer with an action id for transfer as JSON or through an Android parcel. The
 * no-argument constructor and the Parcel constructor both pass the fixed value 4341 to the base
 * class; only the two-argument form takes a caller's action id. parseData updates fields in place
 * from the keys present, and toJson writes both back.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 *
 * This object will contain the qimo controller device type.
 *
 */
public class QimoDeliverControllerData extends QimoParcelable {

    private int qimoDeviceType;

    public static final Parcelable.Creator<QimoDeliverControllerData> CREATOR = new Parcelable.Creator<QimoDeliverControllerData>() {

        @Override
        public QimoDeliverControllerData createFromParcel(Parcel source) {
            return new QimoDeliverControllerData(source);
        }

        @Override
        public QimoDeliverControllerData[] newArray(int size) {
            return new QimoDeliverControllerData[size];
        }
    };

    /**
     * qimoDeviceType stays 0 here until parseData sets it.
     */
    public QimoDeliverControllerData() {
        super(4341);
    }

    public QimoDeliverControllerData(int actionId, int qimoDeviceType) {
        super(actionId);
        this.qimoDeviceType = qimoDeviceType;
    }

    @Override
    public PluginBaseData parseData(String site) {
        // Empty input yields null without parsing. A JSONException also yields null, possibly
        // after actionId was already overwritten.
        if (StringUtils.isEmpty(site)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(site);
            if (jsonObject.has("actionId")) {
                this.actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("qimoDeviceType")) {
                // A non-integer value throws JSONException and ends the parse.
                this.qimoDeviceType = jsonObject.getInt("qimoDeviceType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }

    @Override
    public String toJson(){
        JSONObject j = new JSONObject();
        try {
            j.put("actionId", actionId);
            j.put("qimoDeviceType", qimoDeviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    public int getQimoDeviceType() {
        return qimoDeviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds the device type alone and no action id, so the rebuilt object carries
        // 4341.
        dest.writeInt(qimoDeviceType);
    }

    protected QimoDeliverControllerData(Parcel in) {
        super(4341);
        qimoDeviceType = in.readInt();
    }
}
