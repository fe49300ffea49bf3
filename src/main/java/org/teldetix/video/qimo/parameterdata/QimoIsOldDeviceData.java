/*
 * Carries a boolean result and an integer type under action code 4109, converted to and from JSON
 * and an Android Parcel. JSON holds "result", "type" and "actionId", while the parcel holds only
 * type and then result. parseData returns this on success, so the call can be chained, and returns
 * null on empty input or any JSONException.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoIsOldDeviceData extends QimoParcelable {
	private boolean result;
	private int type;

	public static final Parcelable.Creator<QimoIsOldDeviceData> CREATOR = new Parcelable.Creator<QimoIsOldDeviceData>() {
		public QimoIsOldDeviceData createFromParcel(Parcel in) {
			return new QimoIsOldDeviceData(in);
		}

		public QimoIsOldDeviceData[] newArray(int size) {
			return new QimoIsOldDeviceData[size];
		}
	};

	public QimoIsOldDeviceData(boolean result) {
		super(4109);
		this.result = result;
	}

	/**
	 * Sets only type; result stays false until parsing or the parcel sets it.
	 */
	public QimoIsOldDeviceData(int type) {
		super(4109);
		this.type = type;
	}

	public QimoIsOldDeviceData() {
		super(4109);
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
			// Fields are written in key order as they are read. A failure on "type" therefore
			// leaves actionId and result already changed even though the method returns null.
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

	// {"result":false, "actionId":4109, "type":0}
	@Override
	public String toJson() {
		JSONObject output = new JSONObject();
		try {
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

	/**
	 * The action code comes from the constructor and not from the parcel, which holds only type
	 * and result.
	 */
	protected QimoIsOldDeviceData(Parcel in) {
		super(4109);
		type = in.readInt();
		result = ParcelTool.readBooleanFromParcel(in);
	}
}
