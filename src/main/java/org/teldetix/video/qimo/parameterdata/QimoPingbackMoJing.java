/*
 * Holds one string, rseat, under a fixed action id and converts it to and from JSON and an Android
 * Parcel. parseData overwrites only the keys present and returns itself, or null on empty or
 * malformed text; toJson writes both keys.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoPingbackMoJing extends QimoParcelable {



    /**
     * Stays null when built with the no-argument constructor and no rseat key is parsed; toJson
     * then leaves the key out, since JSONObject.put drops a null value.
     */
    String rseat;



    public String getRseat() {
        return rseat;
    }

    public QimoPingbackMoJing(String str){
        super(0x10fc);
        rseat = str;
    }

    public QimoPingbackMoJing(){
        super(0x10fc);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only rseat goes into the parcel, so an actionId set by parseData is not carried; the
        // Parcel constructor restores the fixed id.
        dest.writeString(rseat);
    }

    public static final Creator<QimoPingbackMoJing> CREATOR = new Creator<QimoPingbackMoJing>() {
        @Override
        public QimoPingbackMoJing createFromParcel(Parcel in) {
            return new QimoPingbackMoJing(in);
        }

        @Override
        public QimoPingbackMoJing[] newArray(int size) {
            return new QimoPingbackMoJing[size];
        }
    };


    protected QimoPingbackMoJing(Parcel in) {
        super(0x10fc);
        rseat = in.readString();
    }

    @Override
    public PluginBaseData parseData(String json) {
        if(StringUtils.isEmpty(json)){
            return null;
        }
        try {
            JSONObject JsonObject = new JSONObject(json);
            if(JsonObject.has("actionId")){
                actionId = JsonObject.getInt("actionId");
            }
            if(JsonObject.has("rseat")){
                rseat = JsonObject.getString("rseat");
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
            out.put("actionId", actionId);
            out.put("rseat", rseat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }
}
