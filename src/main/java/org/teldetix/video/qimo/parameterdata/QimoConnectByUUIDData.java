/*
 * Carries a uuid, a fromId string and a boolean result plus the inherited actionId, converting
 * them to and from JSON and an Android Parcel. One constructor fills uuid and fromId and another
 * fills result and fromId, leaving the remaining field at its default. parseData reads whichever
 * keys are present into this object, and toJson writes all four keys. writeToParcel and the
 * protected Parcel constructor exchange uuid, fromId and then result.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoConnectByUUIDData extends QimoParcelable {

    /**
     * Null until set by a constructor or parseData.
     */
    private String fromId;
    /**
     * Starts as an empty string, so toJson emits a "uuid" key even when only the result
     * constructor was used.
     */
    private String uuid = new String();
    private boolean result;

    public QimoConnectByUUIDData() {
        super(4103);
    }

    public QimoConnectByUUIDData(String uuid, String fromId) {
        super(4103);
        this.uuid = uuid;
        this.fromId = fromId;
    }

    public QimoConnectByUUIDData(boolean result, String fromId) {
        super(4103);
        this.result = result;
        this.fromId = fromId;
    }

    @Override
    public PluginBaseData parseData(String input) {
        // Empty input gives null. Absent keys keep their current values, so a fresh no-argument
        // instance keeps result false and fromId null.
        if (StringUtils.isEmpty(input)) {
            return null;
        }

        JSONObject jObj;
        try {
            jObj = new JSONObject(input);
            if (jObj.has("actionId")) {
                actionId = jObj.getInt("actionId");
            }
            if (jObj.has("result")) {
                result = jObj.getBoolean("result");
            }
            if (jObj.has("uuid")) {
                // getString converts a non-string value such as 42 to "42" rather than failing.
                uuid = jObj.getString("uuid");
            }
            if (jObj.has("fromId")) {
                fromId = jObj.getString("fromId");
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
            out.put("result", result);
            out.put("actionId", actionId);
            out.put("uuid", uuid);
            // With a null fromId, put removes the key instead of writing it, so the output then
            // lacks "fromId".
            out.put("fromId", fromId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    public boolean isResult() {
        return result;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFromId() {
        return fromId;
    }

    public static final Parcelable.Creator<QimoConnectByUUIDData> CREATOR = new Parcelable.Creator<QimoConnectByUUIDData>() {

        @Override
        public QimoConnectByUUIDData createFromParcel(Parcel in) {
            return new QimoConnectByUUIDData(in);
        }

        @Override
        public QimoConnectByUUIDData[] newArray(int size) {
            return new QimoConnectByUUIDData[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order uuid, fromId, result must match the reads in the Parcel constructor;
        // writeString also accepts a null fromId.
        dest.writeString(uuid);
        dest.writeString(fromId);
        ParcelTool.writeBooleanToParcel(dest, result);
    }

    protected QimoConnectByUUIDData(Parcel in) {
        super(4103);
        uuid = in.readString();
        fromId = in.readString();
        // Reads the boolean last, matching its position in writeToParcel.
        result = ParcelTool.readBooleanFromParcel(in);
    }
}
