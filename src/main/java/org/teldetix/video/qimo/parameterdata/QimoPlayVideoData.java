/*
 * Carries album, tv and collection ids plus a needPlay flag under the fixed action id 4346.
 * parseData copies each present key onto the object and returns it, toJson emits all five keys,
 * and writeToParcel with the Parcel constructor move the four fields in a fixed order without the
 * action id.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.teldetix.video.qimo.ParcelTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.plugin.common.PluginBaseData;
import org.velreren.basecore.utils.StringUtils;

/**
 * 播放视频信息载体
 */
public class QimoPlayVideoData extends QimoParcelable{

	/**
	 * The string fields start empty rather than null, so parsing text that lacks a key still
	 * leaves the getter returning an empty value.
	 */
	private String albumId = new String();
	private String tvId = new String();
	private String collectionId = new String();
	private boolean needPlay = false;

	public QimoPlayVideoData(){
		super(4346);
	}

	@Override
	public PluginBaseData parseData(String json) {
		if(StringUtils.isEmpty(json)){
			return null;
		}
		try {
			JSONObject JsonObject = new JSONObject(json);
			if(JsonObject.has("actionId")){
				actionId = JsonObject.getInt("actionId");
			}
			if(JsonObject.has("albumId")){
				albumId = JsonObject.getString("albumId");
			}
			if(JsonObject.has("tvId")){
				tvId = JsonObject.getString("tvId");
			}
			if(JsonObject.has("collectionId")){
				collectionId = JsonObject.getString("collectionId");
			}
			// A needPlay value that cannot be read as a boolean throws, and the catch returns null
			// even though earlier keys have already been copied onto this object.
			if(JsonObject.has("needPlay")){
				needPlay = JsonObject.getBoolean("needPlay");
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
			out.put("actionId", actionId);
			out.put("albumId", albumId);
			out.put("tvId", tvId);
			out.put("collectionId", collectionId);
			out.put("needPlay", needPlay);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getTvId() {
		return tvId;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public boolean needPlay(){return needPlay; }

	public QimoPlayVideoData(String album_id, String tv_id, String collection_id, boolean playNew) {
		super(4346);
		this.albumId = album_id;
		this.tvId = tv_id;
		this.collectionId = collection_id;
		this.needPlay = playNew;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(albumId);
		dest.writeString(tvId);
		dest.writeString(collectionId);
		// The boolean goes through the ParcelTool helper, so the reading side must use its
		// matching read call at the same position, after the three strings.
		ParcelTool.writeBooleanToParcel(dest, needPlay);
	}

	protected QimoPlayVideoData(Parcel in) {
		super(4346);
		this.albumId = in.readString();
		this.tvId = in.readString();
		this.collectionId = in.readString();
		this.needPlay = ParcelTool.readBooleanFromParcel(in);
	}

	public static final Parcelable.Creator<QimoPlayVideoData> CREATOR = new Parcelable.Creator<QimoPlayVideoData>() {
		@Override
		public QimoPlayVideoData createFromParcel(Parcel source) {
			return new QimoPlayVideoData(source);
		}

		@Override
		public QimoPlayVideoData[] newArray(int size) {
			return new QimoPlayVideoData[size];
		}
	};
}
