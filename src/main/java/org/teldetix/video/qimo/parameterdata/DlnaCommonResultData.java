/*
 * Holds an action id and an integer result code, and converts them to and from JSON with parseData
 * and toJson and to and from an Android Parcel. The no-argument and Parcel constructors fix the
 * action id at 4352; the other constructors take it from the caller.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class DlnaCommonResultData extends QimoParcelable {
	/**
	 * createFromParcel hands off to the protected Parcel constructor, which must read fields in
	 * the same order that writeToParcel writes them.
	 */
	public static final Parcelable.Creator<DlnaCommonResultData> CREATOR = new Parcelable.Creator<DlnaCommonResultData>() {
		@Override
		public DlnaCommonResultData createFromParcel(Parcel in) {
			return new DlnaCommonResultData(in);
		}

		@Override
		public DlnaCommonResultData[] newArray(int size) {
			return new DlnaCommonResultData[size];
		}
	};

	int mResultCode = 0;

	public DlnaCommonResultData() {
		super(4352);
	}

	public DlnaCommonResultData(int action_Id) {
		super(action_Id);
	}

	public DlnaCommonResultData(int action_Id, int resultCode) {
		super(action_Id);
		mResultCode = resultCode;
	}

	protected DlnaCommonResultData(Parcel in) {
		super(4352);
		mResultCode = in.readInt();
	}

	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		// A missing key keeps the current value. If a later key fails to parse, fields set before
		// it stay changed even though null is returned.
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId"))
				actionId = jObj.getInt("actionId");
			if (jObj.has("resultCode"))
				mResultCode = jObj.getInt("resultCode");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return this;
	}

	@Override
	public String toJson() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("actionId", actionId);
			jObj.put("resultCode", mResultCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();

	}

	public void setResultCode(int resultCode) {
		mResultCode = resultCode;
	}

	public int getResultCode() {
		return mResultCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the result code is written here, so this must stay in step with the single readInt
		// in the Parcel constructor.
		dest.writeInt(mResultCode);
	}

}
