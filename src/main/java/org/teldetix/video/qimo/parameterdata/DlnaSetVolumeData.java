/*
 * Carries a requested volume percentage, with the action id fixed at 4357 by every constructor. It
 * converts the value to and from JSON under the key percent, and to and from a Parcel as one int.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class DlnaSetVolumeData extends QimoParcelable {
	public static final Parcelable.Creator<DlnaSetVolumeData> CREATOR = new Parcelable.Creator<DlnaSetVolumeData>() {
		@Override
		public DlnaSetVolumeData createFromParcel(Parcel in) {
			return new DlnaSetVolumeData(in);
		}

		@Override
		public DlnaSetVolumeData[] newArray(int size) {
			return new DlnaSetVolumeData[size];
		}
	};

	int mPercent = 0;

	public DlnaSetVolumeData() {
		super(4357);
	}

	/**
	 * No range check is made here or in parseData, so any int, negatives included, is stored as
	 * given.
	 */
	public DlnaSetVolumeData(int percent) {
		super(4357);
		mPercent = percent;
	}

	protected DlnaSetVolumeData(Parcel in) {
		super(4357);
		mPercent = in.readInt();
	}

	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		// A missing percent key leaves the field unchanged, while malformed JSON or a non-numeric
		// percent returns null.
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId"))
				actionId = jObj.getInt("actionId");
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
			// Key order does not matter to parseData, which looks keys up by name.
			jObj.put("percent", mPercent);
			jObj.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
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
		dest.writeInt(mPercent);
	}

}
