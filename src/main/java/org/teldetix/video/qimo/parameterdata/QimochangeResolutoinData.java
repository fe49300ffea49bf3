/*
 * Carries a resolution string, res, a result flag and the inherited actionId between JSON and
 * Android parcels. Each constructor besides the default one sets just one of the two fields and
 * leaves the other at its default ("" or false). parseData updates this object in place, and the
 * parcel holds res followed by the flag.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimochangeResolutoinData extends QimoParcelable {
	private String res = new String();
	private boolean resultValue;

	public QimochangeResolutoinData() {
		super(4111);
	}

	public QimochangeResolutoinData(String res) {
		super(4111);
		this.res = res;
	}
	public QimochangeResolutoinData(boolean result) {
		super(4111);
		this.resultValue = result;
	}

	public String getRes() {
		return res;
	}
	
	/**
	 * Returns the flag's value itself, not whether it was present, so both an absent flag and a
	 * false flag give false.
	 */
	public boolean hasResultValue(){
		return resultValue;
	}
	/**
	 * Unlike the other keys, result is read with optBoolean, which gives false instead of throwing
	 * when the value is not a boolean. So {"result":"x"} yields false, whereas a bad actionId or
	 * res still makes the method return null.
	 */
	@Override
	public PluginBaseData parseData(String data) {
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		QimochangeResolutoinData ret = this;
		try {
			JSONObject jo = new JSONObject(data);
			if (jo.has("actionId"))
				actionId = jo.getInt("actionId");
			if (jo.has("res"))
				res = jo.getString("res");
			if(jo.has("result"))
				resultValue = jo.optBoolean("result");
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
			jo.put("res", res);
			jo.put("actionId", actionId);
			jo.put("result", resultValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(res);
		ParcelTool.writeBooleanToParcel(dest, resultValue);
	}

	public static final Parcelable.Creator<QimochangeResolutoinData> CREATOR = new Parcelable.Creator<QimochangeResolutoinData>() {
		@Override
		public QimochangeResolutoinData createFromParcel(Parcel in) {
			return new QimochangeResolutoinData(in);
		}

		@Override
		public QimochangeResolutoinData[] newArray(int size) {
			return new QimochangeResolutoinData[size];
		}
	};

	/**
	 * Reads res and then the flag, matching the order in writeToParcel; a null res written to the
	 * parcel comes back as null here.
	 */
	protected QimochangeResolutoinData(Parcel in) {
		super(4111);
		res = in.readString();
		resultValue = ParcelTool.readBooleanFromParcel(in);
	}
}
