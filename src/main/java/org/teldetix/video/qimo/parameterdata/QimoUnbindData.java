/*
 * Carries one string, from, together with the inherited actionId, through JSON and through Android
 * parcels. Only from is written to a parcel. parseData fills this instance in place and returns
 * it.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class QimoUnbindData extends QimoParcelable {
	/**
	 * Starts as an empty string, so getFrom on a default-constructed instance returns "" rather
	 * than null.
	 */
	private String from = new String();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(from);
	}

	public static final Parcelable.Creator<QimoUnbindData> CREATOR = new Parcelable.Creator<QimoUnbindData>() {
		@Override
		public QimoUnbindData createFromParcel(Parcel in) {
			return new QimoUnbindData(in);
		}

		@Override
		public QimoUnbindData[] newArray(int size) {
			return new QimoUnbindData[size];
		}
	};

	/**
	 * Reads back the single string that writeToParcel wrote; the code 4337 matches the other
	 * constructors.
	 */
	protected QimoUnbindData(Parcel in) {
		super(4337);
		from = in.readString();
	}

	public QimoUnbindData() {
		super(4337);
	}

	public QimoUnbindData(String from) {
		super(4337);
		this.from = from;
	}

	public String getFrom() {
		return from;
	}


	/**
	 * Returns null for empty text or bad JSON. A key that is missing keeps the current value, so
	 * parsing {"actionId":2} leaves from as it was.
	 */
	@Override
	public PluginBaseData parseData(String data) {
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		QimoUnbindData ret = this;
		try {
			JSONObject jo = new JSONObject(data);
			if (jo.has("actionId"))
				actionId = jo.getInt("actionId");
			if (jo.has("from"))
				from = jo.getString("from");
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
			jo.put("actionId", actionId);
			jo.put("from", from);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

}
