/*
 * Carries a request to play a path with a title, plus tvid and aid strings and an integer quality,
 * through JSON and a Parcel. Every constructor fixes the action id at 4353. The two-argument
 * constructor leaves tvid and aid empty and the quality at Integer.MIN_VALUE.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

public class DlnaPushUrlData extends QimoParcelable {
	public static final Parcelable.Creator<DlnaPushUrlData> CREATOR = new Parcelable.Creator<DlnaPushUrlData>() {
		@Override
		public DlnaPushUrlData createFromParcel(Parcel in) {
			return new DlnaPushUrlData(in);
		}

		@Override
		public DlnaPushUrlData[] newArray(int size) {
			return new DlnaPushUrlData[size];
		}
	};

	String mTvid = "";
	String mAid = "";
	String mPath = "";
	String mTitle = "";
	/**
	 * Integer.MIN_VALUE stays in place unless a constructor or a "q" key supplies a value, so a
	 * quality of 0 can be told apart from one never supplied.
	 */
	int mQuality = Integer.MIN_VALUE;

	public DlnaPushUrlData() {
		super(4353);
	}

	/**
	 * Reads tvid, aid, path, title, then quality, matching writeToParcel; any reordering on one
	 * side must be repeated on the other.
	 */
	protected DlnaPushUrlData(Parcel in) {
		super(4353);
		mTvid = in.readString();
		mAid = in.readString();
		mPath = in.readString();
		mTitle = in.readString();
		mQuality = in.readInt();
	}

	public DlnaPushUrlData(String path, String title) {
		super(4353);
		mPath = path;
		mTitle = title;
	}

	public DlnaPushUrlData(String tvid, String aid, String path, String title,
			int q) {
		super(4353);
		mTvid = tvid;
		mAid = aid;
		mPath = path;
		mTitle = title;
		mQuality = q;
	}

	@Override
	public PluginBaseData parseData(String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			return null;
		}
		try {
			JSONObject jObj = new JSONObject(rawData);
			if (jObj.has("actionId"))
				actionId = jObj.getInt("actionId");
			if (jObj.has("path"))
				mPath = jObj.getString("path");
			if (jObj.has("title"))
				mTitle = jObj.getString("title");
			if (jObj.has("tvid"))
				mTvid = jObj.getString("tvid");
			if (jObj.has("aid"))
				mAid = jObj.getString("aid");
			// The short key "q" maps to mQuality, and toJson writes the same key, so both sides
			// must change together.
			if (jObj.has("q"))
				mQuality = jObj.getInt("q");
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
			jObj.put("path", mPath);
			jObj.put("title", mTitle);
			jObj.put("tvid", mTvid);
			jObj.put("aid", mAid);
			// For new DlnaPushUrlData("p", "t"), the output carries q as -2147483648, alongside
			// actionId 4353 and empty tvid and aid.
			jObj.put("q", mQuality);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}

	public String getPath() {
		return mPath;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getTvid() {
		return mTvid;
	}

	public String getAid() {
		return mAid;
	}

	public int getQuality() {
		return mQuality;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTvid);
		dest.writeString(mAid);
		dest.writeString(mPath);
		dest.writeString(mTitle);
		dest.writeInt(mQuality);
	}

}
