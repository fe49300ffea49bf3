/*
 * Loads giant screen ad data and reports the outcome, either from today's locally stored ids plus
 * a saved response, or from a response delivered to responseCallback. A successful local lookup
 * and every responseCallback end in callBackAppResultId, which syncs the bundle to AdsClient,
 * hands the result id to the app, turns timer into the elapsed time and sends pingbacks. dataFlag
 * records how the local lookup went and serverStatus holds the ad status; both are written while
 * loading and read when the pingback is built.
 */
package com.norvabex.ads.internal.provider;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.internal.common.CupidContext;
import com.norvabex.ads.internal.common.CupidUtils;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.model.AdsScheduleBundle;
import com.norvabex.ads.internal.model.SlotInfo;
import com.norvabex.ads.internal.net.CupidHttpRequest;
import com.norvabex.ads.internal.persist.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GiantScreenHelper implements CupidHttpRequest.IHttpCallback {
    /**
     * The public values can be passed to the constructor, and the private ones are set only by
     * getGiantScreenByLocal; the value is reported as "lc".
     */
    public static final int FLAG_DEFAULT = 0;
    public static final int FLAG_NOT_OPEN = 2;
    public static final int FLAG_NOT_UNION_BY_BOOT = 3; //Not union by boot
    private static final int FLAG_BY_LOCAL = 1;
    private static final int FLAG_LOCAL_EMPTY = 4;
    private static final int FLAG_NOT_UNION_BY_LOCAL = 5;
    private static final int FLAG_LOCAL_INVALID = 6;
    private static final int FLAG_BOOT_SCREEN_INVALID = 7;

    private IAdsDataCallback adsDataCallback;
    private AdsClient adsClient;
    /**
     * Holds BootScreenHelper TYPE_ values; its value at callback time becomes the giant screen
     * pingback scene.
     */
    private int serverStatus;
    private AdsScheduleBundle adsScheduleBundle = null;
    private String mixerResponse = null;
    private int dataFlag = FLAG_DEFAULT;
    /**
     * Starts as the creation time and becomes the elapsed time at callback, reported as "rd".
     */
    private long timer = CupidUtils.getCurTime();

    private CupidContext cupidContext = new CupidContext();

    GiantScreenHelper(IAdsDataCallback adsDataCallback, AdsClient adsClient, int dataFlag) {
        this.adsClient = adsClient;
        this.adsDataCallback = adsDataCallback;
        this.dataFlag = dataFlag;
        cupidContext.setPlayerId(CupidUtils.getPlayerId());
    }

    /**get local data saved from mix request, and create an AdsScheduleBundle.
     *  @param vid The id to look up in today's brief data.
     */
    public boolean getGiantScreenByLocal(String vid) {
        // An empty id fails at once; no failure in this method calls the app back, and each one
        // only records its flag and returns false.
        if (!CupidUtils.isValidStr(vid)) {
            Logger.d("getGiantScreenByLocal(): id empty.");
            dataFlag = FLAG_BOOT_SCREEN_INVALID;
            return false;
        }

        final List<String> infoList = new ArrayList<>();
        infoList.add("gsd");
        infoList.add("bgsd");
        // The brief data maps dates to ";"-separated ids, and "gsd" holds the full response; both
        // must be present.
        Map<String, String> res = SharedPreferenceManager.getInstance().getDataMapByKey(infoList);
        mixerResponse = res.get("gsd");
        String briefData = res.get("bgsd");

        if (!CupidUtils.isValidStr(briefData) || !CupidUtils.isValidStr(mixerResponse)) {
            Logger.d("getGiantScreenByLocal(): empty.");
            dataFlag = FLAG_LOCAL_EMPTY;
            return false;
        }

        try {
            JSONObject mixerJson = new JSONObject(briefData);
            String curDate = CupidUtils.getCurDate("yyyy-MM-dd");
            // Padding with ";" makes each id match exactly: for stored "12;345" and vid "34",
            // ";12;345;" does not contain ";34;", and a missing date key gives ";;", which matches
            // nothing.
            String ids = ";" + mixerJson.optString(curDate) + ";";
            Logger.d("getGiantScreenByLocal(): " + ids + ", " + vid);
            if (!ids.contains(";" + vid + ";")) {
                dataFlag = FLAG_NOT_UNION_BY_LOCAL;
                return false;
            }

            dataFlag = FLAG_BY_LOCAL;
            int resultId = CupidUtils.generateResultId();
            JSONObject jsonObject = new JSONObject(mixerResponse);
            // Marks the context as local before the bundle is built; parseGiantScreenData sets it
            // back to false.
            cupidContext.setLocalData(true);
            adsScheduleBundle = new AdsScheduleBundle(resultId, jsonObject, cupidContext);
            serverStatus = BootScreenHelper.TYPE_HAS_AD;

            // Call back the result id of the local data
            callBackAppResultId(resultId);
            return true;
        } catch (Exception e) {
            // A JSON failure in either the brief data or the saved response lands here.
            dataFlag = FLAG_LOCAL_INVALID;
            Logger.e("getGiantScreenByLocal(): ", e);
        }

        return false;
    }

    @Override
    public void responseCallback(final Map<String, Object> params, int statusInfo) {
        Logger.d("responseCallback(): statusInfo: " + statusInfo + ", " + params.toString());
        // Timeouts and errors pass -1 on, so every outcome reaches callBackAppResultId.
        int resultId = -1;
        // status info: 0 - success, 1 - timeout, others - error
        if (statusInfo == 0) {
            // The delivered response replaces the stored one and is sent with the pingbacks.
            mixerResponse = String.valueOf(params.get("responseData"));
            resultId = parseGiantScreenData(mixerResponse);
        } else {
            if (statusInfo == 1) {
                serverStatus = BootScreenHelper.TYPE_MIXER_TIMEOUT;
            } else {
                serverStatus = BootScreenHelper.TYPE_MIXER_ERROR;
            }
        }

        callBackAppResultId(resultId);
    }

    /**
     * Builds a network bundle under a fresh id; any failure returns -1 and sets TYPE_PARSE_ERROR,
     * which becomes the pingback scene.
     */
    private int parseGiantScreenData(String mixerRes) {
        int resultId;
        try {
            resultId = CupidUtils.generateResultId();
            JSONObject jsonObject = new JSONObject(mixerRes);
            cupidContext.setLocalData(false);
            adsScheduleBundle = new AdsScheduleBundle(resultId, jsonObject, cupidContext);
            Logger.d("parseGiantScreenData(): " + adsScheduleBundle.getReqUrl());
            serverStatus = BootScreenHelper.TYPE_HAS_AD;
        } catch (Exception e) {
            resultId = -1;
            serverStatus = BootScreenHelper.TYPE_PARSE_ERROR;
            Logger.e("parseGiantScreenData(): ", e);
        }
        return resultId;
    }

    /**call back resultID
     *  @param resultId The result id from AdsScheduleBundle.
     */
    private void callBackAppResultId(int resultId) {
        // Without both a client and a callback nothing is reported at all: no callback and no
        // pingback.
        if (adsClient != null && adsDataCallback != null) {
            Logger.d("callBackAppResultId(): AdsClient: " + adsClient.hashCode() + ", resultId: " + resultId);
            // Sync the result to the client
            if (resultId != -1) {
                // A -1 is not synced here; sendBootScreenPingback generates and syncs a
                // replacement id afterwards.
                adsClient.syncResult(resultId, adsScheduleBundle, cupidContext);
            }

            /**Time spent until the result id is called back*/
            timer = CupidUtils.getCurTime() - timer;
            // The app receives the original id, -1 included, while the pingback may carry the
            // replacement.
            adsDataCallback.callbackResultId(resultId);
            sendBootScreenPingback(resultId);
        } else {
            Logger.e("callBackAppResultId error!");
        }
    }

    /**send Pingback, judge branches: mixer status and operation cases.
     *  @param resultId The result id from AdsScheduleBundle.
     */
    private void sendBootScreenPingback(int resultId) {
        Logger.d("sendBootScreenPingback(): " + resultId);
        // Pingbacks need a real id, so -1 is replaced and synced with the current bundle, which
        // may be null.
        if (resultId == -1) {
            resultId = CupidUtils.generateResultId();
            adsClient.syncResult(resultId, adsScheduleBundle, cupidContext);
        }

        Map<String, String> customInfo = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        // Produces one string such as "rd:120;lc:1;pc:0;" for an elapsed value of 120 with local
        // data.
        builder.append("rd:").append(timer).append(";").
                append("lc:").append(dataFlag).append(";").
                append("pc:").append(0).append(";");

        customInfo.put("customInfo", builder.toString());
        int scene = serverStatus;

        // With ads, the slots are split into giant screen and floating icon reports: an absent
        // kind reports TYPE_NO_AD, and a kind with any slot lacking playable ads reports
        // TYPE_EMPTY.
        if(serverStatus == BootScreenHelper.TYPE_HAS_AD) {
            boolean giantScreen = false;
            boolean floatingIcon = false;
            AdsScheduleBundle bundle = this.adsScheduleBundle;
            int giantSceneAdStatus = BootScreenHelper.TYPE_HAS_AD;
            int floatingSceneAdStatus = BootScreenHelper.TYPE_HAS_AD;

            if (bundle != null) {
                List<SlotInfo> slotInfoList = bundle.getSlotInfoList();
                if (!slotInfoList.isEmpty()) {
                    for (SlotInfo slotInfo : slotInfoList) {
                        if (slotInfo.isGiantScreen()) {
                            giantScreen = true;
                            if (slotInfo.isPlayableAdsEmpty()) {
                                giantSceneAdStatus = BootScreenHelper.TYPE_EMPTY;
                            }
                        } else if (slotInfo.isFloatingIcon()) {
                            floatingIcon = true;
                            if (slotInfo.isPlayableAdsEmpty()) {
                                floatingSceneAdStatus = BootScreenHelper.TYPE_EMPTY;
                            }
                        }
                    }
                }
            }

            // For example, one giant slot with ads and no floating slot gives a scene of
            // TYPE_HAS_AD (19) and a floating status of TYPE_NO_AD (2).
            scene = !giantScreen ? BootScreenHelper.TYPE_NO_AD : giantSceneAdStatus;
            floatingSceneAdStatus = !floatingIcon ? BootScreenHelper.TYPE_NO_AD : floatingSceneAdStatus;
            // 2: giant screen pingback, 3: floating icon pingback
            adsClient.sendBootScreenPingback(resultId, scene,
                    2, mixerResponse, cupidContext, customInfo);
            adsClient.sendBootScreenPingback(resultId, floatingSceneAdStatus,
                    3, mixerResponse, cupidContext, customInfo);
            return;
        }
        // Any other status, such as TYPE_MIXER_TIMEOUT or TYPE_PARSE_ERROR, sends only the giant
        // screen pingback with that status.
        adsClient.sendBootScreenPingback(resultId, scene,
                2, mixerResponse, cupidContext, customInfo);
    }
}
