/*
 * Holds one integer, ms, together with an action id, and converts it to and from JSON and Android
 * parcels. parseData overwrites only the keys it finds and returns itself, or null on empty or
 * malformed input. toJson emits both actionId and ms, while the parcel carries ms alone.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoDeliverConfigDongleData extends QimoParcelable {

    private int ms;

    public static final Parcelable.Creator<QimoDeliverConfigDongleData> CREATOR = new Parcelable.Creator<QimoDeliverConfigDongleData>() {
        @Override
        public QimoDeliverConfigDongleData createFromParcel(Parcel source) {
            return new QimoDeliverConfigDongleData(source);
        }

        @Override
        public QimoDeliverConfigDongleData[] newArray(int size) {
            return new QimoDeliverConfigDongleData[size];
        }
    };

    public QimoDeliverConfigDongleData(int actionId, int ms) {
        super(actionId);
        this.ms = ms;
    }

    /**
     * ms stays 0 unless parseData later reads it.
     */
    public QimoDeliverConfigDongleData(int actionId) {
        super(actionId);
    }

    @Override
    public PluginBaseData parseData(String site) {
        // Empty input returns null before any field is touched. A JSON error, by contrast, can
        // occur after actionId has already been updated.
        if (StringUtils.isEmpty(site)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(site);
            if (jsonObject.has("actionId")) {
                this.actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("ms")) {
                this.ms = jsonObject.getInt("ms");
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
            j.put("ms", ms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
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
        // Only ms crosses the parcel. The Parcel constructor below reads it back and sets the base
        // value to 4146, whatever action id the sender held.
        dest.writeInt(ms);
    }

    protected QimoDeliverConfigDongleData(Parcel in) {
        super(4146);
        this.ms = in.readInt();
    }

}
