/*
 * Holds the fields of a video push (ids, seek position, resolution, title, access strings,
 * timestamp, local path and more) plus result and ok flags, under the fixed action id 4110.
 * Callers either fill it through a constructor and then call toJson or writeToParcel, or start
 * empty and call parseData. parseData, toJson, writeToParcel and the Parcel constructor each walk
 * the same fields, so a new field must be added to all four, in matching order for the two parcel
 * methods.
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
 * Push参数信息类
 * push数据
 *【该类用户承载协议中pushData模块的各个字段信息】
 */
public class QimoPushData extends QimoParcelable{

	/**
	 * Default for every string field, so a value not set by a constructor or by parseData reads
	 * back as empty rather than null.
	 */
	private static final String EMPTY_STRING = "";
	/**
	 * Set only by parseData; no constructor takes it, yet toJson and the parcel always carry it.
	 */
	private boolean result;
	private String albumId = EMPTY_STRING;
	private String tvId = EMPTY_STRING;
	private int seekMs;
	private int resolution;
	private String title = EMPTY_STRING;
	private String collectionId = EMPTY_STRING;
	private String channelId = EMPTY_STRING;
	private String programId = EMPTY_STRING;
	private String boss = EMPTY_STRING;
	private String ctype = EMPTY_STRING;
	private String key = EMPTY_STRING;
	private String auth = EMPTY_STRING;
	private int passCopyright = 0;
	private int v = 0;
	private long timestamp = 0;
	private String platform = EMPTY_STRING;
	/**
	 * Set by the two-argument constructor or by parseData; the long constructors leave it false.
	 */
	private boolean ok;
	private String localVideoPath = EMPTY_STRING;

	public QimoPushData(){
		super(4110);
	}

	/**
	 * Stores each argument as given, null included; a null string is then left out by toJson,
	 * since JSONObject.put drops null values, and travels through the parcel as null.
	 */
	public QimoPushData(String album_id, String tv_id, int seek_ms,
			int resolution, String title, String collection_id,
			String channel_id, String program_id, String boss, String ctype,
			String key, String auth, int passCopyright, int v, String platform, long timestamp, String localVideoPath){
		super(4110);
		this.albumId = album_id;
		this.tvId = tv_id;
		this.seekMs = seek_ms;
		this.resolution = resolution;
		this.title = title;
		this.collectionId = collection_id;
		this.channelId = channel_id;
		this.programId = program_id;
		this.boss = boss;
		this.ctype = ctype;
		this.key = key;
		this.auth = auth;
		this.passCopyright = passCopyright;
		this.v = v;
		this.platform = platform;
		this.timestamp = timestamp;
		this.localVideoPath = localVideoPath;
	}

	/**
	 * Builds an object carrying only ok and the timestamp; every string stays empty, the numeric
	 * fields stay 0 and result stays false.
	 */
	public QimoPushData(boolean ok, long timeStamp){
		super(4110);
		this.ok = ok;
		this.timestamp = timeStamp;
	}

	public QimoPushData(String album_id, String tv_id, int seek_ms,
						int resolution, String title, String collection_id,
						String channel_id, String program_id, String boss, String ctype,
						String key, String auth, int passCopyright, int v, String platform, long timestamp){
		// Delegates with an empty local path, so the two long constructors give identical objects
		// except for localVideoPath.
		this(album_id, tv_id, seek_ms, resolution, title, collection_id, channel_id, program_id, boss, ctype, key, auth, passCopyright, v, platform, timestamp, EMPTY_STRING);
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
			// Each key is optional: an absent key keeps the current field value, so parsing onto
			// an object built with arguments merges over them. A value of the wrong type throws
			// and the method returns null with the fields read before it already changed, for
			// example albumId set when a later seekMs is "abc".
			if(JsonObject.has("result")){
				result = JsonObject.getBoolean("result");
			}
			if(JsonObject.has("ok")){
				ok = JsonObject.getBoolean("ok");
			}
			if(JsonObject.has("albumId")){
				albumId = JsonObject.getString("albumId");
			}
			if(JsonObject.has("tvId")){
				tvId = JsonObject.getString("tvId");
			}
			if(JsonObject.has("seekMs")){
				seekMs = JsonObject.getInt("seekMs");
			}
			if(JsonObject.has("resolution")){
				resolution = JsonObject.getInt("resolution");
			}
			if(JsonObject.has("title")){
				title = JsonObject.getString("title");
			}
			if(JsonObject.has("collectionId")){
				collectionId = JsonObject.getString("collectionId");
			}
			if(JsonObject.has("channelId")){
				channelId = JsonObject.getString("channelId");
			}
			if(JsonObject.has("programId")){
				programId = JsonObject.getString("programId");
			}
			if(JsonObject.has("boss")){
				boss = JsonObject.getString("boss");
			}
			if(JsonObject.has("ctype")){
				ctype = JsonObject.getString("ctype");
			}
			if(JsonObject.has("key")){
				key = JsonObject.getString("key");
			}
			if(JsonObject.has("auth")){
				auth = JsonObject.getString("auth");
			}
			if(JsonObject.has("passCopyright")){
				passCopyright = JsonObject.getInt("passCopyright");
			}
			if(JsonObject.has("v")){
				v = JsonObject.getInt("v");
			}
			if(JsonObject.has("timestamp")){
				timestamp = JsonObject.getLong("timestamp");
			}
			if(JsonObject.has("platform")){
				platform = JsonObject.getString("platform");
			}
			// Unlike the other keys, localVideoPath is always reset: an absent key sets it back to
			// empty instead of keeping the earlier value.
			localVideoPath = JsonObject.optString("localVideoPath", EMPTY_STRING);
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
			// Every field is written, defaults included, so the output holds the full key set
			// except for null strings.
			out.put("result", result);
			out.put("actionId", actionId);
			out.put("albumId", albumId);
			out.put("tvId", tvId);
			out.put("seekMs", seekMs);
			out.put("resolution", resolution);
			out.put("title", title);
			out.put("collectionId", collectionId);
			out.put("channelId", channelId);
			out.put("programId", programId);
			out.put("boss", boss);
			out.put("ctype", ctype);
			out.put("key", key);
			out.put("auth", auth);
			out.put("passCopyright", passCopyright);
			out.put("v", v);
			out.put("timestamp", timestamp);
			out.put("platform", platform);
			out.put("ok", ok);
			out.put("localVideoPath",localVideoPath);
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

	public int getSeekMs() {
		return seekMs;
	}

	public int getResolution() {
		return resolution;
	}

	public String getTitle() {
		return title;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getProgramId() {
		return programId;
	}

	public String getBoss() {
		return boss;
	}

	public String getCtype() {
		return ctype;
	}

	public String getKey() {
		return key;
	}

	public String getAuth() {
		return auth;
	}

	public String getPlatform(){return platform;};

	public int getpassCopyright() {
		return passCopyright;
	}
	public int getV(){
		return v;
	}
	public long getTimestamp(){return timestamp;}
	public boolean isResult(){return result;}
	public boolean isOk(){return ok;}
	public String getLocalVideoPath(){return localVideoPath;}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the wire format: the Parcel constructor reads the same fields in the
		// same order, and a reorder or insertion on one side misaligns every later read. actionId
		// is not written; the reader restores the fixed id.
		ParcelTool.writeBooleanToParcel(dest, result);
		dest.writeString(albumId);
		dest.writeString(tvId);
		dest.writeInt(seekMs);
		dest.writeInt(resolution);
		dest.writeString(title);
		dest.writeString(collectionId);
		dest.writeString(channelId);
		dest.writeString(programId);
		dest.writeString(boss);
		dest.writeString(ctype);
		dest.writeString(key);
		dest.writeString(auth);
		dest.writeInt(passCopyright);
		dest.writeInt(v);
		dest.writeLong(timestamp);
		dest.writeString(platform);
		ParcelTool.writeBooleanToParcel(dest, ok);
		dest.writeString(localVideoPath);
	}

	protected QimoPushData(Parcel in) {
		super(4110);
		// Mirrors writeToParcel field by field; the booleans use the ParcelTool read paired with
		// its write.
		result = ParcelTool.readBooleanFromParcel(in);
		albumId = in.readString();
		tvId = in.readString();
		seekMs = in.readInt();
		resolution = in.readInt();
		title = in.readString();
		collectionId = in.readString();
		channelId = in.readString();
		programId = in.readString();
		boss = in.readString();
		ctype = in.readString();
		key = in.readString();
		auth = in.readString();
		passCopyright = in.readInt();
		v = in.readInt();
		timestamp = in.readLong();
		platform = in.readString();
		ok = ParcelTool.readBooleanFromParcel(in);
		localVideoPath = in.readString();
	}

	public static final Parcelable.Creator<QimoPushData> CREATOR = new Parcelable.Creator<QimoPushData>() {
		@Override
		public QimoPushData createFromParcel(Parcel source) {
			return new QimoPushData(source);
		}

		@Override
		public QimoPushData[] newArray(int size) {
			return new QimoPushData[size];
		}
	};
}
