/*
 * Carries one integer timestamp for a seek request, serialized to JSON under the key timestamp and
 * to a Parcel as one int. Every constructor fixes the action id at 4359.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class DlnaSeekData extends QimoParcelable {
	public static final Parcelable.Creator<DlnaSeekData> CREATOR = new Parcelable.Creator<DlnaSeekData>() {
		@Override
		public DlnaSeekData createFromParcel(Parcel in) {
			return new DlnaSeekData(in);
		}

		@Override
		public DlnaSeekData[] newArray(int size) {
			return new DlnaSeekData[size];
		}
	};

	/**
	 * Held as an int, unlike the long position in the position result, so its values cap at
	 * 2147483647.
	 */
	int mTimestamp = 0;

	public DlnaSeekData() {
		super(4359);
	}

	public DlnaSeekData(int ms) {
		super(4359);
		mTimestamp = ms;

	}

	protected DlnaSeekData(Parcel in) {
		super(4359);
		mTimestamp = in.readInt();
	}

	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		// Without a timestamp key the current value is kept, so parsing {"actionId":4359} on a new
		// object leaves the timestamp at 0.
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId"))
				actionId = jObj.getInt("actionId");
			if (jObj.has("timestamp"))
				mTimestamp = jObj.getInt("timestamp");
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
			jObj.put("timestamp", mTimestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}

	public int getTimestamp() {
		return mTimestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the timestamp is parceled; the Parcel constructor restores the action id as 4359.
		dest.writeInt(mTimestamp);

	}

}
