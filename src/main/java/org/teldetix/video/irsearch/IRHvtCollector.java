/*
 * Sends start and end playback events through an HVTAgent and keeps unsent end data in shared
 * preferences so it can be replayed later. initVideo creates a fresh upid for a session, and the
 * option builders put that upid into every payload. saveHvtEndData appends an end record to a JSON
 * array stored under one key and marks its upid in a static set. sendHvtEndData sends a record and
 * then removes the current upid's record. processSavedHvtEndData clears the stored key, then
 * replays each record whose upid is not in the set through initVideo and sendHvtEndData, and
 * finally empties the set.
 */
package org.teldetix.video.irsearch;

import android.content.Context;
import android.text.TextUtils;

import com.hmt.analytics.HVTAgent;
import com.hmt.analytics.interfaces.HVTAgentCallbackInterface;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

/**
 * HVT数据采集
 */
public class IRHvtCollector {
    private static final String TAG = "IRHvtCollector";

    private static final int MILLISECOND = 1000;
    /**
     * Static, so it is shared by all instances. It holds upids that were saved but not yet
     * removed: saving skips a upid already in it, and replay skips records whose upid is in it.
     */
    private static HashSet<String> sUpIdSet = new HashSet<String>();

    private Context mContext;

    private String mUpId;

    private HVTAgent mHVTAgent;

    /**
     * Set only when debug logging is on. Otherwise the sends pass null as the callback.
     */
    private HVTAgentCallbackInterface mCallbackInterface = null;

    public IRHvtCollector(Context context) {
        mContext = context.getApplicationContext();
        mHVTAgent = new HVTAgent(mContext, "YOUR_HVT_APP_KEY");
        if (DebugLog.isDebug()) {
            mCallbackInterface = new HVTAgentCallbackInterface() {
                @Override
                public void callback(int status) {
                    if (status == 0) {
                        DebugLog.d(TAG, "send data to IR successfully");
                    } else {
                        DebugLog.d(TAG, "send data to IR failed");
                    }
                }
            };
        }
    }

    /**
     * HVT统计初始化，设置设备名等信息
     * @param tvId，视频的tv id
     */
    public void initVideo(String tvId, long duration) {
        // Replaces any earlier upid, so end data built after this call carries the new id.
        mUpId = generateUpIdByTvId(tvId);
        JSONObject trackType = new JSONObject();
        JSONObject options = generateOptionsObject(tvId, duration);
        try {
            trackType.put("type", "manual");
        } catch (JSONException e) {
            DebugLog.d(TAG, "initVideo error");
            e.printStackTrace();
        }
        if (DebugLog.isDebug()) DebugLog.v(TAG, "initVideo = ", options.toString());
        mHVTAgent.initVideo(trackType, options);
    }

    /**
     * 视频开始播放的HVT数据统计
     * @param tvId，视频的tv id
     * @param length，视频总时长，单位毫秒
     */
    public void sendHvtStartData(String tvId, long length) {
        JSONObject options = generateOptionsObject(tvId, length);
        if (DebugLog.isDebug()) DebugLog.d(TAG, "sendHvtStartToIR = ", options.toString());
        mHVTAgent.send(1, options, mCallbackInterface);
    }

    /**
     * 生成hvt end数据
     */
    public JSONObject generateEndOptionsObject(String tvId, long progress, long realPlayTime, long duration) {
        JSONObject options = new JSONObject();
        try {
            options.put("device_name", getDeviceName());
            JSONObject info = new JSONObject();
            info.put("v_id", tvId);
            // Millisecond values are divided by 1000 with integer truncation, so a duration of
            // 90500 becomes 90. spend and progress are converted the same way.
            info.put("len", duration / MILLISECOND);
            options.put("info", info);
            options.put("upid", mUpId);
            options.put("spend", realPlayTime / MILLISECOND);
            options.put("progress", progress / MILLISECOND);
        } catch (JSONException e) {
            DebugLog.d(TAG, "generateEndOptionsObject error");
            e.printStackTrace();
        }
        return options;
    }

    /**
     * 视频结束播放的HVT数据统计
     */
    public void sendHvtEndData(JSONObject options) {
        // A null record is ignored, and nothing is deleted.
        if (options != null) {
            DebugLog.d(TAG, "sendHvtEndToIR = ", options.toString());
            mHVTAgent.send(3, options, mCallbackInterface);
            deleteSentEndData();
        }
    }

    /**
     * 处理本地保存的HVT上报数据
     */
    public void processSavedHvtEndData() {
        String jsonStr = SharedPreferencesFactory.get(mContext, "qy_media_player_ir_end_data", "", "qy_media_player_sp");
        if (!TextUtils.isEmpty(jsonStr)) {
            // The key is removed before the replay. Each deleteSentEndData call inside
            // sendHvtEndData therefore finds nothing stored, and mUpId stays set to the last
            // replay session's id.
            SharedPreferencesFactory.remove(mContext, "qy_media_player_ir_end_data", "qy_media_player_sp", true);
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    String upId = json.optString("upid", "");
                    // The record is sent with its own saved upid, even though initVideo has just
                    // generated a new mUpId.
                    if (!sUpIdSet.contains(upId)) {
                        String tvId = getEndDataTvId(json);
                        // open new session
                        initVideo(tvId, 0);
                        // send end data
                        sendHvtEndData(json);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sUpIdSet.clear();
        }
    }

    /**
     * 本地保存HVT上报数据
     */
    public void saveHvtEndData(String tvId, long progress, long realPlayTime, long duration) {
        // Needs a prior initVideo so that mUpId is set. Repeated saves for the same session are
        // ignored until deleteSentEndData removes the upid.
        if (mUpId != null && !sUpIdSet.contains(mUpId)) {
            JSONObject json = generateEndOptionsObject(tvId, progress, realPlayTime, duration);
            String jsonStr = SharedPreferencesFactory.get(mContext, "qy_media_player_ir_end_data", "", "qy_media_player_sp");
            JSONArray array = null;
            if (TextUtils.isEmpty(jsonStr)) {
                array = new JSONArray();
                array.put(json);
            } else {
                try {
                    array = new JSONArray(jsonStr);
                    array.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The upid is marked before the array is written back, so a replay skips this record
            // while it is still pending.
            sUpIdSet.add(mUpId);
            SharedPreferencesFactory.set(mContext, "qy_media_player_ir_end_data", array.toString(), "qy_media_player_sp", true);
        }
    }

    private synchronized void deleteSentEndData() {
        if (mUpId != null) {
            String jsonStr = SharedPreferencesFactory.get(mContext, "qy_media_player_ir_end_data", "", "qy_media_player_sp");
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray newArray = new JSONArray();
                try {
                    JSONArray array = new JSONArray(jsonStr);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);
                        String upId = json.optString("upid", "");
                        // Keeps every record whose upid is empty or differs from mUpId. For
                        // example, stored records [A, B] with mUpId B leave [A].
                        if (!(!TextUtils.isEmpty(upId) & mUpId.equals(upId))) {
                            newArray.put(json);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The upid is unmarked and mUpId is cleared only when something was stored. With
                // nothing stored, mUpId is kept.
                sUpIdSet.remove(mUpId);
                mUpId = null;
                SharedPreferencesFactory.set(mContext, "qy_media_player_ir_end_data", newArray.toString(), "qy_media_player_sp", true);
            }
        }
    }

    private String getEndDataTvId(JSONObject json) {
        String tvId = "";
        if (json != null) {
            JSONObject info = json.optJSONObject("info");
            if (info != null) {
                // Returns "" when the record, its info object or its v_id is missing.
                tvId = info.optString("v_id", "");
            }
        }
        return tvId;
    }

    private String generateUpIdByTvId(String tvId) {
        return MD5Algorithm.md5(tvId + QyContext.getIMEI(mContext) + System.currentTimeMillis());
    }

    private String getDeviceName() {
        String deviceName = android.os.Build.MODEL;
        if (StringUtils.isEmpty(deviceName)) {
            deviceName = android.os.Build.MANUFACTURER;
        } else if (!deviceName.contains(android.os.Build.MANUFACTURER)) {
            deviceName += " " + android.os.Build.MANUFACTURER;
        }
        return deviceName;
    }

    private JSONObject generateOptionsObject(String tvId, long duration) {
        JSONObject options = new JSONObject();
        try {
            options.put("device_name", getDeviceName());
            JSONObject info = new JSONObject();
            info.put("v_id", tvId);
            info.put("len", duration / MILLISECOND);
            options.put("info", info);
            options.put("upid", mUpId);
            // Start and init payloads always report spend as 0. progress appears only in the end
            // payload.
            options.put("spend", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }
}
