/*
 * Carries a uuid, two boolean flags and the inherited actionId, converting them to and from JSON
 * and an Android Parcel. JSON covers uuid, actionId and result, while the Parcel carries uuid, ok
 * and result, so ok survives only Parcel transfer or construction. CREATOR builds instances
 * through the protected Parcel constructor, which reads the fields in the order writeToParcel
 * writes them.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;

public class QimoConnectData extends QimoParcelable {
    /**
     * Not read by parseData or written by toJson, so its value travels only through the Parcel.
     */
    private boolean ok;
    private boolean result;
    private String uuid = new String();

    public QimoConnectData() {
        super(4098);
    }

    /**
     * Reads uuid, ok and result in that order, which must stay in step with writeToParcel.
     */
    protected QimoConnectData(Parcel in) {
        super(4098);
        uuid = in.readString();
        ok = ParcelTool.readBooleanFromParcel(in);
        result = ParcelTool.readBooleanFromParcel(in);
    }

    @Override
    public PluginBaseData parseData(String arg) {
        JSONObject jsonObject;
        try {
            // There is no empty-string check here; an empty string fails to parse as JSON, so the
            // catch returns null.
            jsonObject = new JSONObject(arg);
            if (jsonObject.has("uuid")) {
                uuid = jsonObject.getString("uuid");
            }
            if (jsonObject.has("actionId")) {
                actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("result")) {
                result = jsonObject.getBoolean("result");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Returns this instance, updated only for the keys that were present.
        return this;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", uuid);
            jsonObject.put("actionId", actionId);
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string is returned even after a caught failure, holding the keys written up to that
        // point.
        return jsonObject.toString();
    }

    public QimoConnectData(String uuid) {
        super(4098);
        this.uuid = uuid;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Leaves uuid as the empty string from its initializer.
     */
    public QimoConnectData(boolean ok, boolean result) {
        super(4098);
        this.ok = ok;
        this.result = result;
    }

    public static final Parcelable.Creator<QimoConnectData> CREATOR = new Parcelable.Creator<QimoConnectData>() {

        @Override
        public QimoConnectData createFromParcel(Parcel in) {
            return new QimoConnectData(in);
        }

        @Override
        public QimoConnectData[] newArray(int size) {
            return new QimoConnectData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        ParcelTool.writeBooleanToParcel(dest, ok);

        // Written after ok, and read back after ok by the Parcel constructor.
        ParcelTool.writeBooleanToParcel(dest, result);
    }

}
