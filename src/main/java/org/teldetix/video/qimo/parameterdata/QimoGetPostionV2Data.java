/*
 * Holds a success flag and a position in milliseconds under action code 4123, and converts them to
 * and from JSON and an Android Parcel. parseData and toJson use the keys "ok", "ms" and
 * "actionId", while the parcel carries only ms followed by ok. The fields stay false and 0 unless
 * the two-argument constructor, parsing or the parcel constructor sets them.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 * Playback position (in ms) reported by the remote device.
 * 
 */
public class QimoGetPostionV2Data extends QimoParcelable {

    private boolean ok;
    private int ms;

    public static final Parcelable.Creator<QimoGetPostionV2Data> CREATOR = new Parcelable.Creator<QimoGetPostionV2Data>() {
        public QimoGetPostionV2Data createFromParcel(Parcel in) {
            return new QimoGetPostionV2Data(in);
        }

        public QimoGetPostionV2Data[] newArray(int size) {
            return new QimoGetPostionV2Data[size];
        }
    };

    public QimoGetPostionV2Data(boolean ok, int ms) {
        super(4123);
        this.ok = ok;
        this.ms = ms;
    }

    public QimoGetPostionV2Data() {
        super(4123);
    }

    @Override
    public PluginBaseData parseData(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(jsonStr);
            if (jo.has("actionId")) {
                actionId = jo.getInt("actionId");
            }

            // Absent keys keep their current values, so parsing {"ms":1500} into a fresh object
            // gives ok false and ms 1500. If getBoolean or getInt cannot convert a value, it
            // throws JSONException and the method returns null. Fields assigned before the failure
            // stay changed.
            if (jo.has("ok")) {
                ok = jo.getBoolean("ok");
            }
            if (jo.has("ms")) {
                ms = jo.getInt("ms");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }

    @Override
    public String toJson() {
        JSONObject output = new JSONObject();
        try {
            output.put("ok", ok);
            output.put("ms", ms);

            output.put("actionId", actionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return output.toString();
    }

    public boolean isOk() {
        return ok;
    }

    public int getMs() {
        return ms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ms before ok, and the parcel constructor reads them back in this same order.
        dest.writeInt(ms);
        ParcelTool.writeBooleanToParcel(dest, ok);

    }

    protected QimoGetPostionV2Data(Parcel in) {
        super(4123);
        ms = in.readInt();
        ok = ParcelTool.readBooleanFromParcel(in);
    }

}
