/*
 * Carries a new name and an ok flag under the fixed action id 0x101d. parseData copies present
 * keys onto the object and returns it, or null for empty or malformed text; toJson writes name,
 * flag and action id; writeToParcel and the Parcel constructor move the name and then the flag.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**设备名修改参数信息类
 * rename_v2协议参数信息载体
*/
public class QimoRenameV2Data extends QimoParcelable{
    /**
     * Empty by default and stays empty after parsing text without newName, but the two-argument
     * constructor can store null, which toJson then omits.
     */
    private String newName = new String();
    private boolean ok = false;


    public QimoRenameV2Data(String name, boolean _ok){
        super(0x101d);
        ok = _ok;
        newName = name;
    }

    public QimoRenameV2Data(){
        super(0x101d);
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
            // An ok value that cannot be read as a boolean throws, and the method returns null
            // with actionId already applied if it was present.
            if(JsonObject.has("ok")){
                ok = JsonObject.getBoolean("ok");
            }
            if(JsonObject.has("newName")){
                newName = JsonObject.getString("newName");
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
            out.put("newName", newName);
            out.put("ok", ok);
            out.put("actionId",actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    public boolean isOk(){
        return ok;
    }

    public String getNewName(){
        return newName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then the flag through ParcelTool; the reading constructor must follow this
        // order. actionId is not carried and comes back as the fixed id.
        dest.writeString(newName);
        ParcelTool.writeBooleanToParcel(dest, ok);
    }

    protected QimoRenameV2Data(Parcel in) {
        super(0x101d);
        this.newName = in.readString();
        this.ok = ParcelTool.readBooleanFromParcel(in);
    }

    public static final Creator<QimoRenameV2Data> CREATOR = new Creator<QimoRenameV2Data>() {
        @Override
        public QimoRenameV2Data createFromParcel(Parcel in) {
            return new QimoRenameV2Data(in);
        }

        @Override
        public QimoRenameV2Data[] newArray(int size) {
            return new QimoRenameV2Data[size];
        }
    };
}
