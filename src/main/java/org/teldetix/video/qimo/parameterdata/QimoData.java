/*
 * Carries a connection flag and a tag string between JSON text and Android parcels. parseData
 * fills the fields from a JSON object, and toJson writes the action id, flag and tag back out.
 * writeToParcel and the Parcel constructor move only the tag and the flag. A parcelled copy
 * therefore gets the fixed base value 4336 rather than any parsed action id.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;

public class QimoData extends QimoParcelable {
    /**
     * Starts as an empty string, so a default-built object returns non-null from getTag until a
     * constructor argument or a parsed value replaces it.
     */
    private String tag = new String();
    private boolean connected;

    public static final Parcelable.Creator<QimoData> CREATOR = new Parcelable.Creator<QimoData>() {

        @Override
        public QimoData createFromParcel(Parcel source) {
            return new QimoData(source);
        }

        @Override
        public QimoData[] newArray(int size) {
            return new QimoData[size];
        }
    };

    public QimoData() {
        super(4336);
    }

    protected QimoData(Parcel in) {
        super(4336);
        // Reads must follow the order that writeToParcel writes: tag first, then the flag through
        // the ParcelTool pair.
        tag = in.readString();
        connected = ParcelTool.readBooleanFromParcel(in);
    }

    public QimoData(boolean connected, String tag) {
        super(4336);
        this.connected = connected;
        this.tag = tag;
    }

    @Override
    public PluginBaseData parseData(String dataString) {
        // Keys missing from the JSON leave their field unchanged. A JSONException returns null;
        // causes include an empty string, text that is not an object, or a "connected" value that
        // is not a boolean. Fields set before the failing key keep their new values.
        PluginBaseData ret = this;
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            if (jsonObject.has("actionId")) {
                this.actionId = jsonObject.getInt("actionId");
            }
            if (jsonObject.has("connected")) {
                this.connected = jsonObject.getBoolean("connected");
            }

            if (jsonObject.has("tag")) {
                this.tag = jsonObject.getString("tag");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    @Override
    public String toJson(){
		JSONObject j = new JSONObject();
		try {
		    j.put("actionId", actionId);
            j.put("connected", connected);
            j.put("tag", tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j.toString();
	}

    public boolean isConnected() {
        return connected;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor.
        dest.writeString(tag);
        ParcelTool.writeBooleanToParcel(dest, connected);
    }
}
