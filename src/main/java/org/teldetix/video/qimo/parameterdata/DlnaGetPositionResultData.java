/*
 * Reports a result code together with a long position, using the same JSON and Parcel round trip
 * as the other parameter-data classes. Every constructor fixes the action id at 4360, and
 * parseData may overwrite it from the JSON.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class DlnaGetPositionResultData extends QimoParcelable {
	public static final Parcelable.Creator<DlnaGetPositionResultData> CREATOR = new Parcelable.Creator<DlnaGetPositionResultData>() {
		@Override
		public DlnaGetPositionResultData createFromParcel(Parcel in) {
			return new DlnaGetPositionResultData(in);
		}

		@Override
		public DlnaGetPositionResultData[] newArray(int size) {
			return new DlnaGetPositionResultData[size];
		}
	};

	int mResultCode = 0;
	/**
	 * Held as a long and read with getLong, so positions beyond the int range survive both the
	 * JSON and the Parcel round trips.
	 */
	long mPosition = 0;

	public DlnaGetPositionResultData() {
		super(4360);
	}

	public DlnaGetPositionResultData(int resultCode, long position) {
		super(4360);
		mPosition = position;
		mResultCode = resultCode;
	}

	protected DlnaGetPositionResultData(Parcel in) {
		super(4360);
		mResultCode = in.readInt();
		mPosition = in.readLong();
	}

	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		// Each key is optional. For input {"position":5000}, only mPosition changes, to 5000, and
		// the result code keeps its prior value.
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId"))
				actionId = jObj.getInt("actionId");
			if (jObj.has("resultCode"))
				mResultCode = jObj.getInt("resultCode");
			if (jObj.has("position"))
				mPosition = jObj.getLong("position");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return this;
	}

	@Override
	public String toJson() {
		JSONObject jObj = new JSONObject();
		// A JSONException here is only logged, so the returned string may hold fewer keys than
		// expected.
		try {
			jObj.put("actionId", actionId);
			jObj.put("resultCode", mResultCode);
			jObj.put("position", mPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}

	public int getResultCode() {
		return mResultCode;
	}

	public long getPosition() {
		return mPosition;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int-then-long order must match the reads in the Parcel constructor; swapping them
		// would misread both fields.
		dest.writeInt(mResultCode);
		dest.writeLong(mPosition);
	}

}
