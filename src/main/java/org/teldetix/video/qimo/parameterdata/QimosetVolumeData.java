/*
 * Carries an integer volume, an ok flag and the inherited actionId across JSON and Android
 * parcels. One constructor sets only volume and another only ok, leaving the other field at 0 or
 * false. parseData updates this same instance and returns it, and the parcel holds volume followed
 * by ok.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimosetVolumeData extends QimoParcelable {

	private int volume;
	private boolean ok;

	public QimosetVolumeData(int volume) {
		super(4129);
		this.volume = volume;
	}
	
	public QimosetVolumeData(boolean ok) {
		super(4129);
		this.ok = ok;
	}
	
	public QimosetVolumeData() {
		super(4129);
	}
	
	/**
	 * Fields change only for keys that are present. Empty input or a JSONException returns null,
	 * and values assigned before the failure remain, so {"ok":true,"volume":"loud"} sets ok and
	 * then returns null.
	 */
	@Override
	public PluginBaseData parseData(String data) {
		if(StringUtils.isEmpty(data))
			return null;
		QimosetVolumeData ret = this;
		try {
			JSONObject jo = new JSONObject(data);
			if(jo.has("actionId"))
				actionId = jo.getInt("actionId");
			if(jo.has("ok"))
				ok = jo.getBoolean("ok");
			if(jo.has("volume"))
				volume = jo.getInt("volume");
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
			jo.put("volume", volume);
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

	public int getVolume() {
		return volume;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the int before the boolean; the Parcel constructor below must keep this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(volume);
		ParcelTool.writeBooleanToParcel(dest, ok);
	}

	public static final Parcelable.Creator<QimosetVolumeData> CREATOR = new Parcelable.Creator<QimosetVolumeData>() {
		@Override
		public QimosetVolumeData createFromParcel(Parcel in) {
			return new QimosetVolumeData(in);
		}

		@Override
		public QimosetVolumeData[] newArray(int size) {
			return new QimosetVolumeData[size];
		}
	};

	/**
	 * Reads volume with readInt and then ok, mirroring writeToParcel.
	 */
	protected QimosetVolumeData(Parcel in) {
		super(4129);
		volume = in.readInt();
		ok = ParcelTool.readBooleanFromParcel(in);
	}

}
