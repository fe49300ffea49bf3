/*
 * Keeps app settings and small cached values in one private SharedPreferences file, reached
 * through one lazily created shared instance. Most members are getter and setter pairs for a fixed
 * key or a key built by joining strings. Most of them check the preferences field for null, then
 * skip the write or return a hard-coded default. The debug flag, the test-host flag and the casted
 * device UUID live instead in the store returned by MmkvKt.getMmkv(). Setting the casted device
 * also drives device connection queues and BLE disconnection, while generic helpers store raw
 * keys, string sets, Base64 Java-serialized objects and Gson JSON maps.
 */
package common.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.manager.BaiduyunSwitchManager;
import common.manager.ControlPointManager;
import common.model.JsLiveDataInfo;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;

import entry.MyApplicationLike;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

/**
 * 功能：SharedPreference 封装类
 */
@Deprecated
public final class PreferenceUtil {
    /**
     * TAG doubles as the name of the preference file opened in the constructor, so changing it
     * points every accessor here at a different, empty file and values saved earlier are no longer
     * read.
     */
    private static final String TAG = "PreferenceUtil";
    /**
     * Built on the first getmInstance call and then kept for the rest of the process.
     */
    private static PreferenceUtil mInstance = null;
    /**
     * Every accessor below reads this one handle; the null checks around it decide between
     * touching the file and falling back to a method's own default.
     */
    private SharedPreferences mSharePreferences;

    private PreferenceUtil() {
        // Takes its context from MyApplicationLike rather than from a screen, so that object must
        // already be available on the first getmInstance call; MODE_PRIVATE limits the file to
        // this app.
        mSharePreferences = MyApplicationLike.getInstance().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * Method-level synchronization makes two threads racing on the first call still end up with a
     * single instance and a single preferences handle.
     */
    public static synchronized PreferenceUtil getmInstance() {
        if (mInstance == null) {
            mInstance = new PreferenceUtil();
        }

        return mInstance;
    }

    // 设置默认短视频播放画质
    public void setDefaultShortVideoRes(int resolution) {
        // apply updates the in-memory values at once, so a get right after sees the new
        // resolution, and writes the file in the background.
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("shortVideoRes", resolution).apply();
    }

    // 获取默认短视频播放画质
    public int getDefaultShortVideoRes() {
        // Returns 300 both when nothing was saved and when the preference field is null.
        if (null != mSharePreferences)
            return mSharePreferences.getInt("shortVideoRes", 300);
        return 300;
    }

    public void setQiyiLoginGuideDialogPopTimes(int times) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("com.landerel.qiyi_login_guide_display_times", times).apply();
    }

    /**
     * No counting happens here: the result is exactly the last value passed to the setter, and 0
     * before any.
     */
    public int getQiyiLoginGuideDialogPopTimes() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("com.landerel.qiyi_login_guide_display_times", 0);
        return 0;
    }

    // 新人专享提示展示时间
    public void setNewUserTipPresentTime(long presentTime) {
        // Stored as a long; reads give 0 until a time has been saved.
        if (null != mSharePreferences)
            mSharePreferences.edit().putLong("newUserTipPresentTime", presentTime).apply();
    }

    public long getNewUserTipPresentTime() {
        if (null != mSharePreferences)
            return mSharePreferences.getLong("newUserTipPresentTime", 0);
        return 0;
    }

    // AI页展示情况
    public void setAIPage(String isShow){
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("aiPage", isShow).apply();
    }

    /**
     * Returns "" rather than null when unset, so callers can compare strings without a null test.
     */
    public String getAIPage(){
        if (null != mSharePreferences)
            return mSharePreferences.getString("aiPage", "");
        return "";
    }

    // 在线视频播放默认清晰度
    public void setDefaultCacheRes(int resolution) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("default_cache_resolution", resolution).apply();
    }

    /**
     * Returns 2 until setDefaultCacheRes runs; the resolution pair just below uses its own key
     * with the same default of 2, so the two never share a value.
     */
    public int getDefaultCacheRes() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("default_cache_resolution", 2);
        return 2;
    }

    // 百度云默认清晰度
    public void setDefaultBaiduCacheRes(int resolution) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("default_cache_resolution_baidu", resolution).apply();
    }

    public int getDefaultBaiduCacheRes() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("default_cache_resolution_baidu", 2);
        return 2;
    }

    // 卡片保存
    public void setCastCardKey(int key) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("cast_card_key", key).apply();
    }

    public int getCastCardKey() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("cast_card_key", 0);
        return 0;
    }

    // 简易模式场景弹窗已弹出次数
    public void setEasyModeSceneDialogPopTimes(int times) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("easy_mode_scene_dialog_pop_times", times).apply();
    }

    public int getEasyModeSceneDialogPopTimes() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("easy_mode_scene_dialog_pop_times", 0);
        return 0;
    }

    // 网络获取的首页应用列表json
    public void setHotAppInfo(String hotAppJson) {
        // The JSON text is neither parsed nor checked here; getHotAppInfo hands it back exactly as
        // stored.
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("hotAppInfo", hotAppJson).apply();
    }

    /**
     * Null until a list has been saved.
     */
    public String getHotAppInfo() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("hotAppInfo", null);
        return null;
    }

    // 电视状态文字提默认显示
    public void setCastHistoryTip(String tipText) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("cast_history_tip", tipText).apply();
    }

    public String getCastHistoryTip() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("cast_history_tip", "");
        return "";
    }

    // 记录App运行进度：2 看过视频引导，3 看过滑动引导
    public void setGoAppCount(int count) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("goAppCount", count).apply();
    }

    // 设置默认码率
    public void setBitRate(int bitRate) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("bitRate", bitRate).apply();
    }

    /**
     * Returns -1 until setBitRate has stored a value.
     */
    public int getBitRate() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("bitRate", -1);
        return -1;
    }

    //AI提示语
    public void setAITip(int index, String jsonObject) {
        // Each index gets its own entry, for example index 3 is stored under aiTip3; the JSON text
        // is kept as given.
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("aiTip" + index, jsonObject).apply();
    }

    /**
     * An index that was never written reads back as "".
     */
    public String getAITip(int index) {
        if (null != mSharePreferences)
            return mSharePreferences.getString("aiTip" + index, "");
        return "";
    }

    //AI自动播报
    public void setAIAutoSpeak(boolean isAutoSpeak) {
        // Shares the isAIAutoSpeak key with getAIAutoSPeak further down.
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isAIAutoSpeak", isAutoSpeak).apply();
    }

    /**
     * audioEffect and deviceAudioEffect are separate keys, each read as 0 until its setter runs.
     */
    public int getAudioEffect() {
        if (null != mSharePreferences) {
            return mSharePreferences.getInt("audioEffect", 0);
        }
        return 0;
    }

    public void setAudioEffect(int effect) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putInt("audioEffect", effect).apply();
        }
    }

    public int getDeviceAudioEffect() {
        if (null != mSharePreferences) {
            return mSharePreferences.getInt("deviceAudioEffect", 0);
        }
        return 0;
    }

    public void setDeviceAudioEffect(int effect) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putInt("deviceAudioEffect", effect).apply();
        }
    }

    /**
     * With the preferences available this reads true until setAIAutoSpeak(false) has been stored.
     */
    public boolean getAIAutoSPeak() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isAIAutoSpeak", true);
        return false;
    }

    //获取AI语音播报状态
    public boolean getAIShow() {
        // Reads the voice_state key written by setAIShow; false until that runs.
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("voice_state", false);
        return false;
    }

    //获取新人专享红包是否第一次打开首页弹窗
    public boolean getNewUserIsFirst(String phoneNum) {
        // The phone number is part of the key, so each number keeps its own flag; a null phoneNum
        // is joined as the text null, so all null calls share one entry.
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isNewUserFirst" + phoneNum, false);
        return false;
    }

    //设置新人专享红包是否第一次打开首页弹窗
    public void setNewUserIsFirst(String phoneNum, boolean isRead) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isNewUserFirst" + phoneNum, isRead).apply();
    }

    //新用户红包领取截至时间
    public long getNewUserPresentDeadLine() {
        // Returns 0 until a deadline has been saved.
        if (null != mSharePreferences)
            return mSharePreferences.getLong("newUserPresentDeadLine", 0);
        return 0;
    }

    public void setNewUserPresentDeadLine(long presentDeadLine) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putLong("newUserPresentDeadLine", presentDeadLine).apply();
    }

    //设置AI语音播报状态
    public void setAIShow(boolean flag) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("voice_state", flag).apply();
    }

    public boolean getTimerTipPresented() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isTimerTipPresented", false);
        return false;
    }

    /**
     * Can only store true; remove with the isTimerTipPresented key is the only way in this class
     * to clear it again.
     */
    public void setTimerTipPresented() {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isTimerTipPresented", true).apply();
    }

    public void setApkVersion(String apkVersion) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("apkVersion", apkVersion).apply();
    }

    /**
     * Returns null, not "", when no version was saved, so callers must test for null.
     */
    public String getApkVersion() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("apkVersion", null);
        return null;
    }

    /**
     * Returns false until setCasted(true) has been stored.
     */
    public boolean getCasted() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isCasted", false);
        return false;
    }

    public void setCasted(boolean isCasted) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isCasted", isCasted).apply();
    }

    public boolean getGestureShown() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isGestureShown", false);
        return false;
    }

    public void setGestureShown(boolean isShown) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isGestureShown", isShown).apply();
    }

    public void setIsNeedDeleteAll(boolean isNeedDeleteAll) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isNeedDeleteAll", isNeedDeleteAll).apply();
    }

    public void setDbUpdateToV2(boolean dbUpdateToV2) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("dbUpdateToV2", dbUpdateToV2).apply();
    }

    /**
     * Returns true until setFirstDeleteRepeatedData(false) has been stored.
     */
    public boolean getFirstDeleteRepeatedData() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("firstDeleteRepeated", true);
        return true;
    }

    public void setFirstDeleteRepeatedData(boolean isFirst) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("firstDeleteRepeated", isFirst).apply();
    }

    public void setHotQueryDataLen(int len) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("hotQueryLen", len).apply();
    }

    public int getHotQueryDataLen() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("hotQueryLen", 0);
        return 0;
    }

    public void setProgress(String played) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("historyProgress", played).apply();
    }

    public String getProgress() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("historyProgress", "");
        return "";
    }

    /**
     * Key is hotQuery followed by the index, for example hotQuery2; an int never renders as Len or
     * Result, so these entries stay apart from hotQueryLen and hotQueryResult.
     */
    public String getHotQueryData(int index) {
        if (null != mSharePreferences)
            return mSharePreferences.getString("hotQuery" + index, "");
        return "";
    }

    public void setHotQueryData(int index, String data) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("hotQuery" + index, data).apply();
    }

    public void setHotQueryResultStr(String resultStr) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("hotQueryResult", resultStr).apply();
    }

    public String getHotQueryResultStr() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("hotQueryResult", "");
        return "";
    }

    public void setIsStartNotifyPanel(boolean notify) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isStartNotifyPanel", notify).apply();
    }

    public void setNotifyTag(boolean isNotify) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("notifyTag", isNotify).apply();
    }

    /**
     * When the preferences are available, the panel, lock-controller and vibrate getters below all
     * read true until false is stored.
     */
    public boolean getIsStartNotifyPanel() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isStartNotifyPanel", true);
        return false;
    }

    public void setIsStartLockController(boolean isLockScreen) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isStartLockController", isLockScreen).apply();
    }

    public boolean getIsStartLockController() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isStartLockController", true);
        return false;
    }

    public void setIsVibrate(boolean isVibrate) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isVibrate", isVibrate).apply();
    }

    public boolean getIsVibrate() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isVibrate", true);
        return false;
    }

    public void setWriteLog(boolean isWriteLog) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isWriteLog", isWriteLog).apply();
    }

    /**
     * Log writing reads as off until setWriteLog(true) has been stored.
     */
    public boolean getIsWriteLog() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isWriteLog", false);
        return false;
    }


    /**
     * Lives in the MmkvKt store, not in the preference file, so remove and the other key helpers
     * of this class never reach it.
     */
    public boolean isDebugMode() {
        return MmkvKt.getMmkv().decodeBool("isDebugMode");
    }


    public void setDebugMode(boolean enable) {
        MmkvKt.getMmkv().encode("isDebugMode", enable);
    }


    /**
     * Kept in the preference file, unlike the debug flag above; false until set.
     */
    public boolean isP2PMode() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isP2PMode", false);
        return false;
    }

    public void setP2PMode(boolean isP2PMode) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isP2PMode", isP2PMode).apply();
    }

    /**
     * The app lists' type: 1 video, 2 music, 0 when none is chosen.
     */
    public int getCurrentType() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("isVedioCurrent", 0);
        return 0;
    }

    public void setIsAppwidgetShow(boolean appwidgetState) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("AppWidgetState", appwidgetState).apply();
    }

    /**
     * Added app ids, each as the caller's token (e.g. "&301$"), one after another.
     */
    public String getAddAppInfo() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("appIds", "");
        return "";
    }

    /**
     * Reads the whole id string, edits it and writes it back in one step.
     */
    public void saveAddAppInfo(String appId, boolean isAdd) {
        String localStr = getAddAppInfo();
        // Adding appends even when the id is already present. Removal uses String.replace and
        // deletes every occurrence as a plain substring: for example "&7$&8$&7$" minus "&7$"
        // becomes "&8$", and a token found inside a longer one is cut from it too.
        localStr = isAdd ? localStr + appId : localStr.replace(appId, "");
        // getAddAppInfo already returns "" when the preferences are null, so this check only
        // decides whether the edited string is written.
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("appIds", localStr).apply();
    }

    public void setVersionType(String versionType) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("versionType", versionType).apply();
    }

    /**
     * Reads as stable until another version type is saved.
     */
    public String getVersionType() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("versionType", "stable");
        return "stable";
    }

    public void setDownloadId(int downloadId) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("DownloadId", downloadId).apply();
    }

    public int getDownloadId() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("DownloadId", 0);
        return 0;
    }

    public void setDelayCheckUpdateTimeZone(long dateTime) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putLong("DelayCheckUpdateTimeZone", dateTime).apply();
    }

    public long getDelayCheckUpdateTimeZone() {
        if (null != mSharePreferences)
            return mSharePreferences.getLong("DelayCheckUpdateTimeZone", 0);
        return 0;
    }

    /**
     * Per-device key made of the uuid followed by url, for example abc gives abcurl; abcimageUrl
     * and abcsession sit beside it. The url is also logged at error level under the tag mytest.
     */
    public void setCastedUrl(String uuid, String url) {
        if (null != mSharePreferences) {
            LogUtil.e("mytest", "seturl " + uuid + " " + url);
            mSharePreferences.edit().putString(uuid + "url", url).apply();
        }
    }

    public String getCastedUrl(String uuid) {
        if (null != mSharePreferences) {
            // Reads the entry twice, once for the log line and once for the result; both fall back
            // to "".
            LogUtil.e("mytest", "geturl " + uuid + " " + mSharePreferences.getString(uuid + "url", ""));
            return mSharePreferences.getString(uuid + "url", "");
        }
        return "";
    }

    /**
     * Stored under the uuid followed by imageUrl.
     */
    public void setCastedImageUrl(String uuid, String url) {
        if (null != mSharePreferences) {
            LogUtil.e("mytest", "set_image_url " + uuid + " " + url);
            mSharePreferences.edit().putString(uuid + "imageUrl", url).apply();
        }
    }

    /**
     * Reads the uuid followed by session, with "" when no session was stored for that device.
     */
    public String getCastedSession(String uuid) {
        if (null != mSharePreferences)
            return mSharePreferences.getString(uuid + "session", "");
        return "";
    }

    public void setCastedSession(String uuid, String session) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString(uuid + "session", session).apply();
    }

    /**
     * The previous UUID is read before the new one is stored, because the comparison below needs
     * the old value; after the encode, getCastedDeviceUUID already returns the new one.
     */
    public void setCastedDeviceUUID(String uuid) {
        LogUtil.d("setCastedDeviceUUID: " + uuid);
        String lastDeviceUUID = getCastedDeviceUUID();
        // Queue changes happen only for a non-null UUID that differs from the stored one: the new
        // device is queued for connection and the old one, if not empty, for disconnection.
        // Selecting the same device again skips both steps.
        if (uuid != null && !uuid.equals(lastDeviceUUID)) {
            CmdMapWrap.INSTANCE.connectDeviceForQueue(uuid);
            if (!Utils.isEmptyOrNull(lastDeviceUUID)) {
                CmdMapWrap.INSTANCE.disConnectDeviceForQueue(lastDeviceUUID);
            }
        }
        // The store and the BLE step run on every call, including a null or unchanged uuid.
        MmkvKt.getMmkv().encode("CastedDeviceUUID", uuid);
        // Runs at once on the calling thread, unlike the Device overload, which can post it with a
        // delay.
        ControlPointManager.getmInstance().disconnectBleForOtherDevice(uuid);
    }

    /**
     * Unlike the String overload, this one leaves the CmdMapWrap queues alone; it stores the
     * device's UUID and then posts the BLE disconnection of other devices.
     */
    public void setCastedDeviceUUID(Device device) {
        if (device == null) {
            return;
        }
        final String uuid = device.getUUID();
        // isBle is true only when the device has a BLE link but neither an IM nor a Wi-Fi link,
        // and DeviceUtil reports a push in progress for it.
        boolean isBle = device.hasBleLink() && !device.hasImLink() && !device.hasWifiLink() && DeviceUtil.isPushingForDevice(device);
        LogUtil.i("select item is only ble:" + isBle);
        LogUtil.d("myVersion516: " + uuid);
        // Stored before the task is posted, so code that reads the casted UUID during the delay
        // already sees the new device.
        MmkvKt.getMmkv().encode("CastedDeviceUUID", uuid);
        //如果是仅仅 ble 通道就不需要立即让蓝牙去检查并 断开
        MainHandleUtil.getInstance().sendDelayed(0, new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                // Run through MainHandleUtil with a delay argument of 1000 when isBle and 0
                // otherwise; the Integer passed to invoke is not used.
                ControlPointManager.getmInstance().disconnectBleForOtherDevice(uuid);
            }
        }, isBle ? 1000 : 0);
    }

    /**
     * Reads the MmkvKt store and gives "" when no device was stored; both setCastedDeviceUUID
     * overloads write this key.
     */
    public String getCastedDeviceUUID() {
        return MmkvKt.getMmkv().getString("CastedDeviceUUID", "");
    }

    /**
     * Only ever writes false, so getIsFirstCast reads true until the first call here.
     */
    public void setIsFirstCast() {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("isFirstCast", false).apply();
    }

    public boolean getIsFirstCast() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("isFirstCast", true);
        return true;
    }

    public void setCheckApkState(int checkApkState) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putInt("checkApkState", checkApkState).apply();
    }

    /**
     * Returns 75 until setCheckApkState stores another value.
     */
    public int getCheckApkState() {
        if (null != mSharePreferences)
            return mSharePreferences.getInt("checkApkState", 75);
        return 75;
    }

    public void saveSSID(String ssid) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("ssid", ssid).apply();
    }

    public String getSSID() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("ssid", "");
        return "";
    }

    public void saveMatchSSIDForDevice(String jsonStr) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("ssidDeviceJson", jsonStr).apply();
    }

    /**
     * Returns null until saveMatchSSIDForDevice has stored JSON.
     */
    public String getMatchSSIDString() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("ssidDeviceJson", null);
        return null;
    }

    /**
     * The uuid key in the preference file is separate from the casted device UUID, which lives in
     * the MmkvKt store.
     */
    public void saveConnectedUUID(String uuid) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("uuid", uuid).apply();
    }

    public String getConnectedUUID() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("uuid", "");
        return "";
    }

    public void setLogName(String logName) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString("logName", logName).apply();
        }
    }

    /**
     * Returns "" when no log name has been saved.
     */
    public String getFullLogName() {
        String filename = "";
        if (null != mSharePreferences) {
            filename = mSharePreferences.getString("logName", "");
        }
        return filename;
    }

    public void setJsAndLiveInfo(String jsAndLive) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("JsAndLiveInfo", jsAndLive).apply();
    }

    /**
     * Returns null until set; getJsLiveDataInfo parses this text.
     */
    public String getJsAndLiveInfo() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("JsAndLiveInfo", null);
        return null;
    }

    /**
     * 按链接和JS类型存储JS播放链接
     */
    public void setJsByUrlJsType(String url,String jsType,String jsUrl) {
        // Key is url and jsType joined with no separator; the gif methods below use the same
        // scheme in the same file, so a url and a site giving the same joined text read and write
        // one entry.
        if (null != mSharePreferences)
            mSharePreferences.edit().putString(url+jsType, jsUrl).apply();
    }

    public String getJsByUrlJsType(String url,String jsType) {
        if (null != mSharePreferences)
            return mSharePreferences.getString(url+jsType, null);
        return null;
    }

    /**
     * Key is site followed by jsType; getGifUrlBySiteJsType returns null when that pair was never
     * saved.
     */
    public void setGifUrlBySiteJsType(String site,String jsType,String gifUrl) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString(site+jsType, gifUrl).apply();
    }

    public String getGifUrlBySiteJsType(String site,String jsType) {
        if (null != mSharePreferences)
            return mSharePreferences.getString(site+jsType, null);
        return null;
    }

    /**
     * Returns null when nothing was saved; otherwise a new Gson parses the stored text into
     * JsLiveDataInfo, and parse errors are not caught here, so they reach the caller.
     */
    public JsLiveDataInfo getJsLiveDataInfo() {
        JsLiveDataInfo jsLiveDataInfo = null;
        String jsLiveDataStr = getJsAndLiveInfo();
        if (jsLiveDataStr != null) {
            Gson gson = new Gson();
            return gson.fromJson(jsLiveDataStr, JsLiveDataInfo.class);
        }
        return jsLiveDataInfo;
    }

    public void setHelpInfo(String urlMap) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("HelpInfo", urlMap).apply();
    }

    public String getHelpInfo() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("HelpInfo", null);
        return null;
    }

    public void setOnLineLoginPhoneAndCode(String phoneAndCode) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("phoneAndCode", phoneAndCode).apply();
    }

    public String getOnLineLoginPhoneAndCode() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("phoneAndCode", null);
        return null;
    }

    public void setOnLineLoginSuccessCookie(String Cookie) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("OnLineLoginSuccessCookie", Cookie).apply();
    }

    public String getOnLineLoginSuccessCookie() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("OnLineLoginSuccessCookie", null);
        return null;
    }

    /**
     * After this, getOnLineLoginSuccessCookie returns null again until a new cookie is saved.
     */
    public void clearOnLineLoginSuccessCookie() {
        if (null != mSharePreferences)
            mSharePreferences.edit().remove("OnLineLoginSuccessCookie").apply();
    }

    public void saveSSIDPskMD5(String psk) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("ssidpskmd5", psk).apply();
    }

    public String getSSIDPskMD5() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("ssidpskmd5", null);
        return null;
    }

    public void saveTimeClick(String clickTime) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("timestamp", clickTime).apply();
    }

    public String getSaveTimeClick() {
        if (null != mSharePreferences)
            return mSharePreferences.getString("timestamp", null);
        return null;
    }

    public String getBlueToothName() {
        if (null != mSharePreferences) {
            return mSharePreferences.getString("blueToothName", "");
        }
        return "";
    }

    public void setBlueToothName(String blueToothName) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString("blueToothName", blueToothName).apply();
        }
    }

    public void setBaiduyunRes(int resType) {
        if (null != mSharePreferences) {
            // commit writes the file on the calling thread before returning, unlike apply; its
            // boolean result is ignored.
            mSharePreferences.edit().putInt("resType", resType).commit();
        }
    }

    public int getBaiduyunRes() {
        if (null != mSharePreferences) {
            // Falls back to the manager's RES_NORMAL_VIDEO constant both when unset and when the
            // preferences are null.
            return mSharePreferences.getInt("resType", BaiduyunSwitchManager.RES_NORMAL_VIDEO);
        }
        return BaiduyunSwitchManager.RES_NORMAL_VIDEO;
    }

    public void setTestHostFlag(Boolean flag) {
        // flag is unboxed, so a null Boolean throws NullPointerException; the value goes to the
        // MmkvKt store, not the preference file.
        MmkvKt.getMmkv().encode("TestHostFlag", flag.booleanValue());
    }

    public Boolean getTestHostFlag() {
        return MmkvKt.getMmkv().decodeBool("TestHostFlag");
    }

    public void setLocationPermissionHint(Boolean flag) {
        if (null != mSharePreferences) {
            // putBoolean unboxes flag, so a null argument throws NullPointerException here as
            // well.
            mSharePreferences.edit().putBoolean("LocationPermissionHint", flag).apply();
        }
    }

    public Boolean getLocationPermissionHint() {
        if (null != mSharePreferences) {
            return mSharePreferences.getBoolean("LocationPermissionHint", false);
        }
        return false;
    }

    /**
     * Per-device key: the device string followed by AnnounceVersion; the dialog result below uses
     * the device string followed by AnnounceDialogShow.
     */
    public void setAppAnnounceVersion(String device, String version) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString(device + "AnnounceVersion", version).apply();
        }
    }

    public String getAppAnnounceVersion(String device) {
        if (null != mSharePreferences) {
            return mSharePreferences.getString(device + "AnnounceVersion", "");
        }
        return "";
    }

    public void setAppAnnounceDialogShow(String device, String result) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString(device + "AnnounceDialogShow", result).apply();
        }
    }

    public String getAppAnnounceDialogShow(String device) {
        if (null != mSharePreferences) {
            return mSharePreferences.getString(device + "AnnounceDialogShow", "");
        }
        return "";
    }

    public void setBaiduyunUserName(String userName) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString("baiduyunuserName", userName).apply();
        }
    }

    public String getBaiduyunUserName() {
        if (null != mSharePreferences) {
            return mSharePreferences.getString("baiduyunuserName", null);
        }
        return null;
    }

    public void setSiteName(String siteName) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString("siteName", siteName).apply();
        }
    }

    public String getSiteName() {
        if (null != mSharePreferences) {
            return mSharePreferences.getString("siteName", "");
        }
        return "";
    }

    public void saveDanmakuState(boolean isStarted) {
        if (null != mSharePreferences) {
            // Written with commit, so the file is updated before this returns; reads give true
            // until false is saved.
            mSharePreferences.edit().putBoolean("isDanmakuStarted", isStarted).commit();
        }
    }

    public boolean getDanmakuState() {
        if (null != mSharePreferences) {
            return mSharePreferences.getBoolean("isDanmakuStarted", true);
        }
        return true;
    }

    /**
     * The key is used raw in the same file as every fixed key here, so a plugin key such as ssid
     * would overwrite that setting.
     */
    public void savePluginParams(String key, String value) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString(key, value).apply();
        }
    }

    public String getPluginParams(String key) {
        if (null != mSharePreferences) {
            return mSharePreferences.getString(key, null);
        }
        return null;
    }

    /**
     * Reads exactly like getPluginParams: any raw key, with null when it is missing.
     */
    public String getVauleForKey(String key) {
        if (null != mSharePreferences) {
            return mSharePreferences.getString(key, null);
        }
        return null;
    }

    /**
     * Stored under deviceSn with commit, so the write is finished before the method returns.
     */
    public void saveLastControlDeviceUUID(String uuid) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString("deviceSn", uuid).commit();
        }
    }

    public String getLastControlDeviceUUID() {
        if (null != mSharePreferences) {
            return mSharePreferences.getString("deviceSn", "");
        }
        return "";
    }

    /**
     * Written synchronously with commit under currentCardUUID.
     */
    public void saveCardUUID(String uuid) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString("currentCardUUID", uuid).commit();
        }
    }

    public void setChannelHidden(boolean isChannelHidden) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putBoolean("hidelivechannel", isChannelHidden).apply();
    }

    public boolean getChannelHidden() {
        if (null != mSharePreferences)
            return mSharePreferences.getBoolean("hidelivechannel", true);
        return true;
    }

    /**
     * Synchronous commit; getShotSession returns "" until this has run.
     */
    public void saveShotSession(String shotSession) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString("shotSession", shotSession).commit();
        }
    }

    public String getShotSession() {
        if (null != mSharePreferences) {
            return mSharePreferences.getString("shotSession", "");
        }
        return "";
    }

    /**
     * Synchronous commit; isFirstEasyOn reads true until false is stored.
     */
    public void setFirstEasyOn(boolean isEasyOn) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putBoolean("isFirstEasyOn", isEasyOn).commit();
        }
    }

    public boolean isFirstEasyOn() {
        if (null != mSharePreferences) {
            return mSharePreferences.getBoolean("isFirstEasyOn", true);
        }
        return true;
    }

    public void setConfigureWifi(boolean ischange) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putBoolean("isConfigureWifi", ischange).apply();
        }
    }

    public boolean isConfigureWifi() {
        if (null != mSharePreferences) {
            return mSharePreferences.getBoolean("isConfigureWifi", false);
        }
        return false;
    }

    public void saveStrData(String key, String str) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putString(key, str).apply();
        }
    }

    /**
     * Returns "" for a missing key and null only when the preference field itself is null.
     */
    public String getStrData(String key) {
        if (null != mSharePreferences) {
            return mSharePreferences.getString(key, "");
        }
        return null;
    }

    public void saveBooleanData(String key, boolean value) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Same as passing false as the default to the overload below.
     */
    public boolean getBooleanData(String key) {
        return getBooleanData(key, false);
    }

    /**
     * defValue is returned for a missing key.
     */
    public boolean getBooleanData(String key, boolean defValue) {
        if (null != mSharePreferences) {
            return mSharePreferences.getBoolean(key, defValue);
        }
        return false;
    }

    /**
     * The set from getStringSet must not be changed, and putting the same instance back may not be
     * saved, so a copy is made, added to and written. Adding an existing value leaves the set as
     * it was.
     */
    public void addStringToArry(String key, String value) {
        if (null != mSharePreferences) {
            Set<String> disMissDevce = new HashSet<String>(mSharePreferences.getStringSet(key, new HashSet<String>()));
            disMissDevce.add(value);
            mSharePreferences.edit().putStringSet(key, disMissDevce).apply();
        }
    }

    public Boolean checkStringInArray(String key, String value) {
        if (null != mSharePreferences) {
            // Only read here, so the returned set is used without copying; a missing key gives an
            // empty set and false.
            Set<String> strlist = mSharePreferences.getStringSet(key, new HashSet<String>());
            return strlist.contains(value);
        }
        return false;
    }

    public void setOldestDeviceActivateTime(long time) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putLong("oldest_device_activate_time", time).apply();
    }

    public long getOldestDeviceActivateTime() {
        if (null != mSharePreferences)
            return mSharePreferences.getLong("oldest_device_activate_time", 0L);
        return 0L;
    }

    public void setThirdVideoInfo(String topDomain, String url) {
        if (null != mSharePreferences)
            mSharePreferences.edit().putString("tvi" + topDomain, url).apply();
    }

    public String getThirdVideoInfo(String topDomain) {
        if (null != mSharePreferences)
            return mSharePreferences.getString("tvi" + topDomain, "");
        return "";
    }

    public boolean getBooleanDataDefaultTrue(String key) {
        if (null != mSharePreferences) {
            return mSharePreferences.getBoolean(key, true);
        }
        return true;
    }

    public void saveIntData(String key, int value) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * The default comes from the first vararg when it is non-zero, else 0: getIntData("k", 5) with
     * no entry gives 5, getIntData("k") gives 0, and any further varargs are ignored.
     */
    public int getIntData(String key, int... defInt) {
        int def = 0;
        if (defInt != null && defInt.length > 0) {
            if (defInt[0] != 0)
                def = defInt[0];
        }
        if (null != mSharePreferences) {
            try {
                // If the key holds a value of another type, getInt throws ClassCastException; it
                // is logged and the method returns 0, not def.
                return mSharePreferences.getInt(key, def);
            } catch (ClassCastException e) {
                LogUtil.e("myVersion518" + e.toString());
            }
        }
        return 0;
    }

    public void saveLongData(String key, long value) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().putLong(key, value).apply();
        }
    }

    public long getLongData(String key) {
        if (null != mSharePreferences) {
            return mSharePreferences.getLong(key, 0l);
        }
        return 0l;
    }


    /**
     * Removes the key from the preference file only; values kept in the MmkvKt store are not
     * affected.
     */
    public void remove(String key) {
        if (null != mSharePreferences) {
            mSharePreferences.edit().remove(key).apply();
        }
    }

    /**
     * Stores an object as Java serialization bytes encoded as Base64 text through saveStrData. A
     * null object returns early and leaves the old value, and an object that cannot be serialized
     * has its exception logged with the key left unchanged.
     */
    public void saveObjectData(String key, Object object) {
        if (object == null) {
            return;
        }
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64.DEFAULT may insert line breaks into the text; Base64.decode in getObject
            // accepts them.
            String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            baos.close();
            oos.close();
            // Reached only after the whole object has been written and encoded, so a failure never
            // stores partial data.
            saveStrData(key, objStr);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } finally {
            // Closes both streams on every path, so the exception path releases them too; a
            // failure while closing is only logged.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Reverses saveObjectData and returns the object for the caller to cast. It returns null for a
     * missing or empty entry, and also for bad Base64, a stream error or an unknown class, each of
     * which is logged.
     */
    public Object getObject(String key) {
        Object object = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            String objStr = getStrData(key);
            // getStrData gives "" for a missing key and null when the preferences are null; both
            // cases stop here and the result stays null.
            if (!Utils.isEmptyOrNull(objStr)) {
                byte[] objData = Base64.decode(objStr.getBytes(), Base64.DEFAULT);
                bais = new ByteArrayInputStream(objData);
                ois = new ObjectInputStream(bais);
                object = ois.readObject();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return object;
    }

    /**
     * Written with commit, so the JSON is on disk before this returns; getBootScreenAdJson reads
     * "" until then.
     */
    public void setBootScreenAdJson(String json) {
        mSharePreferences.edit().putString("boot_screen_ad_json", json).commit();
    }

    public String getBootScreenAdJson() {
        return mSharePreferences.getString("boot_screen_ad_json", "");
    }

    /**
     * Gson writes the whole map as one JSON string under key. If toJson throws, the stack trace is
     * printed and apply still runs with no change, so the previous value stays.
     */
    public <K, V> void saveHashMapData(String key, Map<K, V> map) {
        if (null != mSharePreferences) {
            SharedPreferences.Editor editor = mSharePreferences.edit();
            String hashMapStr = "";
            try {
                Gson gson = new Gson();
                hashMapStr = gson.toJson(map);
                editor.putString(key, hashMapStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Expects the JSON object written by saveHashMapData and returns null when the key is missing
     * or empty or the preferences are null. Keys come back as strings, so a map saved with the
     * Integer key 5 is read back with the key "5". Parse errors are not caught here.
     */
    public <V> HashMap<String, V> getHashMapData(String key, Class<V> clazz) {
        if (null != mSharePreferences) {
            String json = mSharePreferences.getString(key, "");
            if (Utils.isEmptyOrNull(json)) {
                return null;
            }
            HashMap<String, V> map = new HashMap<>();
            Gson gson = new Gson();
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Each value is cast to JsonObject before Gson converts it to clazz, so this works
                // only for maps whose values were saved as JSON objects.
                map.put(entry.getKey(), gson.fromJson((JsonObject) entry.getValue(), clazz));
            }
            return map;
        }
        return null;
    }
}
