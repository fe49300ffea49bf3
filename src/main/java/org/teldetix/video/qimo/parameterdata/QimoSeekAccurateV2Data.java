/*
 * Carries a seek position in ms and an ok flag under the fixed action id 0x101c. The JSON and
 * parcel forms hold the same two values; the JSON also holds actionId, the parcel does not.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 * 精准seek的协议载体类
 */
public class QimoSeekAccurateV2Data extends QimoParcelable {

    private boolean ok;
    /**
     * Defaults to 0 when neither a constructor argument nor a parsed ms key sets it; any int is
     * stored as given.
     */
    private int ms;



    public QimoSeekAccurateV2Data(boolean ok, int ms){
        super(0x101c);
        this.ok = ok;
        this.ms = ms;
    }
    public QimoSeekAccurateV2Data(){
        super(0x101c);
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
            if(JsonObject.has("ok")){
                ok = JsonObject.getBoolean("ok");
            }
            // A missing ms key keeps the previous value, and a value that cannot be read as an int
            // makes parseData return null after ok may already have been set.
            if(JsonObject.has("ms")){
                ms = JsonObject.getInt("ms");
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
            out.put("ok", ok);
            out.put("ms", ms);
            out.put("actionId", actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    public boolean isOk(){
        return ok;
    }

    public int getMs(){
        return ms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written ms first and ok second, the reverse of the constructor's argument order; the
        // Parcel constructor reads in this same order.
        dest.writeInt(ms);
        ParcelTool.writeBooleanToParcel(dest, ok);
    }

    protected QimoSeekAccurateV2Data(Parcel in) {
        super(0x101c);
        this.ms = in.readInt();
        this.ok = ParcelTool.readBooleanFromParcel(in);
    }

    public static final Creator<QimoSeekAccurateV2Data> CREATOR = new Creator<QimoSeekAccurateV2Data>() {
        @Override
        public QimoSeekAccurateV2Data createFromParcel(Parcel in) {
            return new QimoSeekAccurateV2Data(in);
        }

        @Override
        public QimoSeekAccurateV2Data[] newArray(int size) {
            return new QimoSeekAccurateV2Data[size];
        }
    };

}
