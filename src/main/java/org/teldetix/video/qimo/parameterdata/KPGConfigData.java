/*
 * Carries one on/off flag with the action id fixed at 4144. It converts the flag to and from JSON
 * under the key enabled, and to and from a Parcel through the ParcelTool boolean helpers.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class KPGConfigData extends QimoParcelable {
	public static final Parcelable.Creator<KPGConfigData> CREATOR = new Parcelable.Creator<KPGConfigData>() {
		@Override
		public KPGConfigData createFromParcel(Parcel in) {
			return new KPGConfigData(in);
		}

		@Override
		public KPGConfigData[] newArray(int size) {
			return new KPGConfigData[size];
		}
	};
	
	private boolean mEnabled = false;
	
	public KPGConfigData() {
		super(4144);
	}
	
	/**
	 * Must use the ParcelTool reader that pairs with writeBooleanToParcel in writeToParcel, since
	 * ParcelTool defines how the flag is encoded.
	 */
	protected KPGConfigData(Parcel in) {
		super(4144);
		mEnabled = ParcelTool.readBooleanFromParcel(in);
	}
	
	public KPGConfigData(boolean enabled) {
		super(4144);
		mEnabled = enabled;
	}
	
	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId")) {
				actionId = jObj.getInt("actionId");
			}
			// getBoolean throws on a value it cannot convert to a boolean. The method then returns
			// null, with actionId possibly already updated.
			if (jObj.has("enabled")) {
				mEnabled = jObj.getBoolean("enabled");
			}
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
			jObj.put("enabled", mEnabled);
			jObj.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the flag is parceled, so a restored object always reports action id 4144.
		ParcelTool.writeBooleanToParcel(dest, mEnabled);
	}

}
