/*
 * Wraps one video description under action code 4136 for transfer as JSON and through an Android
 * Parcel. In JSON the video travels under the key "video" as a string that holds its own JSON
 * text. toJson produces that string from QimoVideoDesc.toJsonString, and parseData turns it back
 * through fromJsonString. parseVideoJson accepts bare video JSON by building that envelope first,
 * and the parcel form carries only the video object.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.businessdata.QimoVideoDesc;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 * To return the video which is playing on the remote device.
 *
 */
public class QimoGetVideoData extends QimoParcelable {

	public QimoVideoDesc mCurrVideo = new QimoVideoDesc();

	public static final Parcelable.Creator<QimoGetVideoData> CREATOR = new Parcelable.Creator<QimoGetVideoData>()
	{
		public QimoGetVideoData createFromParcel(Parcel in)
		{
			return new QimoGetVideoData(in);
		}

		public QimoGetVideoData[] newArray(int size)
		{
			return new QimoGetVideoData[size];
		}
	};

	public QimoGetVideoData() {
		super(4136);
	}

	protected QimoGetVideoData(Parcel in) {
		super(4136);

		// Passing the class loader of QimoVideoDesc lets the Parcel find that type's Creator while
		// reading.
		mCurrVideo = in.readParcelable(QimoVideoDesc.class.getClassLoader());
	}

	public QimoGetVideoData(QimoVideoDesc qimoVideoDesc) {
		super(4136);
		this.mCurrVideo = qimoVideoDesc;
	}

	public PluginBaseData parseVideoJson(String jsonstring) {
		try {
			// Builds the envelope that parseData expects: the input {"id":1} becomes
			// {"video":"{\"id\":1}"}, with the inner JSON escaped as a string.
			JSONStringer jsonStringer = new JSONStringer();
			jsonStringer.object().key("video").value(jsonstring).endObject();
			// The result is ignored and every exception is swallowed, so this is returned even
			// when parsing failed and the earlier video was kept.
			parseData(jsonStringer.toString());
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return this;
	}

	@Override
	public PluginBaseData parseData(String jsonStr) {
		if(StringUtils.isEmpty(jsonStr)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if(jsonObject.has("actionId")) {
				actionId = jsonObject.getInt("actionId");
			}
			// A new description replaces mCurrVideo only when the "video" key exists; otherwise
			// the current one stays.
			if(jsonObject.has("video")) {
				QimoVideoDesc videoDesc = new QimoVideoDesc();
				videoDesc.fromJsonString(jsonObject.getString("video"));
				mCurrVideo = videoDesc;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return this;
	}

	@Override
	public String toJson() {
		JSONObject output = new JSONObject();
		try {
			output.put("actionId", actionId);
			output.put("video", mCurrVideo.toJsonString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return output.toString();
	}

	public QimoVideoDesc getVideoOfDevice() {
		return mCurrVideo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mCurrVideo, flags);
	}
}
