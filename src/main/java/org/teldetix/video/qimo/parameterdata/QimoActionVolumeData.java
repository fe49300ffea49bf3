/*
 * Carries a single up/down flag plus the inherited actionId, converting it to and from JSON and an
 * Android Parcel. parseData reads the "up" and "actionId" keys into this object, and toJson writes
 * them back. The Parcel holds only the flag, written and read through ParcelTool, and CREATOR
 * rebuilds instances through the protected Parcel constructor.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoActionVolumeData extends QimoParcelable {

	/**
	 * Defaults to false, so a no-argument instance that parses JSON without an "up" key reports
	 * false.
	 */
	private boolean up;

	public QimoActionVolumeData(boolean up) {
		super(4117);
		this.up = up;
	}

	public QimoActionVolumeData() {
		super(4117);
	}

	@Override
	public PluginBaseData parseData(String input) {

		if (StringUtils.isEmpty(input)) {
			// Empty input gives null before any parsing, and malformed JSON gives null from the
			// catch below.
			return null;
		}

		JSONObject jObj;

		try {
			jObj = new JSONObject(input);
			if (jObj.has("actionId")) {
				actionId = jObj.getInt("actionId");
			}
			if (jObj.has("up")) {
				up = jObj.getBoolean("up");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return this;
	}

	@Override
	public String toJson() {
		JSONObject out = new JSONObject();
		try {
			out.put("up", up);
			out.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	public boolean isUp() {
		return up;
	}

	public static final Parcelable.Creator<QimoActionVolumeData> CREATOR = new Parcelable.Creator<QimoActionVolumeData>() {

		@Override
		public QimoActionVolumeData createFromParcel(Parcel in) {
			return new QimoActionVolumeData(in);
		}

		@Override
		public QimoActionVolumeData[] newArray(int size) {
			return new QimoActionVolumeData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag is the only Parcel content and is read back by the matching ParcelTool call in
		// the Parcel constructor.
		ParcelTool.writeBooleanToParcel(dest, up);
	}

	protected QimoActionVolumeData(Parcel in) {
		super(4117);
		up = ParcelTool.readBooleanFromParcel(in);
	}

}
