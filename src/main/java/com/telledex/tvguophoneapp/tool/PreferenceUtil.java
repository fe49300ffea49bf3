/*
 * Stores the app's persistent settings and cached server data in one private SharedPreferences
 * file, reached through a single lazily created instance. Setters write one key each, with apply()
 * or commit(), and getters read it back with a per-key fallback. Some keys are fixed and some are
 * built from caller strings, and the generic save/get methods take any key, so all of them share
 * one key space. Several entries hold JSON that Gson turns into model objects on read. The stored
 * "best" data is flattened into a display list that has a header row before each run of items with
 * the same date and recommend value.
 */
package com.telledex.tvguophoneapp.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.BaiduyunSwitchManager;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.BestDataInfo;
import com.telledex.tvguophoneapp.model.BestItemDetailInfo;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.HotDataInfo;
import com.telledex.tvguophoneapp.model.HotItemDetailInfo;
import com.telledex.tvguophoneapp.model.HotItemInfo;
import com.telledex.tvguophoneapp.model.JsLiveDataInfo;
import com.telledex.tvguophoneapp.pingback.info.CrashPingBackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each accessor pairs a fixed or composed key with a typed get or put on the shared file; reads
 * fall back to a chosen default when the key is absent.
 */
public final class PreferenceUtil {
	private static final String TAG = "PreferenceUtil";
	/**
	 * Created on the first getmInstance call and never reset, so the preference file is opened
	 * once per process.
	 */
	private static PreferenceUtil mInstance;
	/**
	 * Assigned once in the constructor; accessors still test it for null, and then skip the write
	 * or return their fallback.
	 */
	private SharedPreferences mSharePreferences = null;
	/**
	 * Kept as a strong reference here because SharedPreferences holds registered listeners only
	 * weakly; only the most recently registered listener is remembered.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mSPChangeListener;

	/**
	 * Creation under the class lock means concurrent first calls still build one instance; the
	 * first call dereferences MyApplicationLike.getInstance(), so that object must already exist.
	 */
	public static synchronized PreferenceUtil getmInstance() {
		if (mInstance == null) {
			mInstance = new PreferenceUtil();
		}
		return mInstance;
	}

	private PreferenceUtil() {
		// The file name is TAG, so renaming TAG moves every stored value to a new, empty file.
		mSharePreferences = MyApplicationLike.getInstance().getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}

	/**
	 * Registering again overwrites the field, so a later unregister removes only the newest
	 * listener and any earlier one stays attached.
	 */
	public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		if (mSharePreferences != null) {
			this.mSPChangeListener = listener;
			mSharePreferences.registerOnSharedPreferenceChangeListener(mSPChangeListener);
		}
	}

	/**
	 * Does nothing before any registration; the field is not cleared, so calling this twice
	 * repeats the same unregistration.
	 */
	public void unRegisterOnSharedPreferenceChangeListener() {
		if (mSharePreferences != null && mSPChangeListener != null) {
			mSharePreferences.unregisterOnSharedPreferenceChangeListener(mSPChangeListener);
		}
	}

	// 保存当前的码率到本地
	public void setBitRate(int bitRate) {
		if (mSharePreferences != null) {
			// apply() updates the in-memory map at once and writes to disk in the background, so a
			// read right after this call already sees the new value.
			mSharePreferences.edit().putInt("bitRate", bitRate).apply();
		}
	}

	// 获得的当前码率
	public int getBitRate() {
		// -1 marks that no bit rate has been saved yet, and is also returned when there is no
		// store.
		return mSharePreferences != null ? mSharePreferences.getInt("bitRate", -1) : -1;
	}

	public void setApkVersion(String version) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("apkVersion", version).apply();
		}
	}

	public String getApkVersion() {
		// null when never set, which getApkVersionForHistory replaces with its fallback.
		return mSharePreferences != null ? mSharePreferences.getString("apkVersion", null) : null;
	}

	public boolean getCasted() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isCasted", false) : false;
	}

	public void setCasted(boolean isCasted) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isCasted", isCasted).apply();
		}
	}

	public boolean getGestureShown() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isGestureShown", false) : false;
	}

	public void setGestureShown(boolean isGestureShown) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isGestureShown", isGestureShown).apply();
		}
	}

	public String getApkVersionForHistory() {
		// Reads the stored version twice; when none is stored the fixed string "360000" is
		// returned, so this getter never yields null.
		return getApkVersion() == null ? "360000" : getApkVersion();
	}

	/**
	 * 设置是否需要全部删除
	 * 
	 */
	public void setIsNeedDeleteAll(boolean needDelete) {
		if (mSharePreferences != null) {
			// The flag is written as given; getIsDeleteAll reads false until true has been stored.
			mSharePreferences.edit().putBoolean("isNeedDeleteAll", needDelete).apply();
		}
	}

	public boolean getIsNeedDeleteAll() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isNeedDeleteAll", false) : false;
	}

	public void setDbUpdateToV2(boolean updated) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("dbUpdateToV2", updated).apply();
		}
	}

	public boolean getDbUpdateToV2() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("dbUpdateToV2", false) : false;
	}

	public boolean getFirstDeleteRepeatedData() {
		// Defaults to true, so it reads true until a caller stores false.
		return mSharePreferences != null ? mSharePreferences.getBoolean("firstDeleteRepeated", true) : true;
	}

	public void setFirstDeleteRepeatedData(boolean firstDeleteRepeated) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("firstDeleteRepeated", firstDeleteRepeated).apply();
		}
	}

	/**
	 * 保存本地热录数据
	 * 
	 * @param index
	 * @param query
	 */
	public void setHotQueryData(int index, String query) {
		if (mSharePreferences != null) {
			// Each index gets its own key, e.g. index 3 is stored as "hotQuery3"; getHotQueryData
			// must use the same index to read it back.
			mSharePreferences.edit().putString("hotQuery" + index, query).apply();
		}
	}

	/**
	 * 保存播放进度
	 * 
	 * @param progress
	 */
	public void setProgress(String progress) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("historyProgress", progress).apply();
		}
	}

	public String getProgress() {
		// Empty string, not null, when no progress has been saved.
		return mSharePreferences != null ? mSharePreferences.getString("historyProgress", "") : "";
	}

	/**
	 * 获取历史记录跳转的url
	 */
	public String getHistoryJumpUrl() {
		return mSharePreferences != null ? mSharePreferences.getString("historyJumpUrl", "") : "";
	}

	public void setHistoryJumpUrl(String url) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("historyJumpUrl", url).apply();
		}
	}

	/**
	 * 获得本地热录数据
	 * 
	 * @param index
	 * @return
	 */
	public String getHotQueryData(int index) {
		// Returns "" for an index that was never written.
		return mSharePreferences != null ? mSharePreferences.getString("hotQuery" + index, "") : "";
	}

	/**
	 * 设置常用关键字
	 * 
	 * @param jsonStr
	 */
	public void setHotQueryResultStr(String jsonStr) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("hotQueryResult", jsonStr).apply();
		}
	}

	/**
	 * 获取常用关键字
	 * 
	 * @return
	 */
	public String getHotQueryResultStr() {
		// "" rather than null when no keyword JSON is stored, so callers must treat an empty
		// string as no data.
		return mSharePreferences != null ? mSharePreferences.getString("hotQueryResult", "") : "";
	}

	/**
	 * 设置跳转电视果的次数
	 */
	public void setGoAppCount(int goAppCount) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt("goAppCount", goAppCount).apply();
		}
	}

	/**
	 * 获取跳转电视果的次数
	 * 
	 * @return
	 */
	public int getGoAppCount() {
		// Defaults to 1 rather than 0 before any count is stored.
		return mSharePreferences != null ? mSharePreferences.getInt("goAppCount", 1) : 1;
	}

	public void setIsStartNotifyPanel(boolean isStartNotifyPanel) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isStartNotifyPanel", isStartNotifyPanel).apply();
		}
	}

	/**
	 * 
	 * 设置通知栏广播标志
	 */
	public void setNotifyTag(boolean isExsit) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("notifyTag", isExsit).apply();
		}
	}

	public boolean getNotifyTag() {
		// Defaults to true when the flag was never written.
		return mSharePreferences != null ? mSharePreferences.getBoolean("notifyTag", true) : true;
	}

	public boolean getIsStartNotifyPanel() {
		// A missing key reads as true; false comes back only when the store itself is null.
		return mSharePreferences != null ? mSharePreferences.getBoolean("isStartNotifyPanel", true) : false;
	}

	public void setIsStartLockController(boolean isStartLockController) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isStartLockController", isStartLockController).apply();
		}
	}

	public boolean getIsStartLockController() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isStartLockController", false) : false;
	}

	public void setIsVibrate(boolean isVibrate) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isVibrate", isVibrate).apply();
		}
	}

	public boolean getIsVibrate() {
		// A missing key reads as true; false is returned only when the store is null.
		return mSharePreferences != null ? mSharePreferences.getBoolean("isVibrate", true) : false;
	}

	public void setWriteLog(boolean isWriteLog) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isWriteLog", isWriteLog).apply();
		}
	}

	public boolean getIsWriteLog() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isWriteLog", false) : false;
	}

	public void setCurrentWifiSSID(String ssid) {
		if (mSharePreferences != null) {
			// commit() writes to disk synchronously on the calling thread; its boolean success
			// result is discarded here.
			mSharePreferences.edit().putString("wifissid", ssid).commit();
		}
	}

	public String getCurrentWifiSSID() {
		// null, not "", when no SSID was saved.
		return mSharePreferences != null ? mSharePreferences.getString("wifissid", null) : null;
	}

	public boolean isDebugMode() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isDebugMode", false) : false;
	}

	public void setDebugMode(boolean isShow) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isDebugMode", isShow).apply();
		}
	}

	public boolean isP2PMode() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isP2PMode", false) : false;
	}

	public void setP2PMode(boolean isShow) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isP2PMode", isShow).apply();
		}
	}

	public void setIsAppwidgetShow(boolean appwidgetState) {
		if (mSharePreferences != null) {
			// Synchronous commit, so the value is on disk before this method returns.
			mSharePreferences.edit().putBoolean("AppWidgetState", appwidgetState).commit();
		}
	}

	public boolean isAppwidgetShow() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("AppWidgetState", false) : false;
	}

	public void setVersionType(String type) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("versionType", type).apply();
		}
	}

	public String getVersionType() {
		// Defaults to "stable" when no type has been stored.
		return mSharePreferences != null ? mSharePreferences.getString("versionType", "stable") : "stable";
	}

	public void setDownloadId(int downloadId) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt("DownloadId", downloadId).apply();
		}
	}

	public int getDownloadId() {
		// 0 when no download id has been stored.
		return mSharePreferences != null ? mSharePreferences.getInt("DownloadId", 0) : 0;
	}

	public void setDelayCheckUpdateTimeZone(long DelayCheckUpdateTimeZone) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putLong("DelayCheckUpdateTimeZone", DelayCheckUpdateTimeZone).apply();
		}
	}

	public long getDelayCheckUpdateTimeZone() {
		// 0L when never set.
		return mSharePreferences != null ? mSharePreferences.getLong("DelayCheckUpdateTimeZone", 0L) : 0L;
	}

	public void setCastedUrl(String deviceSn, String url) {
		if (mSharePreferences != null) {
			// Logs the device id and URL at error level on each write.
			Log.e("mytest", "seturl " + deviceSn + " " + url);
			// The key is the device id followed by "url", e.g. "ABC" becomes "ABCurl"; the same id
			// also prefixes the imageUrl and session keys, giving one device three separate
			// entries.
			mSharePreferences.edit().putString(deviceSn + "url", url).apply();
		}
	}

	public String getCastedUrl(String deviceSn) {
		if (mSharePreferences != null) {
			// Returns "" when nothing is stored for that device; each read is logged as well.
			String url = mSharePreferences.getString(deviceSn + "url", "");
			Log.e("mytest", "geturl " + deviceSn + " " + url);
			return url;
		}
		return "";
	}
	
	
	public void setCastedImageUrl(String deviceSn, String url) {
		if (mSharePreferences != null) {
			Log.e("mytest", "set_image_url " + deviceSn + " " + url);
			// The key is deviceSn + "imageUrl", kept apart from the deviceSn + "url" entry.
			mSharePreferences.edit().putString(deviceSn + "imageUrl", url).apply();
		}
	}

	public String getCastedImageUrl(String deviceSn) {
		if (mSharePreferences != null) {
			String url = mSharePreferences.getString(deviceSn + "imageUrl", "");
			Log.e("mytest", "get_image_url " + deviceSn + " " + url);
			return url;
		}
		return "";
	}

	public String getCastedSession(String deviceSn) {
		// Reads deviceSn + "session"; "" when absent or when there is no store.
		return mSharePreferences != null ? mSharePreferences.getString(deviceSn + "session", "") : "";
	}

	public void setCastedSession(String deviceSn, String session) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString(deviceSn + "session", session).apply();
		}
	}

	public void setCastedDeviceUUID(String uuid) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("CastedDeviceUUID", uuid).apply();
		}
	}

	public String getCastedDeviceUUID() {
		return mSharePreferences != null ? mSharePreferences.getString("CastedDeviceUUID", "") : "";
	}

	/**
	 * 标记已经不是第一次投屏
	 */
	public void setIsFirstCast() {
		if (mSharePreferences != null) {
			// Takes no argument and always stores false, so once called getIsFirstCast reads
			// false.
			mSharePreferences.edit().putBoolean("isFirstCast", false).apply();
		}
	}

	public boolean getIsFirstCast() {
		// Defaults to true until setIsFirstCast has run.
		return mSharePreferences != null ? mSharePreferences.getBoolean("isFirstCast", true) : true;
	}

	// 设置检测升级状态
	public void setCheckApkState(int checkApkState) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt("checkApkState", checkApkState).apply();
		}
	}

	public int getCheckApkState() {
		// Fixed fallback of 75 when no state was stored.
		return mSharePreferences != null ? mSharePreferences.getInt("checkApkState", 75) : 75;
	}

	/**
	 * 保存连接过的ssid名称
	 * 
	 * @param ssid
	 */
	public void saveSSID(String ssid) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("ssid", ssid).apply();
		}
	}

	public String getSSID() {
		return mSharePreferences != null ? mSharePreferences.getString("ssid", "") : "";
	}

	/**
	 * 保存记录已经连接过的ssid所对应的设备信息
	 */
	public void saveMatchSSIDForDevice(String ssidDeviceJsonStr) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("ssidDeviceJson", ssidDeviceJsonStr).apply();
		}
	}

	/**
	 * 获取记录已经连接过的ssid所对应的设备信息
	 */
	public String getMatchSSIDString() {
		// null, not "", when nothing was saved.
		return mSharePreferences != null ? mSharePreferences.getString("ssidDeviceJson", null) : null;
	}

	/**
	 * 保存刚刚连接上的uuid
	 */
	public void saveConnectedUUID(String uuid) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("uuid", uuid).apply();
		}
	}

	public String getConnectedUUID() {
		// "" when no UUID has been saved.
		return mSharePreferences != null ? mSharePreferences.getString("uuid", "") : "";
	}

	/**
	 * 保存崩溃进行上报的信息
	 */
	public void saveCrashLog(CrashPingBackInfo info) {
		// The info object is serialised before the null-store check, so the JSON is built even
		// when it cannot be stored.
		Gson gson = new Gson();
		String json = gson.toJson(info);
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("crashLog", json).apply();
		}
	}

	/**
	 * 获取崩溃进行上报的信息
	 * 
	 * @return
	 */
	public CrashPingBackInfo getCrashPingBackInfo() {
		Gson gson = new Gson();
		CrashPingBackInfo info = null;
		if (mSharePreferences != null) {
			String json = mSharePreferences.getString("crashLog", "");
			// Parsing is skipped when Utils.isEmpty reports the string empty, which leaves the
			// result null; a non-empty string that is not valid JSON makes Gson throw.
			if (!Utils.isEmpty(json)) {
				info = gson.fromJson(json, CrashPingBackInfo.class);
			}
		}
		return info;
	}

	/**
	 * 清除崩溃信息
	 */
	public void clearCrashLog() {
		if (mSharePreferences != null) {
			// Stores "" instead of removing the key; getCrashPingBackInfo treats that as no crash
			// record.
			mSharePreferences.edit().putString("crashLog", "").apply();
		}
	}

	public void setLogName(String logName) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("logName", logName).apply();

		}
	}

	public String getFullLogName() {
		return mSharePreferences != null ? mSharePreferences.getString("logName", "") : "";
	}

	public void setHotAppInfo(String jsonString) {
		if (mSharePreferences != null) {
			// Committed synchronously, so the JSON is on disk before the call returns.
			mSharePreferences.edit().putString("hotAppInfo", jsonString).commit();
		}
	}

	public String getHotAppInfo() {
		return mSharePreferences != null ? mSharePreferences.getString("hotAppInfo", null) : null;
	}

	public void setJsAndLiveInfo(String jsonString) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("JsAndLiveInfo", jsonString).apply();
		}
	}

	public String getJsAndLiveInfo() {
		return mSharePreferences != null ? mSharePreferences.getString("JsAndLiveInfo", null) : null;
	}

	public void setJsByUrlJsType(String url, String jsType, String jsString) {
		if (mSharePreferences != null) {
			// The key is url + jsType with no separator; setGifUrlBySiteJsType builds keys the
			// same way in the same file, so a site equal to a url with the same jsType shares one
			// entry.
			mSharePreferences.edit().putString(url + jsType, jsString).apply();
		}
	}

	public String getJsByUrlJsType(String url, String jsType) {
		return mSharePreferences != null ? mSharePreferences.getString(url + jsType, null) : null;
	}

	public void setGifUrlBySiteJsType(String site, String jsType, String gifUrl) {
		if (mSharePreferences != null) {
			// Same key scheme as setJsByUrlJsType: site followed directly by jsType.
			mSharePreferences.edit().putString(site + jsType, gifUrl).apply();
		}
	}

	public String getGifUrlBySiteJsType(String site, String jsType) {
		return mSharePreferences != null ? mSharePreferences.getString(site + jsType, null) : null;
	}

	public JsLiveDataInfo getJsLiveDataInfo() {
		JsLiveDataInfo jsLiveDataInfo = null;
		String info = getJsAndLiveInfo();
		// Only a stored non-null string is parsed; malformed JSON makes Gson throw
		// JsonSyntaxException, which is not caught here.
		if (info != null) {
			Gson gson = new Gson();
			jsLiveDataInfo = gson.fromJson(info, JsLiveDataInfo.class);
		}
		return jsLiveDataInfo;
	}

	/**
	 * 保存帮助信息
	 * 
	 * @param info
	 */
	public void setHelpInfo(String info) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("HelpInfo", info).apply();
		}
	}

	public String getHelpInfo() {
		return mSharePreferences != null ? mSharePreferences.getString("HelpInfo", null) : null;
	}

	/**
	 * 记录近期APP使用情况
	 * 
	 * @param strData
	 */
	public void setRecentAppData(String strData) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("recentAppInfo", strData).apply();
		}
	}

	/**
	 * 获取近期APP使用情况
	 * 
	 * @return
	 */
	public String getRecentAppData() {
		String defalutRecentAPPData = "";
		if (mSharePreferences != null) {
			// The local doubles as the fallback, so an unset entry and a missing store both return
			// "".
			defalutRecentAPPData = mSharePreferences.getString("recentAppInfo", defalutRecentAPPData);
		}
		return defalutRecentAPPData;
	}

	public void setCurrentType(int isVedioCurrent) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt("isVedioCurrent", isVedioCurrent).commit();
		}
	}

	public int getCurrentType() {
		// 0 when no type has been stored.
		return mSharePreferences != null ? mSharePreferences.getInt("isVedioCurrent", 0) : 0;
	}

	/**
	 * 保存在线登录使用的手机号和验证码
	 * 
	 * @param phoneAndCode
	 */

	public void setOnLineLoginPhoneAndCode(String phoneAndCode) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("phoneAndCode", phoneAndCode).apply();
		}
	}

	public String getOnLineLoginPhoneAndCode() {
		// null when no phone and code are saved.
		return mSharePreferences != null ? mSharePreferences.getString("phoneAndCode", null) : null;
	}

	/**
	 * 保存在线登录成功后返回的cookie
	 */
	public void setOnLineLoginSuccessCookie(String mCookie) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("OnLineLoginSuccessCookie", mCookie).apply();
		}
	}

	public String getOnLineLoginSuccessCookie() {
		return mSharePreferences != null ? mSharePreferences.getString("OnLineLoginSuccessCookie", null) : null;
	}

	public void clearOnLineLoginSuccessCookie() {
		if (mSharePreferences != null) {
			// remove() deletes the key, so the getter goes back to returning null.
			mSharePreferences.edit().remove("OnLineLoginSuccessCookie").apply();
		}
	}

	public void setStartUnderrunTime(long startUnderrunTime) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putLong("startUnderrunTime", startUnderrunTime).commit();
		}
	}

	public long getStartUnderrunTime() {

		// The fallback is the current time, so with nothing stored a caller subtracting this from
		// the current time gets about 0 ms.
		return mSharePreferences != null ? mSharePreferences.getLong("startUnderrunTime", System.currentTimeMillis()) : System.currentTimeMillis();
	}

	// 保存当前连接的wifi 的md5值
	public void saveSSIDPskMD5(String md5str) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("ssidpskmd5", md5str).apply();
		}
	}

	// 获取当前连接的wifi 的md5值
	public String getSSIDPskMD5() {
		return mSharePreferences != null ? mSharePreferences.getString("ssidpskmd5", null) : null;
	}

	public void saveTimeClick(String timeClick) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("timestamp", timeClick).apply();
		}
	}

	// 获取保存的时间戳
	public String getSaveTimeClick() {
		// The timestamp is kept as a String, so callers parse it themselves; null when nothing is
		// saved.
		return mSharePreferences != null ? mSharePreferences.getString("timestamp", null) : null;
	}

	public void setIsFirstConfigure(boolean isFirstConfigure) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isFirstConfigure", isFirstConfigure).apply();

		}
	}

	public boolean isFirstConfigure() {
		// Defaults to true until false is stored.
		return mSharePreferences != null ? mSharePreferences.getBoolean("isFirstConfigure", true) : true;
	}

	public String getBlueToothName() {
		return mSharePreferences != null ? mSharePreferences.getString("blueToothName", "") : "";
	}

	public void setBlueToothName(String deviceName) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("blueToothName", deviceName).apply();
		}
	}

	public void setBaiduyunRes(int res) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt("resType", res).commit();
		}
	}

	public int getBaiduyunRes() {
		// Falls back to BaiduyunSwitchManager.RES_NORMAL_VIDEO both when the key is absent and
		// when there is no store.
		int resType = mSharePreferences != null ? mSharePreferences.getInt("resType", BaiduyunSwitchManager.RES_NORMAL_VIDEO) : BaiduyunSwitchManager.RES_NORMAL_VIDEO;
		return resType;
	}

	public void setBaiduVideoLists(String videos) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("BaiduVideoLists", videos).apply();
		}
	}

	public String getBaiduVideoLists() {
		return mSharePreferences != null ? mSharePreferences.getString("BaiduVideoLists", null) : null;
	}

	public void setBaiduDetailVideo(String video) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("BaiduDetailVideo", video).apply();
		}
	}

	public String getBaiduDetailVideo() {
		return mSharePreferences != null ? mSharePreferences.getString("BaiduDetailVideo", null) : null;
	}

	public void setBaiduJoincast(String video) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("BaiduJoincast", video).apply();
		}
	}

	public String getBaiduJoincast() {
		return mSharePreferences != null ? mSharePreferences.getString("BaiduJoincast", null) : null;
	}

	public void setBaiduYunCookie(String cookie) {
		if (mSharePreferences != null) {
			// The key is spelled "BaiduYunCooke" in both the setter and getter, and they must keep
			// the same spelling to reach the same entry.
			mSharePreferences.edit().putString("BaiduYunCooke", cookie).apply();
		}
	}

	public String getBaiduYunCooke() {
		return mSharePreferences != null ? mSharePreferences.getString("BaiduYunCooke", null) : null;
	}

	public void setTestHostFlag(Boolean flag) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("TestHostFlag", flag).apply();
		}
	}

	public Boolean getTestHostFlag() {
		// Returns a boxed Boolean: false when the key is absent, but null when there is no store,
		// so a caller that unboxes it must handle null.
		return mSharePreferences != null ? Boolean.valueOf(mSharePreferences.getBoolean("TestHostFlag", false)) : null;
	}

	public void saveVipState(HashMap<String, Boolean> map) {
		Gson gson = new Gson();
		// The map is stored as a JSON object such as {"a":true} and logged before the write.
		String json = gson.toJson(map);
		LogUtil.e(TAG, "vipState========" + json);
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("vipState", json).commit();
		}
	}

	public HashMap<String, Boolean> getVipStateMap() {
		Gson gson = new Gson();
		HashMap<String, Boolean> infoMap = null;
		if (mSharePreferences != null) {
			String infojson = mSharePreferences.getString("vipState", "");
			// The TypeToken carries the HashMap<String, Boolean> type past erasure, so Gson builds
			// that map type with Boolean values; the result stays null when nothing is stored.
			if (!Utils.isEmptyOrNull(infojson)) {
				infoMap = gson.fromJson(infojson, new TypeToken<HashMap<String, Boolean>>() {
				}.getType());
				LogUtil.e(TAG, "infoMap========" + infoMap.toString());
			}
		}
		return infoMap;
	}

	public void saveHotSearchData(String hotData) {
		LogUtil.e(hotData, "hotData====" + hotData);
		if (mSharePreferences != null) {
			// Committed synchronously; getHotDataInfo later decodes this string into a
			// HotDataInfo.
			mSharePreferences.edit().putString("hotDataInfo", hotData).commit();
		}
	}

	public String getHotSearchData() {
		return mSharePreferences != null ? mSharePreferences.getString("hotDataInfo", null) : null;
	}

	public HotDataInfo getHotDataInfo() {
		HotDataInfo hotDataInfo = null;
		String info = getHotSearchData();
		// A null string means no hot data has been saved and yields null; otherwise Gson fills
		// HotDataInfo from the stored JSON.
		if (info != null) {
			Gson gson = new Gson();
			hotDataInfo = gson.fromJson(info, HotDataInfo.class);
		}
		return hotDataInfo;
	}

	public HotItemInfo getHotSearchItemInfo() {
		HotDataInfo hotDataInfo = getHotDataInfo();
		if (hotDataInfo != null) {
			// Scans the list in order and returns the first non-null entry whose type is 4; null
			// comes back when no data is stored, the list is empty or nothing matches.
			if (hotDataInfo.data != null && hotDataInfo.data.size() > 0) {
				List<HotItemInfo> hotItemInfos = hotDataInfo.data;
				int size = hotItemInfos.size();
				for (int i = 0; i < size; i++) {
					HotItemInfo itemInfo = hotItemInfos.get(i);
					if (itemInfo != null) {
						if (itemInfo.type == 4) {
							return itemInfo;
						}
					}
				}
			}
		}
		return null;
	}

	// 精品
	public void saveBestData(String bestData) {
		LogUtil.e(TAG, "bestData====" + bestData);
		if (mSharePreferences != null) {
			// Logged at error level, then committed synchronously.
			mSharePreferences.edit().putString("hotBestContent", bestData).commit();
		}
	}

	// 精品
	public String getBestData() {
		return mSharePreferences != null ? mSharePreferences.getString("hotBestContent", null) : null;
	}

	// 精品
	public BestDataInfo getBestDataInfo() {
		BestDataInfo bestDataInfo = null;
		String info = getBestData();
		// null when nothing is stored; otherwise Gson decodes the JSON into BestDataInfo.
		if (info != null) {
			Gson gson = new Gson();
			bestDataInfo = gson.fromJson(info, BestDataInfo.class);
		}
		return bestDataInfo;
	}

	public List<HotItemDetailInfo> getBestDataList() {
		// The result is never null: an empty list comes back when no best data is stored or none
		// of its entries survive parsing.
		List<HotItemDetailInfo> hotItemDetailInfos = new ArrayList<HotItemDetailInfo>();
		BestDataInfo boutiqueDataInfo = getBestDataInfo();
		if (boutiqueDataInfo != null) {
			if (boutiqueDataInfo.data != null && boutiqueDataInfo.data.data != null) {
				List<BestItemDetailInfo> boutiqueItemDetailInfos = boutiqueDataInfo.data.data;
				int size = boutiqueItemDetailInfos.size();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						BestItemDetailInfo boutiqueItemDetailInfo = boutiqueItemDetailInfos.get(i);
						// Entries with no ext_data, or whose ext_data does not parse to an item
						// with a URL, are dropped and get no header.
						if (boutiqueItemDetailInfo.ext_data != null) {
							HotItemDetailInfo hotItemDetailInfo = getHotItemDetailModel(boutiqueItemDetailInfo.ext_data);
							if (hotItemDetailInfo != null) {
								int count = hotItemDetailInfos.size();
								// The first kept item always gets a header row with id -999, its
								// date and recommend copied, and url set to "".
								if (count == 0) {
									HotItemDetailInfo dateHotItemDetailInfo = new HotItemDetailInfo();
									dateHotItemDetailInfo.date = hotItemDetailInfo.date;
									dateHotItemDetailInfo.recommend = hotItemDetailInfo.recommend;
									dateHotItemDetailInfo.id = -999;
									dateHotItemDetailInfo.url = "";
									hotItemDetailInfos.add(dateHotItemDetailInfo);
									hotItemDetailInfos.add(hotItemDetailInfo);
								} else {
									// The last element is always a real item, never a header,
									// because each header is added just before its item.
									HotItemDetailInfo lastHotItemDetailInfo = hotItemDetailInfos.get(count - 1);

									// The condition reduces to "dates differ or recommends
									// differ". Example: items (D1,R1), (D1,R1), (D1,R2), (D2,R2)
									// give header, item, item, header, item, header, item. Date
									// and recommend must be non-null on each kept item, since
									// equals is called on them.
									if ((lastHotItemDetailInfo.date.equals(hotItemDetailInfo.date) && (!lastHotItemDetailInfo.date.equals(hotItemDetailInfo.date) || !lastHotItemDetailInfo.recommend
											.equals(hotItemDetailInfo.recommend))) || !lastHotItemDetailInfo.date.equals(hotItemDetailInfo.date)) {
										HotItemDetailInfo dateHotItemDetailInfo = new HotItemDetailInfo();
										dateHotItemDetailInfo.date = hotItemDetailInfo.date;
										dateHotItemDetailInfo.recommend = hotItemDetailInfo.recommend;
										// Headers after the first leave url at the
										// HotItemDetailInfo default instead of setting "".
										dateHotItemDetailInfo.id = -999;
										hotItemDetailInfos.add(dateHotItemDetailInfo);
									}
									hotItemDetailInfos.add(hotItemDetailInfo);
								}
							}
						}
					}
				}
			}
		}
		return hotItemDetailInfos;
	}

	public HotItemDetailInfo getHotItemDetailModel(String json) {
		LogUtil.e(TAG, "json==========" + json);
		// json must be non-null, since startsWith is called before any check; one leading and one
		// trailing double quote are removed, so a value wrapped in an extra pair of quotes becomes
		// the bare JSON object.
		if (json.startsWith("\"")) {
			json = json.substring(1, json.length());
		}
		if (json.endsWith("\"")) {
			json = json.substring(0, json.length() - 1);
		}
		HotItemDetailInfo itemDetailInfo = null;
		// A string that is empty after the quotes are removed, such as a bare pair of quotes,
		// returns null without parsing.
		if (Utils.isEmptyOrNull(json)) {
			return itemDetailInfo;
		}
		Gson gson = new Gson();
		try {
			itemDetailInfo = gson.fromJson(json, HotItemDetailInfo.class);
			// When Utils.isEmptyOrNull reports the parsed url empty or null, the item is discarded
			// and null returned.
			if (itemDetailInfo != null && Utils.isEmptyOrNull(itemDetailInfo.url)) {
				itemDetailInfo = null;
			}
		} catch (IllegalStateException exception) {
			LogUtil.e(TAG, "解析精品数据11==========" + exception.toString());
		} catch (Exception e) {
			LogUtil.e(TAG, "解析精品数据22==========" + e.toString());
			e.printStackTrace();
		}
		return itemDetailInfo;
	}

	public void saveConfigJsonPopStr(String ConfigJsonPopStr) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("ConfigJsonPopStr", ConfigJsonPopStr).apply();
		}
	}

	public String getConfigJsonPopStr() {
		return mSharePreferences != null ? mSharePreferences.getString("ConfigJsonPopStr", null) : null;
	}

	public void setCurrentDeviceSn(String deviceSn) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("currentDeviceSn", deviceSn).apply();
		}
	}

	public String getCurrentDeviceSn() {
		// null when no device has been stored under "currentDeviceSn".
		return mSharePreferences != null ? mSharePreferences.getString("currentDeviceSn", null) : null;
	}

	public void setPopShowDataIds(String dataid) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("PopShowDataId", dataid).apply();
		}
	}

	public String getPopShowDataIds() {
		return mSharePreferences != null ? mSharePreferences.getString("PopShowDataId", null) : null;
	}

	public void setBaiduyunUserName(String username) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("baiduyunuserName", username).apply();
		}
	}

	public String getBaiduyunUserName() {
		return mSharePreferences != null ? mSharePreferences.getString("baiduyunuserName", null) : null;
	}

	public void setSiteName(String siteName) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("siteName", siteName).apply();
		}
	}

	public String getSiteName() {
		// "" rather than null when no site name is saved.
		return mSharePreferences != null ? mSharePreferences.getString("siteName", "") : "";
	}

	/**
	 * 保存弹幕的开启状态
	 */
	public void saveDanmakuState(boolean mIsDanmakuStarted) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isDanmakuStarted", mIsDanmakuStarted).commit();
		}
	}

	/**
	 * 获取弹幕的状态
	 * 
	 * @return
	 */
	public boolean getDanmakuState() {
		// Defaults to true until false is stored.
		return mSharePreferences != null ? mSharePreferences.getBoolean("isDanmakuStarted", true) : true;
	}

	/**
	 * 保存插件所携带的参数
	 * 
	 * @param key
	 * @param value
	 */
	public void savePluginParams(String key, String value) {
		if (mSharePreferences != null) {
			// The caller's key goes straight into the shared file, so a key like "uuid" would
			// overwrite the value saveConnectedUUID keeps there.
			mSharePreferences.edit().putString(key, value).apply();
		}
	}

	/**
	 * 根据插件携带的key值获取对应的参数
	 * 
	 * @param key
	 * @return
	 */
	public String getPluginParams(String key) {
		// Reads any string key; reading a key that holds a boolean or int makes getString throw
		// ClassCastException.
		return mSharePreferences != null ? mSharePreferences.getString(key, null) : null;
	}

	/**
	 * 保存key-value数据
	 * 
	 * @param key
	 * @param value
	 */
	public void saveKeyValueData(String key, String value) {
		if (mSharePreferences != null) {
			// Same write as savePluginParams, but committed synchronously.
			mSharePreferences.edit().putString(key, value).commit();
		}
	}

	/**
	 * 获取key对应的值
	 * 
	 * @param key
	 */
	public String getVauleForKey(String key) {
		// null when the key is absent.
		return mSharePreferences != null ? mSharePreferences.getString(key, null) : null;
	}

	/**
	 * 保存热搜第一次显示状态
	 */

	public void saveHotFirstShowState(boolean firstShowState) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isShowFirstHot", firstShowState).commit();
		}
	}

	/**
	 * 获取热搜的第一次显示状态
	 */
	public boolean getHotFirstShowState() {
		// Defaults to true until false is stored.
		return mSharePreferences != null ? mSharePreferences.getBoolean("isShowFirstHot", true) : true;
	}

	/**
	 * 
	 * 保存芒果tv清理缓存时间
	 */
	public void setMgtvCleanCacheTime(long cleanTime) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putLong("mgtvCacheTime", cleanTime).apply();
		}

	}

	/**
	 * 获取芒果tv清理缓存时间
	 */
	public long getMgtvCleanCacheTime() {
		// 0L when no clean time has been stored.
		return mSharePreferences != null ? mSharePreferences.getLong("mgtvCacheTime", 0L) : 0L;
	}

	/**
	 * 
	 * 保存是否已经找到过设备的状态
	 */
	public void saveAlreadlyFindDevice(boolean isFind) {
		if (mSharePreferences != null) {
			// Committed synchronously, so the flag is on disk before the call returns.
			mSharePreferences.edit().putBoolean("isFindDevice", isFind).commit();
		}
	}

	/**
	 * 
	 * 获取是否找到设备的状态
	 */
	public boolean isAlreadlyFindDeviceState() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isFindDevice", false) : false;
	}

	/**
	 * 
	 * 保存 最近一次控制的设备的设备号
	 */

	public void saveLastControlDeviceUUID(String deviceUUID) {
		if (mSharePreferences != null) {
			// Stored under "deviceSn", which is separate from the "currentDeviceSn" key used by
			// setCurrentDeviceSn.
			mSharePreferences.edit().putString("deviceSn", deviceUUID).commit();
		}
	}

	/**
	 * 获取最近一次控制的设备的设备号
	 */

	public String getLastControlDeviceUUID() {
		return mSharePreferences != null ? mSharePreferences.getString("deviceSn", "") : "";
	}

	public void saveCardUUID(String cardUUID) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("currentCardUUID", cardUUID).commit();
		}
	}

	public String getCardUUID() {
		// "" when no card UUID is stored.
		return mSharePreferences != null ? mSharePreferences.getString("currentCardUUID", "") : "";
	}

	public void setChannelHidden(boolean hidden) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("hidelivechannel", hidden).apply();
		}
	}

	public boolean getChannelHidden() {
		// Defaults to true until false is stored.
		return mSharePreferences != null ? mSharePreferences.getBoolean("hidelivechannel", true) : true;
	}

	/**
	 * 
	 * 设置、获取 直播是否第一次推送
	 * 
	 */
	public void setIsFirstPushLive(boolean isFirst) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("IsFirstPushLive", isFirst).commit();
		}
	}

	public boolean isFirstPushLive() {
		// Defaults to true until false is stored.
		return mSharePreferences != null ? mSharePreferences.getBoolean("IsFirstPushLive", true) : true;
	}

	/**
	 * 保存第三方应用展示推屏友好弹窗的次数
	 * 
	 * @param num
	 */
	public void setShowPushTutorailNum(String apkName, int num) {
		if (mSharePreferences != null) {
			// Per-app counter whose key is "pushToutorailNum" followed by the package name passed
			// in, e.g. "pushToutorailNumcom.example"; it reads 0 until set.
			mSharePreferences.edit().putInt("pushToutorailNum" + apkName, num).apply();
		}
	}

	/**
	 * 获取当前第三方应用展示推屏友好弹窗的次数
	 * 
	 * @return
	 */
	public int getShowPushTutorailNum(String apkName) {
		return mSharePreferences != null ? mSharePreferences.getInt("pushToutorailNum" + apkName, 0) : 0;

	}

	public void setQiyiLoginGuideDialogPopTimes(int times) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt("com.landerel.qiyi_login_guide_display_times", times).apply();
		}
	}

	public int getQiyiLoginGuideDialogPopTimes() {
		// 0 when no count has been stored.
		return mSharePreferences != null ? mSharePreferences.getInt("com.landerel.qiyi_login_guide_display_times", 0) : 0;
	}

	/**
	 * 保存截图session
	 * 
	 * @param shotSession
	 */
	public void saveShotSession(String shotSession) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("shotSession", shotSession).commit();
		}
	}

	/**
	 * 获取截屏session
	 * 
	 * 
	 */
	public String getShotSession() {
		return mSharePreferences != null ? mSharePreferences.getString("shotSession", "") : "";

	}

	public void setFirstEasyOn(boolean isFirstEasyOn) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isFirstEasyOn", isFirstEasyOn).commit();
		}
	}

	public boolean isFirstEasyOn() {
		// Defaults to true until false is stored.
		return mSharePreferences != null ? mSharePreferences.getBoolean("isFirstEasyOn", true) : true;
	}

	public void setConfigureWifi(boolean isConfigure) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean("isConfigureWifi", isConfigure).apply();
		}
	}

	public boolean isConfigureWifi() {
		return mSharePreferences != null ? mSharePreferences.getBoolean("isConfigureWifi", false) : false;
	}

	public void saveHotTopDataJson(String hotTopData) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("hotTopData", hotTopData).apply();
		}
	}

	public Map<String, Object> getHotTopData() {
		String topJson = null;
		if (mSharePreferences != null) {
			topJson = mSharePreferences.getString("hotTopData", null);
		}
		// Utils.jsonStrToMap is called only when a string is stored; otherwise null is returned.
		return topJson != null ? Utils.jsonStrToMap(topJson) : null;
	}

	public void setGuideShow(String guideType, boolean isShowPartGuide) {
		if (mSharePreferences != null) {
			// guideType is used directly as a boolean key, so it must not name a key that holds
			// another type, or getBoolean throws ClassCastException on read.
			mSharePreferences.edit().putBoolean(guideType, isShowPartGuide).commit();
		}
	}

	public boolean isGuideShow(String guideType) {
		return mSharePreferences != null ? mSharePreferences.getBoolean(guideType, false) : false;

	}

	/**
	 * 保存添加的本地hot信息
	 */
	public void saveAddAppInfo(String appId, boolean isAdd) {
		String localStr = getAddAppInfo();
		// Ids are joined with no separator: stored "12" plus id "3" becomes "123", and adding an
		// id that is already present appends it again.
		if (isAdd) {
			localStr = localStr + appId;
		} else {
			// Removal deletes every occurrence of appId as a substring, so removing "2" from "123"
			// leaves "13".
			if (localStr.contains(appId)) {
				localStr = localStr.replace(appId, "");
			}
		}
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("appIds", localStr).commit();
		}
	}

	public String getAddAppInfo() {
		return mSharePreferences != null ? mSharePreferences.getString("appIds", "") : "";
	}

	/**
	 * 保存最新的站点信息
	 * 
	 * @param id
	 */
	public void saveNewAddSite(String id) {
		String localSites = getNewAddSites();
		// The id is appended unconditionally and with no separator, so repeated calls store it
		// several times.
		String newSites = localSites + id;
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("newAddSites", newSites).commit();
		}
	}

	/**
	 * 移除已经点击过的站点
	 * 
	 * @param id
	 */
	public void removeClickSite(String id) {
		String localSites = getNewAddSites();
		// A null id is ignored; the store is written only when the id occurs, and then every
		// occurrence is removed.
		if (id != null) {
			if (localSites.contains(id)) {
				localSites = localSites.replace(id, "");
				if (mSharePreferences != null) {
					mSharePreferences.edit().putString("newAddSites", localSites).commit();
				}

			}
		}
	}

	/**
	 * 获取最新的站点id
	 */
	public String getNewAddSites() {
		return mSharePreferences != null ? mSharePreferences.getString("newAddSites", "") : "";
	}

	/**
	 * 保存需要显示的APP
	 * 
	 * @param appId
	 */
	public void saveShowAppIds(String appId) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("showAppIds", appId).commit();
		}
	}

	public String getShowAppIds() {
		// "" when no ids are stored.
		return mSharePreferences != null ? mSharePreferences.getString("showAppIds", "") : "";
	}

	// 推送易用模式提示框显示次数
	public int getEasyModeSceneDialogPopTimes() {
		// 0 until a count has been stored.
		return mSharePreferences != null ? mSharePreferences.getInt("com.landerel.easy_mode_scene.pop_times", 0) : 0;
	}

	public void setEasyModeSceneDialogPopTimes(int times) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt("com.landerel.easy_mode_scene.pop_times", times).commit();
		}
	}

	// 拿到机智云登录户信息
	public String getLoginResponse() {
		return mSharePreferences != null ? mSharePreferences.getString("login_response", "") : "";

	}

	// 保存机智云登录户信息
	public void saveLoginResponse(String loginRespon) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString("login_response", loginRespon).apply();
		}
	}

	public void clearLoginResponse() {
		if (mSharePreferences != null) {
			// remove() drops the key, so getLoginResponse goes back to returning "".
			mSharePreferences.edit().remove("login_response").apply();
		}
	}

	public boolean getCommonState(String key) {
		// Shares the key space with every other entry; a key holding a string or int makes
		// getBoolean throw ClassCastException.
		return mSharePreferences != null ? mSharePreferences.getBoolean(key, false) : false;
	}

	/**
	 * 保存任何类型的数据
	 */

	public void saveStrData(String key, String value) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString(key, value).apply();
		}
	}

	public String getStrData(String key) {
		// null when absent, unlike several fixed-key getters that return "".
		return mSharePreferences != null ? mSharePreferences.getString(key, null) : null;
	}

	public void saveBooleanData(String key, boolean value) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putBoolean(key, value).apply();
		}
	}

	public boolean getBooleanData(String key) {
		// false when absent, so a stored false and a missing key look the same.
		return mSharePreferences != null ? mSharePreferences.getBoolean(key, false) : false;
	}

	public void saveIntData(String key, int value) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putInt(key, value).apply();
		}
	}

	public int getIntData(String key) {
		// 0 when absent, so a stored 0 and a missing key look the same.
		return mSharePreferences != null ? mSharePreferences.getInt(key, 0) : 0;
	}

	public void saveLongData(String key, long value) {
		if (mSharePreferences != null) {
			mSharePreferences.edit().putLong(key, value).apply();
		}
	}

	public long getLongData(String key) {
		// 0 when absent or when there is no store.
		return mSharePreferences != null ? mSharePreferences.getLong(key, 0) : 0;
	}

	/**
	 * 保存IndexRecommend标题对应的数据
	 */
	public void saveIndexRecommend(String title, Object model) {
		if (mSharePreferences != null) {
			// A null model returns before anything is written, so any earlier JSON for that title
			// stays.
			if (model == null) {
				return;
			}
			Gson gson = new Gson();
			// Only BillboardInfo and AlbumInfo are serialised; any other type stores "" under the
			// title, which getIndexRecommend later decodes to null.
			String json = "";
			if (model instanceof BillboardInfo) {
				BillboardInfo recommendedInfo = (BillboardInfo) model;
				json = gson.toJson(recommendedInfo);

			} else if (model instanceof AlbumInfo) {
				AlbumInfo albumInfo = (AlbumInfo) model;
				json = gson.toJson(albumInfo);

			}

			// The title itself is the key, so it shares the file with every named entry.
			mSharePreferences.edit().putString(title, json).commit();
		}
	}

	/**
	 * 获取IndexRecommend的标题对应的数据
	 */
	public synchronized HashMap<String, Object> getIndexRecommend() {
		BillboardInfo billboardInfo;
		AlbumInfo albumInfo;
		// Synchronized on this instance together with saveListItems and getItemTitle, so the title
		// list is not rewritten through those methods while this one reads it.
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The titles come from the entry saved by saveListItems under the label "channelTitles";
		// with no list an empty map is returned.
		List<String> titles = getItemTitle("channelTitles");
		if (titles == null) {
			return map;
		}
		Gson gson = new Gson();
		if (mSharePreferences != null) {
			for (String itemTitle : titles) {

				// A title with no saved JSON reads "", which Gson turns into null, so the map can
				// hold null values.
				String tempJson = mSharePreferences.getString(itemTitle, "");

				// Only this one title is decoded as AlbumInfo, matching the AlbumInfo branch of
				// saveIndexRecommend; all other titles are decoded as BillboardInfo.
				if ("少儿".equals(itemTitle)) {
					albumInfo = gson.fromJson(tempJson, AlbumInfo.class);
					map.put(itemTitle, albumInfo);

				} else {
					billboardInfo = gson.fromJson(tempJson, BillboardInfo.class);
					map.put(itemTitle, billboardInfo);
				}
			}
		}
		return map;
	}

	public synchronized void saveListItems(List<String> itemTitles, String label) {
		// A null or empty list is ignored, so the previously saved list stays in place.
		if (itemTitles == null || itemTitles.size() == 0) {
			return;
		}
		Gson gson = new Gson();
		// Saved as a JSON array such as ["A","B"] under the caller's label.
		String json = gson.toJson(itemTitles);
		if (mSharePreferences != null) {
			mSharePreferences.edit().putString(label, json).commit();
		}
	}

	public synchronized ArrayList<String> getItemTitle(String label) {
		Gson gson = new Gson();
		String json = "";
		if (mSharePreferences != null) {
			// "" when nothing is saved; Gson returns null for empty input, so this method then
			// returns null rather than an empty list.
			json = mSharePreferences.getString(label, "");
		}

		// The TypeToken asks for List<String>, for which Gson builds an ArrayList; the assignment
		// to ArrayList relies on that.
		ArrayList<String> itmeTitles = gson.fromJson(json, new TypeToken<List<String>>() {
		}.getType());
		return itmeTitles;
	}

}
