/*
 * Holds a skip flag and a success flag, along with the inherited actionId, and converts them to
 * and from JSON and Android parcels. parseData overwrites fields on this object only for keys that
 * are present, and toJson emits all three keys. Only skip and success go through a parcel: skip is
 * written first and read back first.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoSkipQueryV2Data extends QimoParcelable {
	private boolean success;
	private boolean skip;
	
	/**
	 * Takes skip first and success second; each constructor gives the superclass the same value,
	 * 4127.
	 */
	public QimoSkipQueryV2Data(boolean skip, boolean success) {
		super(4127);
		this.success = success;
		this.skip = skip;
	}

	public QimoSkipQueryV2Data() {
		super(4127);
	}
	
	/**
	 * Null for empty input or for a JSONException; otherwise this same object is returned, updated
	 * in place. If a later key fails, the keys already read stay changed.
	 */
	@Override
	public PluginBaseData parseData(String data) {
		if(StringUtils.isEmpty(data))
			return null;
		QimoSkipQueryV2Data ret = this;
		
		try {
			JSONObject jo = new JSONObject(data);
			if(jo.has("actionId"))
				actionId = jo.getInt("actionId");
			if(jo.has("success"))
				success = jo.getBoolean("success");
			if(jo.has("skip"))
				skip = jo.getBoolean("skip");			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return ret;
	}
	
	/**
	 * A failing put is printed and the JSON built so far is returned, so the result is never null.
	 */
	@Override
	public String toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("skip", skip);
			jo.put("success", success);
			jo.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
	
	public boolean isSuccess() {
		return success;
	}

	public boolean isSkip() {
		return skip;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelTool.writeBooleanToParcel(dest, skip);
		ParcelTool.writeBooleanToParcel(dest, success);
	}
	
	public static final Parcelable.Creator<QimoSkipQueryV2Data> CREATOR = new Parcelable.Creator<QimoSkipQueryV2Data>() {
		@Override
		public QimoSkipQueryV2Data createFromParcel(Parcel in) {
			return new QimoSkipQueryV2Data(in);
		}

		@Override
		public QimoSkipQueryV2Data[] newArray(int size) {
			return new QimoSkipQueryV2Data[size];
		}
	};

	/**
	 * Rebuilds the object through CREATOR, reading skip and then success to mirror writeToParcel.
	 */
	protected QimoSkipQueryV2Data(Parcel in) {
		super(4127);
		skip = ParcelTool.readBooleanFromParcel(in);
		success = ParcelTool.readBooleanFromParcel(in);
	}
}
