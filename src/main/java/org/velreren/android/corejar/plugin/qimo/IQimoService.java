/*
 * Declares a service for controlling a remote playback device. It covers finding and connecting to
 * devices, pushing videos, sending remote-control gestures, switching the earphone, DLNA control
 * and offline queries. Most operations report back through small single-purpose listener
 * interfaces rather than return values. Nested data holders for videos, playlist items, devices
 * and KPG items each turn into a flat org.json object and back, with the same key names both ways,
 * so they can travel as strings. Parsing copies only the keys that are present and keeps field
 * defaults for the rest. Both conversion directions catch every exception and log a warning
 * through DebugLog instead of throwing.
 */
package org.velreren.android.corejar.plugin.qimo;

import android.app.Activity;

import hessian.Qimo;

import java.util.LinkedList;
import java.util.List;

import org.teldetix.video.player.QimoPluginEventListenerAdapter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.velreren.android.corejar.debug.DebugLog;

public interface IQimoService {

	public static final String KPG_RECEIVED_ACTION = "org.velreren.video.KPG";
	/**
	 * The three DEV_UPDATED_EXTRA_VALUE_* ints below are distinct (1, 2, 3) so a receiver can
	 * switch on them; any new value must stay distinct from these.
	 */
	public static final String DEV_UPDATED_ACTION = "org.velreren.video.QIMO_UPDATED";
	public static final String DEV_UPDATED_EXTRA_KEY = "type";
	public static final int DEV_UPDATED_EXTRA_VALUE_DEVICES = 1;
	public static final int DEV_UPDATED_EXTRA_VALUE_VIDEO = 2;
	public static final int DEV_UPDATED_EXTRA_VALUE_NETWORKSTATUS = 3;
	public static final String DEV_UPDATED_EXTRA_NETWORK_KEY = "good";

	/**********************************************************
	 *  耳机事件
	 **********************************************************/

	void setQimoPluginListenerAdapter(QimoPluginEventListenerAdapter adapter);

	/**
	* 打开耳机开关
	*/
	void earphoneStart(ResultListener listener);

	/**
	* 关闭耳机开关
	*/
	void earphoneStop(ResultListener listener);

	/**
	* 获取耳机状态并通知APP
	*/
	void earphoneSync();

	/**
	* 向系统申请耳机焦点
	*/
	void earphoneRequestFocus();

	/**********************************************************
	 * QiMo Devices
	 **********************************************************/

	/**
	* 获取设备名称列表
	*/
	List<QimoDevicesDesc> getDeviceList();

	/**
	* 主动连接某个Qimo设备
	*/

	boolean connectByUUID(String uuid, ConnectDeviceListener listener);

	/**
	* 获取当前连接中的Qimo设备的uuid
	*/
	String getConnectedDeviceUUID();

	/**
	* 搜索设备，刷新设备列表
	*/
	void search();

	/**
	* Qimo断开连接
	*/
	void disconnect();

	/**
	* Qimo是否有连接设备
	*/
	boolean hasConnectedDevice();

	/**
	* 获取版本号
	*/
	int pluginVersion();

	/**
	* 获取当前已链接的设备名称
	*/
	QimoDevicesDesc getConnectedDevice();

	/**
	 * The gesture methods return nothing, so callers get no per-gesture success or failure.
	 */
	void goBack();

	void callMenu();

	void actionFly(float dx, float dy);

	/**
	 * For seek and volume, the boolean dir picks one of two directions; seek also takes a float
	 * amount dx, while volume takes only the direction.
	 */
	void actionSeek(float dx, boolean dir);

	void actionVolume(boolean dir);

	void actionClick();

	void actionLongPress();

	void actionScroll(float distanceX, float distanceY);

	void actionShowHomeScreen();

	void kpgOnConfigurationChanged(boolean persistent);

	/**
	 * maxOldTimeInMins is in minutes and bounds how old the returned KPGItem entries may be.
	 */
	List<KPGItem> kpgGetAllItems(int maxOldTimeInMins);

	void kpgDisplayAllItems();

	int kpgTotalNonDisplayedItems();

	void stopPlayingForNewTV();

	/**
	 * Each list entry is a QimoVideoListItem, which carries its fields as strings plus the int
	 * passCopyright; success or failure arrives once, through the single ResultListener.
	 */
	void pushVideoList(List<QimoVideoListItem> list, ResultListener listener);

	void clearCmd4Player();

	/**
	 * Returns a QimoVideoDesc, whose fields keep their declared defaults for anything the device
	 * did not report.
	 */
	QimoVideoDesc getVideoOfDevices();

	void setSkipHeadTailEnable(boolean isAvailable);

	void rename_V2(String newName, ResultListener listener);

	void skipQuery_V2(SkipListener listener);

	/**
	 * history, needPurchase and sdkType are ints here, while boss and ctype are strings;
	 * QimoVideoDesc stores boss and ctype as ints, so callers convert between the two forms. The
	 * boolean result is separate from the later PushListener callback.
	 */
	boolean push(String aid, String tvid, int history, int needPurchase,
			String title, String collectionId, String channelId, String programId,
			String boss, String ctype, String from, String st,
			int sdkType, long duration, PushListener listener);

	/**
	 * Takes a hessian Qimo command object plus a local file path and hash; duration is an int
	 * here, but a long in push.
	 */
	boolean pushLocalVideo(Qimo cmd, String from, String path, String hash, int duration, PushListener listener);

	void skipBeginingEnding_V2(boolean isAvailable, ResultListener listener);

	/**
	 * Lets callers check earphone support before calling earphoneStart or earphoneStop.
	 */
	boolean canEarphone();

	void changeResolutoin(String resolution, ChangeResolutionListener listener);

	/**
	 * Reports only whether the resolution change succeeded, not which resolution is now active.
	 */
	public interface ChangeResolutionListener {
		void onChangeResoluttion(boolean success);
	}

	public interface ConnectDeviceListener {
		void onResult(boolean success);
	}

	/**
	 * Delivers both a success flag and an int duration, as used by getPosition_V2 and
	 * seekAccurate_V2.
	 */
	public interface PositionListener {
		void onResult(boolean success, int duration);
	}

	public interface ResultListener {
		void onResult(boolean success);
	}

	/**
	 * Unlike ResultListener, the push listener must also supply getTimeStamp, so each push
	 * callback can be told apart by time.
	 */
	public interface PushListener {
		void onResult(boolean success);
		long getTimeStamp();
	}

	/**
	 * Skip state comes back as two independent flags, one for the opening and one for the ending.
	 */
	public interface SkipListener {
		void onSkipResult(boolean skipBegin, boolean skipEnd);
	}

	public interface SetVolumeListener {
		void onSetVolumeDone(boolean getVolume);
	}

	/**
	 * Before and After bracket the disable step, so a listener can prepare and then clean up
	 * around it.
	 */
	public interface ServiceDisabledListener {
		void onServiceDisabledBefore();
		void onServiceDisabledAfter();
	}

	public interface ServiceEnabledListener {
		void onServiceEnabledBefore();
		void onServiceEnabledAfter();
	}

	void getPosition_V2(PositionListener listener);

	/**
	 * seekPos is an int position; the PositionListener result carries success and duration.
	 */
	void seekAccurate_V2(int seekPos, PositionListener listener);

	void setVolume(int volume, SetVolumeListener listener);

	/**
	 * Plain mutable holder for the video a device is playing. Every field is public and starts at
	 * a default that fromJsonString overwrites only when the JSON carries that key.
	 */
	class QimoVideoDesc {

		public String albumId = "";
		public String tvId = "";
		public String name = "";
		/**
		 * Stays Integer.MIN_VALUE unless the JSON supplies a resolution, which separates unset
		 * from any parsed value.
		 */
		public int resolution = Integer.MIN_VALUE;
		/**
		 * fromJsonString appends to this list rather than replacing it. Parsing
		 * {"allResolution":[1,2]} twice leaves four entries: 1, 2, 1, 2.
		 */
		public List<Integer> allResolution = new LinkedList<Integer>();
		public int category = 0;
		/**
		 * Starts at 5 and keeps that value when the JSON has no "state" key.
		 */
		public int state = 5;
		public int duration = -1;
		public String collectionId = "";
		public String channelId = "";
		public String programId = "";

		public boolean needPurchase = false;
		public boolean dolbySupport = false;
		public boolean dolbyEnabled = false;
		public int boss = -1;
		public int ctype = -1;
		/**
		 * Both offline fields start at -1, equal to OFFLINE_STATE_NO_OFFLINE. Unlike the other
		 * fields, fromJsonString resets them to -1 whenever their keys are absent.
		 */
		public int offlineState=-1;
		public int lastOfflineState=-1;

		@Override
		public String toString() {
			// Logs the size of allResolution, not its contents. The isEmpty test yields the same
			// number as size() alone.
			String msg = "QimoVideoDesc [" + "albumId = " + this.albumId
					+ ", tvId = " + this.tvId
					+ ", name = " + this.name
					+ ", resolution = " + this.resolution
					+ ", category = " + this.category
					+ ", state = " + this.state
					+ ", duration = " + this.duration
					+ ", collection = " + this.collectionId
					+ ", channelId = " + this.channelId
					+ ", programId = " + this.programId
					+ ", needPurchase = " + this.needPurchase + " "
					+ "rate list size: " + (this.allResolution.isEmpty() ? 0 : this.allResolution.size()) +
					", dolbySupport = " + this.dolbySupport  + "(" + this.dolbyEnabled + ") " +
					", boss = " + this.boss  +
					", ctype = " + this.ctype  +
					", offlineState = " + this.offlineState  +
					", lastOfflineState = " + this.lastOfflineState  +" ]";

			return msg;
		}

		/**
		 * The trailing note's codes 1, 2 and 3 match the DOWNLOADING, FINISH and FAIL constants
		 * below.
		 */
		public static final int OFFLINE_STATE_NO_OFFLINE=-1; // 1 downloading 2 finish 3 fail
		public static final int OFFLINE_STATE_NOT_START_DOWNLOAD=0; // 1 downloading 2 finish 3 fail
		public static final int OFFLINE_STATE_DOWNLOADING=1; // 1 downloading 2 finish 3 fail
		public static final int OFFLINE_STATE_FINISH_DOWNLOAD=2;
		public static final int OFFLINE_STATE_FAIL_DOWNLOAD=3;

		/**
		 * Fields are assigned in order, so a type error stops parsing partway. For example,
		 * {"albumId":"a1","resolution":"x"} sets albumId to "a1", then getInt throws and the catch
		 * logs it. resolution and every later field, including the offline states, keep their
		 * previous values.
		 */
		public void fromJsonString(String jsonstring) {
			try {
				JSONObject json = new JSONObject(jsonstring);
				if(json.has("albumId")) this.albumId = json.getString("albumId");
				if(json.has("tvId")) this.tvId = json.getString("tvId");
				if(json.has("name")) this.name = json.getString("name");
				if(json.has("resolution")) this.resolution = json.getInt("resolution");
				if(json.has("allResolution")) {
					// Guards against a caller having set the public list field to null before
					// appending.
					if (this.allResolution == null) {
						this.allResolution = new LinkedList<Integer>();
					}
					JSONArray array = json.getJSONArray("allResolution");
					for (int i = 0; i < array.length(); i++) {
						this.allResolution.add(array.getInt(i));
					}
				}
				if(json.has("category")) this.category = json.getInt("category");
				if(json.has("state")) this.state = json.getInt("state");
				if(json.has("duration")) this.duration = json.getInt("duration");
				if(json.has("collectionId")) this.collectionId = json.getString("collectionId");
				if(json.has("channelId")) this.channelId = json.getString("channelId");
				if(json.has("programId")) this.programId = json.getString("programId");
				if(json.has("needPurchase")) this.needPurchase = json.getBoolean("needPurchase");
				if(json.has("dolbySupport")) this.dolbySupport = json.getBoolean("dolbySupport");
				if(json.has("dolbyEnabled")) this.dolbyEnabled = json.getBoolean("dolbyEnabled");
				if(json.has("boss")) this.boss = json.getInt("boss");
				if(json.has("ctype")) this.ctype = json.getInt("ctype");
				// optInt never throws here; an absent or unusable value falls back to -1.
				this.offlineState = json.optInt("offlineState", -1);
				this.lastOfflineState = json.optInt("lastOfflineState", -1);
			} catch (Exception e) {
				DebugLog.w("QimoVideoDesc", "fromJsonString # catch EXCEPTION: " , e.toString());
			}
		}


		/**
		 * Writes every field under the same key fromJsonString reads, so the output parses back
		 * into an equal set of values. On an exception the catch logs it and the stringer's
		 * current content is still returned.
		 */
		public String toJsonString() {
			JSONStringer buidler = new JSONStringer();
			try {
				buidler.object();
				buidler.key("albumId").value(this.albumId);
				buidler.key("tvId").value(this.tvId);
				buidler.key("name").value(this.name);
				buidler.key("resolution").value(this.resolution);
				// The key is followed by a nested JSON array, one int per entry of allResolution
				// in list order.
				buidler.key("allResolution");
				{
					buidler.array();
					for (Integer elem : this.allResolution) {
						buidler.value(elem);
					}
					buidler.endArray();
				}
				buidler.key("category").value(this.category);
				buidler.key("state").value(this.state);
				buidler.key("duration").value(this.duration);
				buidler.key("collectionId").value(this.collectionId);
				buidler.key("channelId").value(this.channelId);
				buidler.key("programId").value(this.programId);
				buidler.key("needPurchase").value(this.needPurchase);
				buidler.key("dolbySupport").value(this.dolbySupport);
				buidler.key("dolbyEnabled").value(this.dolbyEnabled);
				buidler.key("boss").value(this.boss);
				buidler.key("ctype").value(this.ctype);
				buidler.key("offlineState").value(this.offlineState);
				buidler.key("lastOfflineState").value(this.lastOfflineState);
				buidler.endObject();
			} catch (Exception e) {
				DebugLog.w("QimoVideoDesc", "toJsonString # catch EXCEPTION: " , e.toString());
			}
			return buidler.toString();
		}
	}


	/**
	 * Playlist entry for pushVideoList. Every field except passCopyright is a string and starts
	 * empty.
	 */
	class QimoVideoListItem {
		public String aid = "";
		public String tvid = "";
		public String histroy = "";
		public String title = "";
		public String collection_id = "";
		public String channel_id = "";
		public String program_id = "";
		public String boss = "";
		public String ctype = "";
		public int passCopyright = 0;


		@Override
		public String toString() {
			// Covers every field except ctype, which is serialized to JSON but left out of this
			// text.
			StringBuilder sb = new StringBuilder();
			sb.append("aid=" + aid + ",")
					.append("tvid=" + tvid + ",")
					.append("histroy=" + histroy + ",")
					.append("title=" + title + ",")
					.append("collection_id=" + collection_id + ",")
					.append("channel_id=" + channel_id + ",")
					.append("program_id=" + program_id + ",")
					.append("boss=" + boss + ",")
					.append("passCopyright=" + passCopyright);
			return sb.toString();
		}


		/**
		 * Same copy-if-present pattern as QimoVideoDesc. An exception leaves the fields already
		 * copied in place and the rest at their previous values.
		 */
		public void fromJsonString(String jsonstring) {
			try {
				JSONObject json = new JSONObject(jsonstring);
				if(json.has("aid")) this.aid = json.getString("aid");
				if(json.has("tvid")) this.tvid = json.getString("tvid");
				if(json.has("histroy")) this.histroy = json.getString("histroy");
				if(json.has("title")) this.title = json.getString("title");
				if(json.has("collection_id")) this.collection_id = json.getString("collection_id");
				if(json.has("channel_id")) this.channel_id = json.getString("channel_id");
				if(json.has("program_id")) this.program_id = json.getString("program_id");
				if(json.has("boss")) this.boss = json.getString("boss");
				if(json.has("ctype")) this.ctype = json.getString("ctype");
				// passCopyright is the only int key; a non-numeric value throws and ends parsing
				// at this step.
				if(json.has("passCopyright")) this.passCopyright = json.getInt("passCopyright");
			} catch (Exception e) {
				DebugLog.w("QimoVideoListItem", "fromJsonString # catch EXCEPTION: " , e.toString());
			}
		}

		/**
		 * Emits all ten fields, in the same order fromJsonString reads them.
		 */
		public String toJsonString() {
			JSONStringer builder = new JSONStringer();
			try {
				builder.object();
				builder.key("aid").value(this.aid);
				builder.key("tvid").value(this.tvid);
				builder.key("histroy").value(this.histroy);
				builder.key("title").value(this.title);
				builder.key("collection_id").value(this.collection_id);
				builder.key("channel_id").value(this.channel_id);
				builder.key("program_id").value(this.program_id);
				builder.key("boss").value(this.boss);
				builder.key("ctype").value(this.ctype);
				builder.key("passCopyright").value(this.passCopyright);
				builder.endObject();
			} catch (Exception e) {
				DebugLog.w("QimoVideoListItem", "toJsonString # catch EXCEPTION: " , e.toString());
			}
			return builder.toString();
		}
	}

	/**
	 * Device identity is the uuid alone. equals, hashCode and compareTo all use it, so two
	 * descriptions with the same uuid but different names are equal and collapse to one entry in a
	 * HashSet. Sorting orders devices by uuid string; "A1" comes before "b2" because uppercase
	 * sorts first. uuid must be non-null for these methods to work.
	 */
	class QimoDevicesDesc implements Comparable<QimoDevicesDesc> {
		public String uuid = "";
		public String name = "";
		/**
		 * fromJsonString always reassigns this field and falls back to "noMaInfo" when the key is
		 * missing, so stale values never survive a parse.
		 */
		public String manufacturer = "noMaInfo";
		public boolean connected = false;
		public int type = -1;
		public String devIconResName = "";
		public String popIcon = "";
		public String ipAddr = "";

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			// The exact getClass comparison means an instance of a subclass never equals a plain
			// QimoDevicesDesc, even with the same uuid.
			if (o == null || getClass() != o.getClass())
				return false;
			QimoDevicesDesc that = (QimoDevicesDesc) o;
			return this.uuid.equals(that.uuid);
		}

		@Override
		public int hashCode() {
			return this.uuid.hashCode();
		}

		@Override
		public int compareTo(QimoDevicesDesc other) {
			return this.uuid.compareTo(other.uuid);
		}

		@Override
		public String toString() {
			// Omits ipAddr and manufacturer, though both are written to JSON.
			return "QimoDevicesDesc [uuid=" + uuid + ", name=" + name
					+ ", connected=" + connected + ", type=" + type
					+ ", icon=" + devIconResName + ", pop=" + popIcon + "]";
		}

		public void fromJsonString(String jsonstring) {
			try {
				JSONObject json = new JSONObject(jsonstring);
				if(json.has("uuid")) this.uuid = json.getString("uuid");
				if(json.has("name")) this.name = json.getString("name");
				if(json.has("connected")) this.connected = json.getBoolean("connected");
				if(json.has("type")) this.type = json.getInt("type");
				if(json.has("devIconResName")) this.devIconResName = json.getString("devIconResName");
				if(json.has("popIcon")) this.popIcon = json.getString("popIcon");
				if(json.has("ipAddr")) this.ipAddr = json.getString("ipAddr");
				// Runs only if every earlier step succeeded; an exception above skips this reset.
				this.manufacturer = json.optString("manufacturer", "noMaInfo");
			} catch (Exception e) {
				DebugLog.w("QimoDevicesDesc", "fromJsonString # catch EXCEPTION: " , e.toString());
			}
		}

		/**
		 * Writes all eight fields; the output carries the same keys fromJsonString reads.
		 */
		public String toJsonString() {
			JSONStringer buidler = new JSONStringer();
			try {
				buidler.object();
				buidler.key("uuid").value(this.uuid);
				buidler.key("name").value(this.name);
				buidler.key("connected").value(this.connected);
				buidler.key("type").value(this.type);
				buidler.key("devIconResName").value(this.devIconResName);
				buidler.key("popIcon").value(this.popIcon);
				buidler.key("ipAddr").value(this.ipAddr);
				buidler.key("manufacturer").value(this.manufacturer);
				buidler.endObject();
			} catch (Exception e) {
				DebugLog.w("QimoDevicesDesc", "toJsonString # catch EXCEPTION: " , e.toString());
			}
			return buidler.toString();
		}
	}

	/**
	 * Item returned by kpgGetAllItems. The string fields start empty, but receivedTimestamp and
	 * clicked are boxed types that stay null until the JSON supplies them.
	 */
	class KPGItem {
		public String advid = "";
		public String title = "";
		public String image = "";
		public String url = "";
		public String type = "";
		public String period = "";
		public String track = "";
		public String bak = "";
		public Long receivedTimestamp;
		public Boolean clicked;

		@Override
		public String toString() {
			return "KPG [ " + "advid=" + advid + ", title=" + title
					+ ", image=" + image + ", url=" + url + ", type=" + type
					+ ", period=" + period + ", track=" + track + ", bak="
					+ bak + ", receive=" + receivedTimestamp + ", clicked="
					+ clicked + " ]";
		}

		public void fromJsonString(String jsonstring) {
			try {
				JSONObject json = new JSONObject(jsonstring);
				if(json.has("advid")) this.advid = json.getString("advid");
				if(json.has("title")) this.title = json.getString("title");
				if(json.has("image")) this.image = json.getString("image");
				if(json.has("url")) this.url = json.getString("url");
				if(json.has("type")) this.type = json.getString("type");
				if(json.has("period")) this.period = json.getString("period");
				if(json.has("track")) this.track = json.getString("track");
				if(json.has("bak")) this.bak = json.getString("bak");
				// getLong fills the boxed Long, so presence of the key is the only way it becomes
				// non-null.
				if(json.has("receivedTimestamp")) this.receivedTimestamp = json.getLong("receivedTimestamp");
				if(json.has("clicked")) this.clicked = json.getBoolean("clicked");
			} catch (Exception e) {
				DebugLog.w("KPGItem", "fromJsonString # catch EXCEPTION: " , e.toString());
			}
		}

		public String toJsonString() {
			JSONStringer builder = new JSONStringer();
			try {
				builder.object();
				builder.key("advid").value(this.advid);
				builder.key("title").value(this.title);
				builder.key("image").value(this.image);
				builder.key("url").value(this.url);
				builder.key("type").value(this.type);
				builder.key("period").value(this.period);
				builder.key("track").value(this.track);
				builder.key("bak").value(this.bak);
				// Boxed values are passed through as objects, so a null timestamp or clicked flag
				// reaches the stringer as null.
				builder.key("receivedTimestamp").value(this.receivedTimestamp);
				builder.key("clicked").value(this.clicked);
				builder.endObject();
			} catch (Exception e) {
				DebugLog.w("KPGItem", "toJsonString # catch EXCEPTION: " , e.toString());
			}
			return builder.toString();
		}
	}

	// config fresh dongle
	public interface ConfigFreshDongleListener {
		void onResult(String key, String value);
	}

	//common
	public static final String QIMO_CONFIG_FILENAME = "QimoConfig";
	public static final String QIMO_CONFIG_KEY_QIYIID = "QimoConfig_QiyiID";

	//DLNA
	/**
	 * 查询设备是否包含dlna功能
	 * @param deviceType
	 */
	boolean isDLNADevice(int deviceType);

	/**
	 * Immutable in practice only by convention: the single constructor assigns all five fields, so
	 * the declared initializers such as state = 3 are always replaced.
	 */
	public static class DlnaVideoState {
		public String path = "";
		public String title = "";
		public int state = 3;
		public long duration = 0;
		public String rate = "";

		public DlnaVideoState(String path, String title, int state, long duration, String rate) {
			this.path = path;
			this.title = title;
			this.state = state;
			this.duration = duration;
			this.rate = rate;
		}

		@Override
		public String toString() {
			return "DlnaVideoState [path=" + path + ", title=" + title
					+ ", state=" + state + ", duration=" + duration
					+ ", rate =" + rate + "]";
		}
	}

	/**
	 * The DLNA listeners report an int result code, not a boolean; the meaning of each code is
	 * fixed by the implementation.
	 */
	public interface DlnaResultListener {
		void onDlnaResult(int result);
	}
	public interface DlnaGetStateListener {
		/**
		 * The state callback delivers a CastVideoState, not the DlnaVideoState declared above,
		 * although both have the same five fields.
		 */
		void onDlnaGetState(int result, CastVideoState info);
	}
	public interface DlnaGetPositionListener {
		/**
		 * Position is a long, while dlnaSeek takes whole seconds as an int.
		 */
		void onDlnaGetPosition(int result, long position);
	}
	public interface DlnaGetVolumeListener {
		void onDlnaGetVolume(int result, int volume);
	}

	/**
	 * DLNA push URL
	 * @param path 视频播放url
	 * @param title 视频播放标题
	 * @return boolean
	 */
	boolean dlnaPushUrl(String path , String title , DlnaResultListener listen);

	/**
	 * DLNA push URL
	 * @param path 视频播放url
	 * @param title 视频播放标题
	 * @param objectID 视频源ID(无则传空字符串)
	 * @param objectName 视频源名称(无则传空字符串)
	 * @param objectType 视频源类型
	 * @return boolean
	 */
	boolean dlnaPushUrl(String path , String title , String objectID, String objectName, int objectType, DlnaResultListener listen);

	/**
	 * DLNA play
	 * @return boolean
	 */
	boolean dlnaPlay(DlnaResultListener listen);

	/**
	 * DLNA pause
	 * @return boolean
	 */
	boolean dlnaPause(DlnaResultListener listen);

	/**
	 * DLNA stop
	 * @return boolean
	 */
	boolean dlnaStop(DlnaResultListener listen);

	/**
	 * dlna seek
	 * @param seconds 秒
	 * @return boolean
	 */
	boolean dlnaSeek(int seconds, DlnaResultListener listen);

	/**
	 * dlna获取音量
	 * @return boolean
	 */
	boolean dlnaGetVolume(DlnaGetVolumeListener listen);

	/**
	 * dlna设置音量
	 * @param volume 音量
	 * @return boolean
	 */
	boolean dlnaSetVolume(int volume, DlnaResultListener listen);

	/**
	 * dlna获取播放状态
	 * @return boolean
	 */
	boolean dlnaGetState(DlnaGetStateListener listen);

	/**
	 * dlna获取播放当前时间位置
	 * @return boolean
	 */
	boolean dlnaGetPosition(DlnaGetPositionListener listen);

	/**
	 * dlna播放
	 * @param path 视频路径
	 * @param title 视频名称
	 * @param startTime 开始时间
	 * @return boolean
	 */
	boolean dlnaPlayMedia(String path , String title, int startTime, DlnaResultListener listen);


	//Common cast
	public static class CastVideoState {
		/**
		 * Same shape as DlnaVideoState. Its only constructor assigns every field, so the initial
		 * values here never survive construction.
		 */
		public String path = "";
		public String title = "";
		public int state = 3;
		public long duration = 0;
		public String rate = "";

		public CastVideoState(String path, String title, int state, long duration, String rate) {
			this.path = path;
			this.title = title;
			this.state = state;
			this.duration = duration;
			this.rate = rate;
		}

		@Override
		public String toString() {
			return "CastVideoState [path=" + path + ", title=" + title
					+ ", state=" + state + ", duration=" + duration
					+ ", rate =" + rate + "]";
		}
	}

	/**
	 * These three common-cast listeners mirror the DLNA result, state and position listeners one
	 * for one.
	 */
	public interface CommoncastResultListener {
		void onCommonCastResult(int result);
	}
	public interface CommonGetStateResultListener {
		void onCommonGetStateResult(int result, CastVideoState info);
	}
	public interface CommonGetPositionResultListener {
		void onCommonGetPositionResult(int result, long position);
	}

	/**
	 * sleep and wakeup both take the Activity the service works with and return nothing, so
	 * callers get no confirmation.
	 */
	void sleep(Activity act);
	void wakeup(Activity act);

	/**
	 * Zoom in
	 * @return boolean
	 */
	boolean zoomIn();

	/**
	 * Zoom out
	 * @return boolean
	 */
	boolean zoomOut();

	/**
	 * 查询设备的类型是否为TV
	 * @param deviceType
	 */
	boolean isTV(int deviceType);

	/**
	 * 查询设备的类型是否为BOX
	 * @param deviceType
	 */
	boolean isBox(int deviceType);

	/**
	 * 查询设备的类型是否为Dongle
	 * @param deviceType
	 */
	boolean isDongle(int deviceType);

	/**
	 * Reports a success flag plus three separate counts: downloading, finished and failed.
	 */
	public interface IOfflineQueryResult{
		void onReceiveResult(boolean success, int downloading, int finished, int failed);
	}
	
	/**
	 * query offline detail
	 */
	void queryOfflineDetail(IOfflineQueryResult cb);


	/**
	 * These predicates, like isTV, isBox and isDongle, take an int device type of the kind carried
	 * in QimoDevicesDesc.type.
	 */
	boolean isNewDevice(int devType);

	boolean isOldDevice(int devType);

	boolean isTVApp(int devType);

}
