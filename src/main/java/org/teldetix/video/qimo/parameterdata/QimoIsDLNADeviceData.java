/*
 * Pairs a boolean result with an integer type under action code 4138 and converts them to and from
 * JSON and an Android Parcel. parseData and toJson share the keys "result", "type" and "actionId".
 * The parcel stores only type followed by result. The boolean and int constructors each fill one
 * field, leaving the other false or 0.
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
 * Check if it is a DLNA device</br>
 *
 */
public class QimoIsDLNADeviceData extends QimoParcelable {

	private boolean result;
	private int type;

	/**
	 * Android rebuilds instances from a Parcel through this static field, and createFromParcel
	 * hands the parcel to the protected constructor.
	 */
	public static final Parcelable.Creator<QimoIsDLNADeviceData> CREATOR = new Parcelable.Creator<QimoIsDLNADeviceData>() {
		public QimoIsDLNADeviceData createFromParcel(Parcel in) {
			return new QimoIsDLNADeviceData(in);
		}

		public QimoIsDLNADeviceData[] newArray(int size) {
			return new QimoIsDLNADeviceData[size];
		}
	};

	public QimoIsDLNADeviceData(boolean result) {
		super(4138);
		this.result = result;
	}

	public QimoIsDLNADeviceData(int type) {
		super(4138);
		this.type = type;
	}

	public QimoIsDLNADeviceData() {
		super(4138);
	}

	@Override
	public PluginBaseData parseData(String jsonStr) {
		// Input that StringUtils.isEmpty accepts returns null before any field is touched.
		if (StringUtils.isEmpty(jsonStr)) {
			return null;
		}
		try {
			JSONObject jo = new JSONObject(jsonStr);
			if (jo.has("actionId")) {
				actionId = jo.getInt("actionId");
			}
			// Keys that are missing leave their fields unchanged. A value of the wrong kind throws
			// JSONException, which makes the method return null, and fields assigned before the
			// failure stay changed.
			if (jo.has("result")) {
				result = jo.getBoolean("result");
			}
			if (jo.has("type")) {
				type = jo.getInt("type");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return this;
	}

	// {"result":false, "actionId":4138, "type":0}
	@Override
	public String toJson() {
		JSONObject output = new JSONObject();
		try {
			// Writes all three fields whatever their state, so an object that was never parsed
			// still gives result false and type 0 unless a constructor set one of them.
			output.put("result", result);
			output.put("actionId", actionId);
			output.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return output.toString();
	}

	/**
	 * @return the result
	 */
	public boolean isResult() {
		return result;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * Warning: You should read from parcel in the same sequence as you write to parcel below.
	 * If not, there will be some unpredictable error!
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		ParcelTool.writeBooleanToParcel(dest, result);
	}

	protected QimoIsDLNADeviceData(Parcel in) {
		super(4138);
		type = in.readInt();
		result = ParcelTool.readBooleanFromParcel(in);
	}
}
