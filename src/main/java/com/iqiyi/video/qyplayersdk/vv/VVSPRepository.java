/*
 * Keeps view-view records from paused playback in SharedPreferences as one JSON array of {vvId,
 * vvInfo} objects, and later uploads and prunes them. Every read goes through
 * retrieveSPSavePauseVV, which parses the whole array into a map keyed by vvId. Every write
 * rebuilds the whole array from such a map, so each change is a read-modify-write of the full
 * stored value. The public save and delete methods and the batch delete are synchronized on the
 * class, so those cycles do not interleave with each other. uploadMemoryUnsaveVVIfNeeded hands
 * each stored record whose id VVMemoryRepository does not hold to VVStatController, then deletes
 * only those ids.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;

/**
 * 把暂停播放时的vv保存到sp中，上传sp中的vv后将其从sp中删除
 */
public class VVSPRepository {
    private static final String TAG = "VVSPRepository";

    @WorkerThread
    public static void uploadMemoryUnsaveVVIfNeeded() {
        // 读取sp中保存的暂停播放的vv
        Map<String, String> pauseVVs = retrieveSPSavePauseVV();
        // An empty map covers a missing value, an empty value and an unparseable one; in each case
        // nothing is sent or deleted.
        if (pauseVVs.isEmpty()) {
            DebugLog.i("PLAY_SDK_VV", TAG, "; doesn't need upload, because retrieve empty from sp.");
            return;
        }
        // 上传暂停播放的vv，保存在内存中的除外
        Context context = PlayerGlobalStatus.playerGlobalContext;
        List<String> uploadVVIds = new ArrayList<String>();
        // Records whose id is still held by VVMemoryRepository are skipped and stay in SP. Only
        // ids passed to uploadVVdata are collected for deletion, and they are removed from SP even
        // when uploadVVdata queues the record to a file instead of posting it.
        for (Entry<String, String> pauseVV : pauseVVs.entrySet()) {
            String vvId = pauseVV.getKey();
            String vvInfo = pauseVV.getValue();
            if (!VVMemoryRepository.containsVVId(vvId)) {
                VVStatController.getInstance(context).uploadVVdata(context, vvInfo);
                uploadVVIds.add(vvId);
            }
        }
        // 删除sp保存的vv
        deletePauseVV(uploadVVIds);
    }

    /**
     * Returns a new mutable map. It is empty when the stored value is missing, empty or not a JSON
     * array, and non-object elements are skipped. Duplicate vvIds collapse to the last one. An
     * object without vvId is stored under the empty string, because optString yields "" for absent
     * keys.
     */
    private static Map<String, String> retrieveSPSavePauseVV() {
        Map<String, String> pauseVVsMap = new HashMap<>();
        final String DEFAULT_STRING_VALUE = "";
        String pauseVVsJson = SharedPreferencesFactory.get(PlayerGlobalStatus.playerGlobalContext, "qy_media_player_pause_vv",
                DEFAULT_STRING_VALUE, "qy_media_player_sp");
        if (TextUtils.isEmpty(pauseVVsJson)) {
            DebugLog.i("PLAY_SDK_VV", TAG, "; pauseVVsMap is empty in SP.");
        } else {
            JSONArray pauseVVsArray = null;
            try {
                pauseVVsArray = new JSONArray(pauseVVsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (pauseVVsArray == null) {
                DebugLog.i("PLAY_SDK_VV", TAG, "; parse pauseVVsJson occur exception. pauseVVsJson = ", pauseVVsJson);
            } else {
                List<String> pauseVVIds = new ArrayList<String>();
                int N = pauseVVsArray.length();
                for (int i = 0; i < N; i++) {
                    JSONObject pauseVV = pauseVVsArray.optJSONObject(i);
                    if (pauseVV != null) {
                        String vvId = pauseVV.optString("vvId");
                        String vvInfo = pauseVV.optString("vvInfo");
                        pauseVVsMap.put(vvId, vvInfo);
                        pauseVVIds.add(vvId);
                    }
                }
                DebugLog.i("PLAY_SDK_VV", TAG, "; sp has pause VV=", pauseVVIds);
            }
        }
        return pauseVVsMap;
    }

    /**
     * Removes a batch of ids with one read and one write of SP. Ids that are not present are
     * ignored, and nothing is written when the list or the stored map is empty.
     */
    private static synchronized void deletePauseVV(List<String> vvIds) {
        if (vvIds == null || vvIds.isEmpty()) {
            return;
        }
        Map<String, String> pauseVVsInSP = retrieveSPSavePauseVV();
        if (pauseVVsInSP.isEmpty()) {
            return;
        }
        int N = vvIds.size();
        for (int i = 0; i < N; i++) {
            String vvId = vvIds.get(i);
            pauseVVsInSP.remove(vvId);
        }
        boolean success = savePauseVV2SP(pauseVVsInSP);
        DebugLog.i("PLAY_SDK_VV", TAG, "; delete PauseVVs, vvIds=", vvIds, ", success=", success);
    }

    /**
     * Single-id form of the batch delete. An empty id or an empty store skips the write, while an
     * absent id still rewrites the unchanged array.
     */
    @WorkerThread
    public static synchronized void deletePauseVV(String vvId) {
        if (TextUtils.isEmpty(vvId)) {
            return;
        }
        Map<String, String> pauseVVsMap = retrieveSPSavePauseVV();
        if (pauseVVsMap.isEmpty()) {
            return;
        }
        pauseVVsMap.remove(vvId);
        boolean success = savePauseVV2SP(pauseVVsMap);
        DebugLog.i("PLAY_SDK_VV", TAG, "; delete PauseVV=", vvId, ", success=", success);
    }

    /**
     * Serializes the whole map and overwrites the stored value, so an empty map stores "[]". It
     * returns false only for a null map; the result does not reflect what the store call did.
     */
    private static boolean savePauseVV2SP(Map<String, String> pauseVVs) {
        if (pauseVVs == null) {
            return false;
        }
        JSONArray vvsArray = new JSONArray();
        for (Entry<String, String> entry : pauseVVs.entrySet()) {
            JSONObject vvObject = generatePauseVVJSONObject(entry.getKey(), entry.getValue());
            vvsArray.put(vvObject);
        }
        Context context = PlayerGlobalStatus.playerGlobalContext;
        SharedPreferencesFactory.set(context, "qy_media_player_pause_vv", vvsArray.toString(), "qy_media_player_sp", true);
        return true;
    }

    /**
     * Adds or replaces one record: saving the same vvId again overwrites its vvInfo instead of
     * adding a duplicate. It returns false without touching SP when either argument is empty.
     */
    @WorkerThread
    public static synchronized boolean savePauseVV2SP(String vvId, String vvInfo) {
        if (TextUtils.isEmpty(vvId) || TextUtils.isEmpty(vvInfo)) {
            DebugLog.w("PLAY_SDK_VV", TAG, "; doesn't save pause vv to sp, because vvId or vvInfo is empty.");
            return false;
        }
        Map<String, String> pauseVVsMap = retrieveSPSavePauseVV();
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_VV", TAG, "; save PauseVV to SP, ", pauseVVsMap.containsKey(vvId) ? "just update vvInfo." : "add vvId and vvInfo.");
        }
        pauseVVsMap.put(vvId, vvInfo);
        savePauseVV2SP(pauseVVsMap);
        return true;
    }

    /**
     * Builds the object shape that retrieveSPSavePauseVV reads back. On a JSONException the partly
     * filled object is still returned.
     */
    private static JSONObject generatePauseVVJSONObject(String vvId, String vvInfo) {
        JSONObject pauseVVId = new JSONObject();
        try {
            pauseVVId.put("vvId", vvId);
            pauseVVId.put("vvInfo", vvInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pauseVVId;
    }
}
