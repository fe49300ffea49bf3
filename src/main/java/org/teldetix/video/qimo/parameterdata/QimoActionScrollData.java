/*
 * Carries horizontal and vertical float offsets plus the inherited actionId, converting them to
 * and from JSON and an Android Parcel. parseData and toJson use the keys "offsetX", "offsetY" and
 * "actionId", while the Parcel holds just the two floats, offsetX first. CREATOR rebuilds
 * instances through the protected Parcel constructor, which reads the floats in the order
 * writeToParcel writes them.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 * 拖动遥控器 滚动界面
 *
 */
public class QimoActionScrollData extends QimoParcelable {

	private float offsetX;
	private float offsetY;
	
	public QimoActionScrollData(float offsetX, float offsetY) {
		super(4114);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	
	public QimoActionScrollData() {
		super(4114);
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
			if (jObj.has("offsetY")) {
				// getDouble also accepts a numeric string such as "1.5"; a value that is not
				// numeric throws, and the method returns null.
				offsetY = (float) jObj.getDouble("offsetY");
			}
			if (jObj.has("offsetX")) {
				offsetX = (float) jObj.getDouble("offsetX");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		// Returns this same instance, so a caller that parses into a shared object sees its fields
		// overwritten.
		return this;
	}

	@Override
	public String toJson() {
		JSONObject out = new JSONObject();
		try {
			out.put("offsetY", offsetY);
			out.put("offsetX", offsetX);
			out.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Key order in the output is not guaranteed; readers must look up values by name.
		return out.toString();
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public static final Parcelable.Creator<QimoActionScrollData> CREATOR = new Parcelable.Creator<QimoActionScrollData>() {

		@Override
		public QimoActionScrollData createFromParcel(Parcel in) {
			return new QimoActionScrollData(in);
		}

		@Override
		public QimoActionScrollData[] newArray(int size) {
			return new QimoActionScrollData[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Two floats, offsetX then offsetY, are the whole Parcel payload; actionId is not written.
		dest.writeFloat(offsetX);
		dest.writeFloat(offsetY);
	}
	
	protected QimoActionScrollData(Parcel in) {
		super(4114);
		offsetX = in.readFloat();
		offsetY = in.readFloat();
	}

}
