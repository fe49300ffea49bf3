/*
 * Describes playback state: a result code, path, title, integer state, long duration and rate
 * string, all carried through JSON and a Parcel. Every constructor fixes the action id at 4361.
 * parseData fills only the keys present, while toJson writes all seven keys.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class DlnaGetStateResultData extends QimoParcelable {
	public static final Parcelable.Creator<DlnaGetStateResultData> CREATOR = new Parcelable.Creator<DlnaGetStateResultData>() {
		@Override
		public DlnaGetStateResultData createFromParcel(Parcel in) {
			return new DlnaGetStateResultData(in);
		}

		@Override
		public DlnaGetStateResultData[] newArray(int size) {
			return new DlnaGetStateResultData[size];
		}
	};

	int mResultCode = 0;
	/**
	 * Starts at 3 rather than 0, so an object built with the no-argument constructor, or parsed
	 * from JSON without a state key, reports 3.
	 */
	int mState = 3;
	long mDuration = 0;
	String mPath = "";
	String mTitle = "";
	String mRate = "";

	public DlnaGetStateResultData() {
		super(4361);
	}

	/**
	 * Leaves mRate at the empty string; the six-argument form is the one that sets it.
	 */
	public DlnaGetStateResultData(int resultCode, String path, String title,
			int state, long duration) {
		super(4361);
		mResultCode = resultCode;
		mPath = path;
		mTitle = title;
		mState = state;
		mDuration = duration;
	}

	public DlnaGetStateResultData(int resultCode, String path, String title,
			int state, long duration, String rate) {
		super(4361);
		mResultCode = resultCode;
		mPath = path;
		mTitle = title;
		mState = state;
		mDuration = duration;
		mRate = rate;
	}

	/**
	 * Reads int, int, long, then three strings, which is exactly the order writeToParcel uses;
	 * each string is read back as written, null included.
	 */
	protected DlnaGetStateResultData(Parcel in) {
		super(4361);
		mResultCode = in.readInt();
		mState = in.readInt();
		mDuration = in.readLong();
		mPath = in.readString();
		mTitle = in.readString();
		mRate = in.readString();
	}

	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		// If, say, duration holds a non-numeric string, getLong throws after path, title and state
		// were already assigned. The object is then partly updated while null is returned.
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId"))
				actionId = jObj.getInt("actionId");
			if (jObj.has("resultCode"))
				mResultCode = jObj.getInt("resultCode");
			if (jObj.has("path"))
				mPath = jObj.getString("path");
			if (jObj.has("title"))
				mTitle = jObj.getString("title");
			if (jObj.has("state"))
				mState = jObj.getInt("state");
			if (jObj.has("duration"))
				mDuration = jObj.getLong("duration");
			if (jObj.has("rate"))
				mRate = jObj.getString("rate");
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
			jObj.put("actionId", actionId);
			jObj.put("resultCode", mResultCode);
			// The org.json put drops a key whose value is null, so a null path, title or rate is
			// absent from the output instead of being written as null.
			jObj.put("path", mPath);
			jObj.put("title", mTitle);
			jObj.put("state", mState);
			jObj.put("duration", mDuration);
			jObj.put("rate", mRate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}

	public int getResultCode() {
		return mResultCode;
	}

	public String getPath() {
		return mPath;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getState() {
		return mState;
	}

	public long getDuration() {
		return mDuration;
	}

	public String getRate() {
		return mRate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mResultCode);
		dest.writeInt(mState);
		dest.writeLong(mDuration);
		dest.writeString(mPath);
		dest.writeString(mTitle);
		dest.writeString(mRate);
	}

}
