/*
 * Turns a JSON config into nine static JumpTextData slots and later looks one up by a lowercase
 * operator code and a two-letter rate code. The config is keyed first by operator ("CMCC", "CUCC",
 * "CTCC") and then by video category. init must run before getJumpTextData can return anything,
 * since every slot starts null. The slots are shared static state: each init call overwrites all
 * nine, so a node missing from a newer config clears the value an older one had set.
 */
package com.velreren.qytraffic.module.jump;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 解析三个运营商 各类视频 对应的文字、图标、气泡、url等
 *
 */
public class JumpTextManager {

    /**
     * JSON node names for the three categories; getJumpTextData maps its own rate codes onto them,
     * "lv" to longVideo, "sv" to shortVideo and "xs" to smallVideo.
     */
    private static final String NODE_SHORT_VIDEO = "shortVideo";
    private static final String NODE_LONG_VIDEO = "longVideo";
    private static final String NODE_SMALL_VIDEO = "smallVideo";
    // 联通长视频
    private static JumpTextData sCuccLongVideo;
    // 电信长视频
    private static JumpTextData sCtccLongVideo;
    // 移动长视频
    private static JumpTextData sCmccLongVideo;
    // 联通短视频
    private static JumpTextData sCuccShortVideo;
    // 电信短视频
    private static JumpTextData sCtccShortVideo;
    // 移动短视频
    private static JumpTextData sCmccShortVideo;
    // 联通小视频
    private static JumpTextData sCuccSmallVideo;
    // 电信小视频
    private static JumpTextData sCtccSmallVideo;
    // 移动小视频
    private static JumpTextData sCmccSmallVideo;

    private JumpTextManager() {

    }

    /**
     * The json argument must not be null, as the optJSONObject calls on it would throw; an absent
     * operator object yields null for all three of its slots through getData.
     */
    public static void init(JSONObject json) {
        JSONObject jsonObject_CMCC = json.optJSONObject("CMCC");
        JSONObject jsonObject_CUCC = json.optJSONObject("CUCC");
        JSONObject jsonObject_CTCC = json.optJSONObject("CTCC");

        sCuccLongVideo = getData(jsonObject_CUCC, NODE_LONG_VIDEO);
        sCtccLongVideo = getData(jsonObject_CTCC, NODE_LONG_VIDEO);
        sCmccLongVideo = getData(jsonObject_CMCC, NODE_LONG_VIDEO);
        sCuccShortVideo = getData(jsonObject_CUCC, NODE_SHORT_VIDEO);
        sCtccShortVideo = getData(jsonObject_CTCC, NODE_SHORT_VIDEO);
        sCmccShortVideo = getData(jsonObject_CMCC, NODE_SHORT_VIDEO);
        sCuccSmallVideo = getData(jsonObject_CUCC, NODE_SMALL_VIDEO);
        sCtccSmallVideo = getData(jsonObject_CTCC, NODE_SMALL_VIDEO);
        sCmccSmallVideo = getData(jsonObject_CMCC, NODE_SMALL_VIDEO);

    }

    /**
     * Returns null for an empty operator or rate, for codes it does not know, and for slots init
     * never filled. Matching is exact and case-sensitive: ("cmcc", "sv") returns sCmccShortVideo,
     * while ("CMCC", "sv") or ("cmcc", "SV") returns null.
     */
    public static JumpTextData getJumpTextData(String operator, String rate) {
        if (TextUtils.isEmpty(operator) || TextUtils.isEmpty(rate)) {
            return null;
        }
        JumpTextData jumpTextData = null;
        if ("cucc".equals(operator)) {
            switch (rate) {
                case "lv":
                    jumpTextData = sCuccLongVideo;
                    break;
                case "sv":
                    jumpTextData = sCuccShortVideo;
                    break;
                case "xs":
                    jumpTextData = sCuccSmallVideo;
                    break;
            }
        } else if ("ctcc".equals(operator)) {
            switch (rate) {
                case "lv":
                    jumpTextData = sCtccLongVideo;
                    break;
                case "sv":
                    jumpTextData = sCtccShortVideo;
                    break;
                case "xs":
                    jumpTextData = sCtccSmallVideo;
                    break;
            }
        } else if ("cmcc".equals(operator)) {
            switch (rate) {
                case "lv":
                    jumpTextData = sCmccLongVideo;
                    break;
                case "sv":
                    jumpTextData = sCmccShortVideo;
                    break;
                case "xs":
                    jumpTextData = sCmccSmallVideo;
                    break;
            }
        }
        return jumpTextData;
    }

    private static JumpTextData getData(JSONObject jsonObject, String nodeRate) {
        if (jsonObject == null || TextUtils.isEmpty(nodeRate)) {
            return null;
        }
        JSONObject mJsonObjectSpecifyRate = jsonObject.optJSONObject(nodeRate);
        if (mJsonObjectSpecifyRate == null) {
            return null;
        }

        // A category node must hold a "vip" or an "nvip" object; with neither, the slot is left
        // null, and with just one, the other group keeps its empty defaults.
        JSONObject mJsonObjectVip = mJsonObjectSpecifyRate.optJSONObject("vip");
        JSONObject mJsonObjectNVip = mJsonObjectSpecifyRate.optJSONObject("nvip");
        if (mJsonObjectVip == null && mJsonObjectNVip == null) {
            return null;
        }

        JumpTextData data = new JumpTextData();

        if (mJsonObjectVip != null) {
            // optString with an empty fallback stores "" for a missing key instead of failing, so
            // partial configs still produce data.
            data.setVipBubble(mJsonObjectVip.optString("bubble", ""));
            data.setVipIcon(mJsonObjectVip.optString("icon", ""));
            data.setVipStyle(mJsonObjectVip.optString("style", ""));
            data.setVipText(mJsonObjectVip.optString("text", ""));
            data.setVipUrl(mJsonObjectVip.optString("url", ""));
        }

        if (mJsonObjectNVip != null) {
            data.setNotVipBubble(mJsonObjectNVip.optString("bubble", ""));
            data.setNotVipIcon(mJsonObjectNVip.optString("icon", ""));
            data.setNotVipStyle(mJsonObjectNVip.optString("style", ""));
            data.setNotVipText(mJsonObjectNVip.optString("text", ""));
            data.setNotVipUrl(mJsonObjectNVip.optString("url", ""));
        }

        return data;
    }

}
