/*
 * Holds a single result string with the fixed base value 4101 for transfer as JSON or through an
 * Android parcel. parseData reads "actionId" and "result" when present and returns itself, or null
 * on empty or malformed input. toJson writes both keys back, and the parcel carries only the
 * result string.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoGetConnectedDeviceUUIDData extends QimoParcelable {
    /**
     * Starts empty, so a default-built object returns a non-null result until parseData or the
     * constructor replaces it.
     */
    private String result = new String();

    public static final Parcelable.Creator<QimoGetConnectedDeviceUUIDData> CREATOR = new Parcelable.Creator<QimoGetConnectedDeviceUUIDData>() {
        @Override
        public QimoGetConnectedDeviceUUIDData createFromParcel(Parcel source) {
            return new QimoGetConnectedDeviceUUIDData(source);
        }

        @Override
        public QimoGetConnectedDeviceUUIDData[] newArray(int size) {
            return new QimoGetConnectedDeviceUUIDData[size];
        }
    };

    public QimoGetConnectedDeviceUUIDData() {
        super(4101);
    }

    protected QimoGetConnectedDeviceUUIDData(Parcel in) {
        super(4101);
        result = in.readString();
    }

    public QimoGetConnectedDeviceUUIDData(String result) {
        super(4101);
        this.result = result;
    }

    @Override
    public PluginBaseData parseData(String dataString) {
        PluginBaseData ret = this;
        // Empty input returns null before parsing. A JSONException also returns null, possibly
        // after actionId was already set.
        if (StringUtils.isEmpty(dataString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            if (jsonObject.has("actionId")) {
                this.actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("result")) {
                // getString coerces non-string values, so a numeric result arrives as its decimal
                // text.
                result = jsonObject.getString("result");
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
            // A null result is left out of the output, since org.json removes a key set to null.
            j.put("result", result);
            j.put("actionId", actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    public String getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The action id is not parcelled; the Parcel constructor restores 4101.
        dest.writeString(result);
    }
}
