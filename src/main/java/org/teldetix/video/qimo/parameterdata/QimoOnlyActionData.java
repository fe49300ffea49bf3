/*
 * Carries only an action id, moving it between a JSON text form and an Android Parcel. parseData
 * fills the object from JSON and returns itself, toJson writes the id back out, and the Parcel
 * constructor with CREATOR rebuilds what writeToParcel wrote.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 *  Action参数信息类
 */
public class QimoOnlyActionData extends QimoParcelable{

    /**
     * The id is whatever the caller passes; the Parcel path starts from 0 and then replaces it
     * with the value read.
     */
    public QimoOnlyActionData(int id){
        super(id);
    }

    @Override
    public PluginBaseData parseData(String json) {
        if(StringUtils.isEmpty(json)){
            return null;
        }
        try {
            JSONObject JsonObject = new JSONObject(json);
            // A missing key leaves the id as built, so parsing {} returns this unchanged; a value
            // that cannot be read as an int throws and the method returns null.
            if(JsonObject.has("actionId")){
                actionId = JsonObject.getInt("actionId");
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only value in the parcel, so the Parcel constructor must read back exactly
        // one int.
        dest.writeInt(actionId);
    }

    protected QimoOnlyActionData(Parcel in) {
        this(0);
        this.actionId = in.readInt();
    }

    public static final Creator<QimoOnlyActionData> CREATOR = new Creator<QimoOnlyActionData>() {
        @Override
        public QimoOnlyActionData createFromParcel(Parcel in) {
            return new QimoOnlyActionData(in);
        }

        @Override
        public QimoOnlyActionData[] newArray(int size) {
            return new QimoOnlyActionData[size];
        }
    };
}
