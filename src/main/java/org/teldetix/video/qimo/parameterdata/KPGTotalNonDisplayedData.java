/*
 * Carries a single integer count along with the inherited actionId, converting it to and from JSON
 * and an Android Parcel. parseData fills an existing instance from a JSON string, and toJson
 * writes the same keys back. Only num goes into the Parcel, and CREATOR rebuilds the object
 * through the protected Parcel constructor.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class KPGTotalNonDisplayedData extends QimoParcelable{
	
	private int num = 0;
	
	public KPGTotalNonDisplayedData() {
		super(4146);
	}
	
	public KPGTotalNonDisplayedData(int num) {
		super(4146);
		this.num = num;
	}
	
	protected KPGTotalNonDisplayedData(Parcel in) {
		super(4146);
		num = in.readInt();
	}

	@Override
	public PluginBaseData parseData(String input) {
		// Empty input gives null before any parsing. A key that is absent leaves the current
		// value, so a no-argument instance that parses {"actionId":1} keeps num at 0.
		if (StringUtils.isEmpty(input)) {
			return null;
		}
		JSONObject jObj;
		try {
			jObj = new JSONObject(input);
			if (jObj.has("actionId")) {
				actionId = jObj.getInt("actionId");
			}
			if (jObj.has("num")) {
				num = jObj.getInt("num");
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
			out.put("num", num);
			out.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSONException is caught, so a string is always returned, holding whichever keys were
		// written before any failure.
		return out.toString();
	}
	
	public int getNum() {
		return num;
	}
	
	public static final Parcelable.Creator<KPGTotalNonDisplayedData> CREATOR = new Parcelable.Creator<KPGTotalNonDisplayedData>() {

		@Override
		public KPGTotalNonDisplayedData createFromParcel(Parcel in) {
			return new KPGTotalNonDisplayedData(in);
		}

		@Override
		public KPGTotalNonDisplayedData[] newArray(int size) {
			return new KPGTotalNonDisplayedData[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The only value parcelled; the Parcel constructor reads it back as the single int.
		dest.writeInt(num);
	}
}
