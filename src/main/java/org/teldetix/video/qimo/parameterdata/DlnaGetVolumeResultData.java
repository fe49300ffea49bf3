/*
 * Reports a result code with a volume percentage, using the same JSON and Parcel round trip as the
 * other result classes, with the action id fixed at 4358 by every constructor.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class DlnaGetVolumeResultData extends QimoParcelable {
	public static final Parcelable.Creator<DlnaGetVolumeResultData> CREATOR = new Parcelable.Creator<DlnaGetVolumeResultData>() {
		@Override
		public DlnaGetVolumeResultData createFromParcel(Parcel in) {
			return new DlnaGetVolumeResultData(in);
		}

		@Override
		public DlnaGetVolumeResultData[] newArray(int size) {
			return new DlnaGetVolumeResultData[size];
		}
	};

	int mResultCode = 0;
	int mPercent = 0;
	
	public DlnaGetVolumeResultData() {
		super(4358);
	}
	
	/**
	 * The percent is stored as given. Nothing here clamps it to 0–100, so 150 or -5 passes through
	 * JSON and the Parcel unchanged.
	 */
	public DlnaGetVolumeResultData(int resultCode, int percnet) {
		super(4358);
		mResultCode = resultCode;
		mPercent = percnet;
	}

	protected DlnaGetVolumeResultData(Parcel in) {
		super(4358);
		mResultCode = in.readInt();
		mPercent = in.readInt();
	}

	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		// Absent keys keep their prior values. A JSONException makes the method return null after
		// any earlier fields have already been overwritten.
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId"))
				actionId = jObj.getInt("actionId");
			if (jObj.has("resultCode"))
				mResultCode = jObj.getInt("resultCode");
			if (jObj.has("percent"))
				mPercent = jObj.getInt("percent");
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
			jObj.put("percent", mPercent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}

	public int getResultCode() {
		return mResultCode;
	}

	public int getPercent() {
		return mPercent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as two ints in the order the Parcel constructor reads them. The action id is not
		// written and comes back as 4358.
		dest.writeInt(mResultCode);
		dest.writeInt(mPercent);
	}

}
