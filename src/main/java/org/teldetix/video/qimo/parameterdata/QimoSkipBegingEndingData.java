/*
 * Moves two flags, yes and ok, plus the inherited actionId, between JSON text and Android parcels.
 * parseData fills this same instance from JSON and returns it, and toJson writes the fields back
 * out. writeToParcel and the Parcel constructor carry only the two flags, in a fixed order.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoSkipBegingEndingData extends QimoParcelable {

	private boolean ok;
	private boolean yes;
	
	/**
	 * Takes yes first and ok second, the reverse of the field order; every constructor passes the
	 * same 4126 to the superclass.
	 */
	public QimoSkipBegingEndingData(boolean yes, boolean ok) {
		super(4126);
		this.ok = ok;
		this.yes = yes;
	}

	public QimoSkipBegingEndingData() {
		super(4126);
	}
	
	/**
	 * Returns this instance, not a copy. Empty input returns null with no field changed, and a key
	 * that is absent leaves its field as it was. On a JSONException it returns null, but fields
	 * read before the bad key stay changed: for {"actionId":3,"ok":"maybe"}, actionId becomes 3
	 * and then null is returned.
	 */
	@Override
	public PluginBaseData parseData(String data) {
		if(StringUtils.isEmpty(data))
			return null;
		QimoSkipBegingEndingData ret = this;
		try {
			JSONObject jo = new JSONObject(data);
			if(jo.has("actionId"))
				actionId = jo.getInt("actionId");
			if(jo.has("ok"))
				ok = jo.getBoolean("ok");
			if(jo.has("yes"))
				yes = jo.getBoolean("yes");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return ret;
	}
	
	@Override
	public String toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("yes", yes);
			jo.put("ok", ok);
			jo.put("actionId", actionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
	
	public boolean isOk() {
		return ok;
	}

	public boolean isYes() {
		return yes;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelTool.writeBooleanToParcel(dest, yes);
		ParcelTool.writeBooleanToParcel(dest, ok);
	}

	public static final Parcelable.Creator<QimoSkipBegingEndingData> CREATOR = new Parcelable.Creator<QimoSkipBegingEndingData>() {
		@Override
		public QimoSkipBegingEndingData createFromParcel(Parcel in) {
			return new QimoSkipBegingEndingData(in);
		}

		@Override
		public QimoSkipBegingEndingData[] newArray(int size) {
			return new QimoSkipBegingEndingData[size];
		}
	};

	protected QimoSkipBegingEndingData(Parcel in) {
		super(4126);
		yes = ParcelTool.readBooleanFromParcel(in);
		ok = ParcelTool.readBooleanFromParcel(in);
	}

}
