/*
 * Wraps one integer version number together with the inherited actionId for passing as JSON text
 * or through an Android Parcel. parseData fills this object from a JSON string and returns it, or
 * returns null on empty or malformed input. toJson emits the "version" and "actionId" keys.
 * writeToParcel and the protected Parcel constructor exchange only the version int, and CREATOR
 * uses that constructor.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class PluginVersionData extends QimoParcelable {
    /**
     * -1 marks a version that was never set; a no-argument instance that parses JSON with no
     * "version" key still reports -1.
     */
    private int version = -1;

    public PluginVersionData() {
        super(4160);
    }
    
    public PluginVersionData(int v) {
        super(4160);
        this.version = v;
    }
    
    protected PluginVersionData(Parcel in) {
        super(4160);
        version = in.readInt();
    }

    @Override
    public PluginBaseData parseData(String input) {
        if (StringUtils.isEmpty(input)) {
            return null;
        }
        JSONObject jObj;
        try {
            jObj = new JSONObject(input);
            if (jObj.has("actionId")) {
                actionId = jObj.getInt("actionId");
            }
            if (jObj.has("version")) {
                // getInt also accepts a numeric string, so {"version":"3"} sets version to 3,
                // while a value that is not a number throws and the method returns null.
                version = jObj.getInt("version");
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
            out.put("version", version);
            out.put("actionId", actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A put failure is only printed, so the returned string may lack keys written after the
        // failure.
        return out.toString();
    }
    
    public int getVersion() {
        return version;
    }
    
    public static final Parcelable.Creator<PluginVersionData> CREATOR = new Parcelable.Creator<PluginVersionData>() {

        @Override
        public PluginVersionData createFromParcel(Parcel in) {
            return new PluginVersionData(in);
        }

        @Override
        public PluginVersionData[] newArray(int size) {
            return new PluginVersionData[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single int read back by the Parcel constructor; actionId does not go into the
        // Parcel.
        dest.writeInt(version);
    }

}
