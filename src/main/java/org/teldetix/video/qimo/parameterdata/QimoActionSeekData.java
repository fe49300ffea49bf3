/*
 * Carries a float seek amount and a direction flag plus the inherited actionId, converting them to
 * and from JSON and an Android Parcel. parseData fills an existing instance from JSON, and toJson
 * writes the same keys back. The boolean goes through ParcelTool helpers, placed after the float
 * on both the write and the read side, and CREATOR builds instances through the protected Parcel
 * constructor.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoActionSeekData extends QimoParcelable {

	private float value;
	private boolean forward;

	public QimoActionSeekData(float value, boolean forward) {
		super(4116);
		this.value = value;
		this.forward = forward;
	}

	public QimoActionSeekData() {
		super(4116);
	}

	@Override
	public PluginBaseData parseData(String input) {

		if (StringUtils.isEmpty(input)) {
			return null;
		}

		JSONObject jObj;

		try {
			jObj = new JSONObject(input);
			if (jObj.has("actionId")) {
				actionId = jObj.getInt("actionId");
			}
			if (jObj.has("value")) {
				// The number is read as double and narrowed to float; fractional values such as
				// 12.5 are kept.
				value = (float) jObj.getDouble("value");
			}
			if (jObj.has("forward")) {
				// getBoolean accepts a JSON boolean or the strings "true" and "false"; any other
				// value throws, and the method returns null.
				forward = jObj.getBoolean("forward");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Fields assigned before the failing key keep their new values even though null is
			// returned.
			return null;
		}

		return this;
	}

	@Override
	public String toJson() {
		JSONObject out = new JSONObject();
		try {
			out.put("value", value);
			out.put("forward", forward);
			out.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	public float getValue() {
		return value;
	}

	public boolean isForward() {
		return forward;
	}

	public static final Parcelable.Creator<QimoActionSeekData> CREATOR = new Parcelable.Creator<QimoActionSeekData>() {

		@Override
		public QimoActionSeekData createFromParcel(Parcel in) {
			return new QimoActionSeekData(in);
		}

		@Override
		public QimoActionSeekData[] newArray(int size) {
			return new QimoActionSeekData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(value);
		// The flag is written after the float, and the Parcel constructor reads it back in that
		// position through the matching ParcelTool reader.
		ParcelTool.writeBooleanToParcel(dest, forward);
	}

	protected QimoActionSeekData(Parcel in) {
		super(4116);
		value = in.readFloat();
		forward = ParcelTool.readBooleanFromParcel(in);
	}
}
