/*
 * Carries a pair of float offsets plus the inherited actionId, converting them to and from JSON
 * and an Android Parcel. A caller either builds the object with both offsets or creates an empty
 * one and fills it with parseData. toJson writes the same three keys that parseData reads.
 * writeToParcel and the protected Parcel constructor at the end of the class exchange offsetX and
 * then offsetY, and CREATOR uses that constructor.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoActionFlyData extends QimoParcelable {

    private float offsetX;
    private float offsetY;
    
    public QimoActionFlyData(float offsetX, float offsetY) {
        super(4115);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }


    public QimoActionFlyData() {
        super(4115);
    }


    @Override
    public PluginBaseData parseData(String input) {
        // Empty input gives null. Keys that are absent leave the current offsets, so a no-argument
        // instance keeps 0.0 for any missing offset.
        if (StringUtils.isEmpty(input)) {
            return null;
        }

        JSONObject jObj;
        try {
            jObj = new JSONObject(input);
            if (jObj.has("actionId")) {
                actionId = jObj.getInt("actionId");
            }
            if (jObj.has("offsetY")) {
                // JSON numbers are read as double and narrowed to float, so any precision beyond
                // float is lost.
                offsetY = (float) jObj.getDouble("offsetY");
            }
            if (jObj.has("offsetX")) {
                offsetX = (float) jObj.getDouble("offsetX");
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
        try {
            // Each float widens to double for put, so 0.1f is written as 0.10000000149011612
            // rather than 0.1.
            out.put("offsetY", offsetY);
            out.put("offsetX", offsetX);
            out.put("actionId", actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public static final Parcelable.Creator<QimoActionFlyData> CREATOR = new Parcelable.Creator<QimoActionFlyData>() {

        @Override
        public QimoActionFlyData createFromParcel(Parcel in) {
            return new QimoActionFlyData(in);
        }

        @Override
        public QimoActionFlyData[] newArray(int size) {
            return new QimoActionFlyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // offsetX is written before offsetY; the Parcel constructor below reads them back in that
        // same order.
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
    }

    /**
     * Reached only through CREATOR; the order of its reads must match writeToParcel.
     */
    protected QimoActionFlyData(Parcel in) {
        super(4115);
        offsetX = in.readFloat();
        offsetY = in.readFloat();
    }
}
