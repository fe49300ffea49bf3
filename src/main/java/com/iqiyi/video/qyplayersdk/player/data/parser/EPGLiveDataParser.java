/*
 * Turns one JSON message text into an EPGLiveData value. parse reads msgType from the top level
 * and, when msgBody is present, its time, status and charge fields, the episode block through
 * parseEpisodeInfo and the boss block through parseBossInfo, all into one EPGLiveData.Builder.
 * Missing keys fall back to the opt defaults of empty string, 0 or false, so parse returns null
 * only for empty text or JSON that cannot be parsed.
 */
package com.iqiyi.video.qyplayersdk.player.data.parser;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.player.data.model.BossInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

public class EPGLiveDataParser {
    private static final String TAG = "EPGLiveDataParser";

    public EPGLiveData parse(String jsonData) {
        EPGLiveData value = null;
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject object = null;
            try {
                // A parse failure is only printed, which leaves object null, so parse returns
                // null.
                object = new JSONObject(jsonData);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            if (object != null) {
                EPGLiveData.Builder builder = new EPGLiveData.Builder();
                builder.msgType(object.optString("msgType"));
                JSONObject msgBody = object.optJSONObject("msgBody");
                // Without msgBody the result carries only msgType.
                if(msgBody != null){
                    // failType defaults to "none" and isCharge defaults to false when absent.
                    // updateServerTime takes msgBody's serverTime, which is separate from the
                    // episode's serverTime that parseEpisodeInfo sets.
                    builder.updateServerTime(msgBody.optLong("serverTime"))
                            .failType(msgBody.optString("type", "none"))
                            .vrsResult(msgBody.optString("vrsResult"))
                            .qd(msgBody.optInt("qd"))
                            .pd(msgBody.optInt("pd"))
                            .isCharge(msgBody.optBoolean("is_charge", false));
                    // parseEpisodeInfo writes into the same builder and does nothing when
                    // eposideInfo is missing.
                    JSONObject eposideInfo = msgBody.optJSONObject("eposideInfo");parseEpisodeInfo(eposideInfo, builder);
                    JSONObject bossInfo = msgBody.optJSONObject("bossInfo");
                    // bossInfo stays null when msgBody has no bossInfo object.
                    builder.bossInfo(parseBossInfo(bossInfo));
                }
                value = builder.build();
                DebugLog.i("PLAY_SDK", TAG, "; parse EPGLiveData ; result = ", value);
            }
        }
        return value;
    }

    private void parseEpisodeInfo(JSONObject object, EPGLiveData.Builder builder) {
        if (object != null && builder != null) {
            builder.canReplay(object.optBoolean("canReplay"))
                    .channelId(object.optString("channelID"))
                    .tvId(object.optString("tvID"))
                    .vodId(object.optString("vodID"));
            long serverTime = object.optLong("serverTime");
            long startTime = object.optLong("startTime");
            long endTime = object.optLong("endTime");
            // The duration is end minus start only when the end is later, otherwise it stays 0.
            // For example, start 1000 and end 4000 give 3000, while start 4000 and end 1000 give
            // 0.
            long liveDuration = 0;
            if (endTime > startTime) {
                liveDuration = endTime - startTime;
            }
            // Without a valid duration the program counts as live
            boolean isLiving = true;
            if (liveDuration > 0) {
                // With a valid duration, the program is live until serverTime passes endTime. For
                // example, with end 4000, a serverTime of 4000 is live and 4001 is not.
                isLiving = endTime >= serverTime;
            }
            builder.serverTime(serverTime)
                    .startTime(startTime)
                    .endTime(endTime)
                    .liveDuration(liveDuration)
                    .isLiving(isLiving);
        }
    }

    private BossInfo parseBossInfo(JSONObject object) {
        BossInfo bossInfo = null;
        if (object != null) {
            // Missing keys give 0 for the codes and empty strings for the texts, so a BossInfo is
            // built whenever the object exists.
            int code = object.optInt("code");
            int responseCode = object.optInt("response_code");
            String serverCode = object.optString("server_code");
            String info = object.optString("boss_info");
            bossInfo = new BossInfo(code, responseCode, serverCode, info);
        }
        return bossInfo;
    }
}
