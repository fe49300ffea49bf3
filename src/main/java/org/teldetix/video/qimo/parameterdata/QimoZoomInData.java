/*
 * Wraps a single result flag, plus the inherited actionId, and moves it through JSON and Android
 * parcels. parseData updates this object in place and returns it, toJson writes both values back
 * out, and the parcel holds only result.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoZoomInData extends QimoParcelable {
	private boolean result;

	/**
	 * Every constructor passes 4122 to the superclass, so all instances, however they are built,
	 * carry the same code.
	 */
	public QimoZoomInData(boolean result) {
		super(4122);
		this.result = result;
	}

	public QimoZoomInData() {
		super(4122);
	}
	
	/**
	 * Returns this object after setting only the keys that are present. It returns null for empty
	 * input or when a key holds the wrong type, for example "result":5 with getBoolean.
	 */
	@Override
	public PluginBaseData parseData(String data) {
		if(StringUtils.isEmpty(data))
			return null;
		QimoZoomInData ret = this;
		
		try {
			JSONObject jo = new JSONObject(data);
			if(jo.has("actionId"))
				actionId = jo.getInt("actionId");
			if(jo.has("result"))
				result = jo.getBoolean("result");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return ret;
	}
	
	@Override
	public String toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("result", result);
			jo.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
	
	public boolean isResult() {
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The parcel carries result alone; the Parcel constructor reads exactly one boolean back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelTool.writeBooleanToParcel(dest, result);
	}

	public static final Parcelable.Creator<QimoZoomInData> CREATOR = new Parcelable.Creator<QimoZoomInData>() {
		@Override
		public QimoZoomInData createFromParcel(Parcel in) {
			return new QimoZoomInData(in);
		}

		@Override
		public QimoZoomInData[] newArray(int size) {
			return new QimoZoomInData[size];
		}
	};

	protected QimoZoomInData(Parcel in) {
		super(4122);
		result = ParcelTool.readBooleanFromParcel(in);
	}
}
