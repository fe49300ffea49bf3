/*
 * Decides which boot screen ad data to hand to the app and which status to report for it.
 * getRealTimeData first reads a brief order record from preferences, then falls back to scanning
 * the cached mixer response for a slot that is active now. It returns the resulting pair only for
 * TYPE_QS, TYPE_QX and TYPE_QS_REALTIME; for any other result it parses the cached response itself
 * and returns null. When the HTTP callback arrives, responseCallback updates the status and takes
 * the same handleAdDataByScene path, which builds an AdsScheduleBundle, syncs it to AdsClient, may
 * call back a result id and ends in one pingback. serverStatus is shared state written by nearly
 * every step and read at the end as the pingback scene, so the reported status depends on the
 * order of these calls.
 */
package com.norvabex.ads.internal.provider;

import android.util.Pair;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Boot screen data result helper
 * */
public class BootScreenHelper implements CupidHttpRequest.IHttpCallback {
    /**
     * Also returned by callBackAppResultId after it has called the app back, so a timeout of -1
     * means the app got its id directly.
     */
    private static final int INVALID_RESULT_ID = -1;
    /**
     * The brief record is used only when its status field equals this value.
     */
    private static final int BRIEF_DATA_VALID = 0;

    // Brief boot screen order data
    public static final String DATA_STATUS = "status";
    /**
     * Keys of the brief record stored under "bbsd": a status, a flag that when false turns TYPE_QS
     * and TYPE_QS_REALTIME orders into TYPE_SHOW_QS, and an array of orders, each with start and
     * end seconds, an order type and a brief order string.
     */
    public static final String BAIAI_OPERN = "bon";
    public static final String ORDER_DATA = "data";
    public static final String START_TIME = "st";
    public static final String END_TIME = "et";
    public static final String ORDER_TYPE = "ot";
    public static final String BRIEF_ORDER_DATA = "bd";

    // Mixer data types
    public static final int TYPE_MIXER_EMPTY = 0;
    public static final int TYPE_PARSE_ERROR = 1;
    public static final int TYPE_NO_AD = 2;
    public static final int TYPE_EMPTY = 3;
    /**
     * Values 4, 5 and 20 are taken directly from the stored order type and become serverStatus, so
     * they must match the stored numbers.
     */
    public static final int TYPE_QS = 4;
    public static final int TYPE_QX = 5;
    public static final int TYPE_QS_REALTIME = 20;

    /**
     * Values 7 to 19 describe outcomes of the local checks and of the request callback;
     * GiantScreenHelper also uses 17, 18 and 19.
     */
    public static final int TYPE_SHOW_QS = 7;
    public static final int TYPE_BAIAI_ERROR = 8;
    public static final int TYPE_BAIAI_TIMEOUT = 9;
    public static final int TYPE_NOT_BAIAI = 10;
    public static final int TYPE_IS_BAIAI = 11;
    public static final int TYPE_REALTIME_ERROR = 12;
    public static final int TYPE_REALTIME_TIMEOUT = 13;
    public static final int TYPE_NO_REALTIME_AD = 14;
    public static final int TYPE_REALTIME_PARSE_ERROR = 15;
    public static final int TYPE_REALTIME_AD = 16;
    public static final int TYPE_MIXER_ERROR = 17;
    public static final int TYPE_MIXER_TIMEOUT = 18;
    public static final int TYPE_HAS_AD = 19;

    /**
     * Overwritten at each stage; its value when handleAdDataByScene runs chooses the parse path,
     * and its final value is the pingback scene.
     */
    private int serverStatus = 0;
    private IAdsDataCallback adsDataCallback;
    private AdsClient adsClient;
    private AdsScheduleBundle adsScheduleBundle = null;
    /**
     * Raw response text, filled from preferences, from the file copy or from a realtime response,
     * and sent along with the pingback.
     */
    private String mixerResponse = null;
    /**
     * Parsed form of mixerResponse, shared by getCurRealtimeInfo, changeMixerStr2JsonObject and
     * setMixerJsonObject.
     */
    private JSONObject mixerJsonObj = null;
    private CupidContext cupidContext = new CupidContext();

    /**
     * Marks the context as a first open and stamps it with the player id before any lookup runs.
     */
    BootScreenHelper(IAdsDataCallback adsDataCallback, AdsClient adsClient) {
        this.adsClient = adsClient;
        this.adsDataCallback = adsDataCallback;
        cupidContext.setPlayerId(CupidUtils.getPlayerId());
        cupidContext.setFirstOpen(true);
    }
    /**
     * Get real time data request response, The data flow of boot screen is to first read the local brief order data.
     * If brief information does not exist or local data shows that there is no order for boot screen,
     * the order info is read from the cached mixer response.
     * */
    public Pair<Integer, String> getRealTimeData() {
        // A null pair (empty or broken record) or TYPE_NO_AD sends the lookup on to the full
        // cached response.
        Pair<Integer, String> obj = getBriefBootScreen();

        if (obj == null || obj.first == TYPE_NO_AD) {
            obj = getCurRealtimeInfo();
        }

        Logger.d("getRealTimeData(): " + (obj != null ? obj.second : "null"));

        // For these three types the pair is returned, and nothing is parsed or reported in this
        // call.
        if (obj != null && (obj.first == TYPE_QS || obj.first == TYPE_QX || obj.first == TYPE_QS_REALTIME)) {
            return obj;
        }

        // These types still parse the cached response; if parsing fails, TYPE_PARSE_ERROR makes
        // handleAdDataByScene skip the parse and only call back and report.
        if (obj != null && (obj.first == TYPE_SHOW_QS || obj.first == TYPE_EMPTY || obj.first == TYPE_NO_AD)) {
            if (changeMixerStr2JsonObject() == 1) {
                handleAdDataByScene(mixerJsonObj);
            } else {
                serverStatus = TYPE_PARSE_ERROR;
                handleAdDataByScene(null);
            }
        } else {
            // A null pair or any other type leaves the status set by the lookup, such as
            // TYPE_MIXER_EMPTY or TYPE_PARSE_ERROR, to be reported with no data.
            handleAdDataByScene(null);
        }

        // Null is returned whenever the data was handled within this call.
        return null;
    }


    /**
     * Get brief boot screen json object.
     */
    private Pair<Integer, String> getBriefBootScreen() {
        try {
            String briefBootScreenStr = null;
            final List<String> infoList = new ArrayList<>();
            infoList.add("mixer_response");
            infoList.add("bbsd");
            // Both keys are read together, so mixerResponse is cached for the fallback steps even
            // when the brief record is unusable.
            Map<String, String> res = SharedPreferenceManager.getInstance().getDataMapByKey(infoList);
            mixerResponse = res.get("mixer_response");
            briefBootScreenStr = res.get("bbsd");
            Logger.d("getBriefBootScreen(): " + briefBootScreenStr);

            if (!CupidUtils.isValidStr(briefBootScreenStr)) {
                serverStatus = TYPE_MIXER_EMPTY;
                return null;
            }

            JSONObject responseJsonObj = new JSONObject(briefBootScreenStr);
            // A missing status defaults to 1, so a record without it counts as invalid.
            if (responseJsonObj.optInt(DATA_STATUS, 1) != BRIEF_DATA_VALID) {
                serverStatus = TYPE_PARSE_ERROR;
                return null;
            }

            // A missing flag defaults to true and leaves order types unchanged.
            boolean baiai_open = responseJsonObj.optBoolean(BAIAI_OPERN, true);
            JSONArray jsonArray = responseJsonObj.optJSONArray(ORDER_DATA);
            if (jsonArray == null) {
                serverStatus = TYPE_NO_AD;
                return new Pair<>(TYPE_NO_AD, "");
            }

            // Order times are compared in epoch seconds.
            long curTime = (new Date()).getTime() / 1000;
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                long sTime = jsonObj.optLong(START_TIME);
                long eTime = jsonObj.optLong(END_TIME);
                // Start is inclusive and end is exclusive, and the first active order in array
                // order wins; for example st=100 and et=200 match at 100 and at 199 but not at
                // 200.
                if (sTime <= curTime && eTime > curTime) {
                    String briefOrderInfo = jsonObj.optString(BRIEF_ORDER_DATA);
                    int orderType = jsonObj.optInt(ORDER_TYPE);
                    // With the flag off, TYPE_QS (4) and TYPE_QS_REALTIME (20) become TYPE_SHOW_QS
                    // (7), which getRealTimeData parses locally instead of returning.
                    if (!baiai_open && (TYPE_QS == orderType || TYPE_QS_REALTIME == orderType)) {
                        orderType = TYPE_SHOW_QS;
                    }
                    serverStatus = orderType;
                    return new Pair<>(orderType, briefOrderInfo);
                }
            }
            serverStatus = TYPE_NO_AD;
            return new Pair<>(TYPE_NO_AD, "");
        } catch (Exception e) {
            serverStatus = TYPE_PARSE_ERROR;
        }

        return null;
    }

    /**
     * Init class level parameter mixerJsonObj.
     */
    public int changeMixerStr2JsonObject() {
        // Returns 1 when a parsed object exists and 0 on a JSON error or a missing response. The
        // file copy is read when preferences held no usable response. An object already set by
        // getCurRealtimeInfo is reused rather than parsed again. The null check is repeated inside
        // the lock so two threads don't both parse.
        if (mixerJsonObj != null) {
            return 1;
        }

        synchronized (this) {
            try {
                if (mixerJsonObj == null) {
                    if (!CupidUtils.isValidStr(mixerResponse)) {
                        mixerResponse = CupidAdsProvider.getInstance().getMixerResponseByFile("cupidBootScreenResponse");
                    }
                    mixerJsonObj = new JSONObject(mixerResponse);
                }
            } catch (Exception e) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Replaces both the text and the parsed object with a realtime response; on bad JSON the
     * object is cleared so an earlier parse is not reused, while mixerResponse keeps the new text.
     * It returns 1 or 0 in the same way as changeMixerStr2JsonObject.
     */
    private int setMixerJsonObject(String mixerRes) {
        synchronized (this) {
            try {
                this.mixerResponse = mixerRes;
                mixerJsonObj = new JSONObject(mixerRes);
            } catch (JSONException e) {
                mixerJsonObj = null;
                return 0;
            }
        }

        return 1;
    }

    @Override
    public void responseCallback(final Map<String, Object> params, int stateCode) {
        Logger.d("responseCallback(): statusInfo: " + stateCode + ", " + params.toString());

        // state code: 0 - success, 1 - timeout, others - error
        if (serverStatus == TYPE_QS) {
            // With status TYPE_QS the response is a yes or no check: "true" keeps the cached
            // response and reports TYPE_IS_BAIAI, while anything else, or a failed parse, reports
            // TYPE_NOT_BAIAI.
            if (stateCode == 0) {
                // String.valueOf turns a missing responseData into "null", which fails the test.
                if ("true".equalsIgnoreCase(String.valueOf(params.get("responseData")).trim()) && changeMixerStr2JsonObject() == 1) {
                    serverStatus = TYPE_IS_BAIAI;
                    handleAdDataByScene(mixerJsonObj);
                    return;
                }

                serverStatus = TYPE_NOT_BAIAI;
            } else if (stateCode == 1) {
                serverStatus = TYPE_BAIAI_TIMEOUT;
            } else {
                serverStatus = TYPE_BAIAI_ERROR;
            }
        } else {
            // For any other status, responseData is a full response that replaces the cached one.
            if (stateCode == 0) {
                if (setMixerJsonObject(String.valueOf(params.get("responseData"))) == 1) {
                    serverStatus = TYPE_REALTIME_AD;
                    handleAdDataByScene(mixerJsonObj);
                    return;
                }

                serverStatus = TYPE_NO_REALTIME_AD;
            } else if (stateCode == 1) {
                serverStatus = TYPE_REALTIME_TIMEOUT;
            } else {
                serverStatus = TYPE_REALTIME_ERROR;
            }
        }

        // Every path without usable data reaches here, so the app gets -1 when no app timeout is
        // set, and the pingback carries the status just set.
        handleAdDataByScene(null);
    }

    /**
     * Judge the path of data processing according to the scene value.
     * 1. parse the data and call back the result id to the app;
     * 2. judge specific pingback status according to the timeout and the parse result;
     * 3. send pingbacks.
     */
    private void handleAdDataByScene(JSONObject mixerJsonObj) {
        Logger.d("handleAdDataByScene(): serverStatus: " + serverStatus);

        // Stays -1 when the app was called back; otherwise it holds the configured boot screen
        // timeout.
        int timeout = INVALID_RESULT_ID;
        int resultId = INVALID_RESULT_ID;

        // For these statuses the data is parsed first, so the app receives a real id.
        if (serverStatus == TYPE_SHOW_QS || serverStatus == TYPE_IS_BAIAI || serverStatus == TYPE_REALTIME_AD) {
            resultId = parseBootScreenData(mixerJsonObj);
            timeout = callBackAppResultId(resultId);
        } else if (serverStatus == TYPE_EMPTY || serverStatus == TYPE_NO_AD) {
            // The app is called back with -1 first; the data is still parsed for the pingback, but
            // only when no positive timeout was returned.
            timeout = callBackAppResultId(INVALID_RESULT_ID);
            if (timeout <= 0) {
                resultId = parseBootScreenData(mixerJsonObj);
            }
        } else {
            // Error statuses pass no data: the app gets -1 and nothing is parsed.
            timeout = callBackAppResultId(INVALID_RESULT_ID);
        }

        // Remaps the status for the pingback: a positive timeout wins, then a failed parse,
        // otherwise the status is kept. For example, TYPE_REALTIME_AD with timeout 3000 becomes
        // TYPE_REALTIME_TIMEOUT, and with timeout -1 and resultId -1 it becomes
        // TYPE_REALTIME_PARSE_ERROR.
        if (serverStatus == TYPE_SHOW_QS || serverStatus == TYPE_EMPTY || serverStatus == TYPE_NO_AD) {
            serverStatus = timeout > 0 ? TYPE_BAIAI_TIMEOUT : (resultId == INVALID_RESULT_ID ? TYPE_PARSE_ERROR : serverStatus);
        } else if (serverStatus == TYPE_IS_BAIAI) {
            serverStatus = timeout > 0 ? TYPE_BAIAI_TIMEOUT : (resultId == INVALID_RESULT_ID ? TYPE_NOT_BAIAI : serverStatus);
        } else if (serverStatus == TYPE_REALTIME_AD) {
            serverStatus = timeout > 0 ? TYPE_REALTIME_TIMEOUT : (resultId == INVALID_RESULT_ID ? TYPE_REALTIME_PARSE_ERROR : serverStatus);
        }

        // A pingback needs an id, so a fresh one is generated and synced with whatever bundle the
        // field holds, which is null if nothing was parsed yet.
        if (resultId == INVALID_RESULT_ID) {
            resultId = CupidUtils.generateResultId();
            adsClient.syncResult(resultId, adsScheduleBundle, cupidContext);
        }

        sendBootScreenPingback(resultId, serverStatus, timeout);
    }

    /**
     * Parse string obtained from interface request to boot screen data.
     */
    private int parseBootScreenData(final JSONObject mixerJson) {
        // Returns a new synced result id, or -1 when the object is null or building the bundle
        // throws; a throw also sets TYPE_PARSE_ERROR and leaves the field with its previous
        // bundle.
        int resultId = INVALID_RESULT_ID;

        if (mixerJson == null) {
            return resultId;
        }

        try {
            int newResultId = CupidUtils.generateResultId();
            // Kept in the field so sendBootScreenPingback and the fallback sync in
            // handleAdDataByScene can read it.
            adsScheduleBundle = new AdsScheduleBundle(newResultId, mixerJson, cupidContext);
            adsClient.syncResult(newResultId, adsScheduleBundle, cupidContext);
            Logger.d("parseBootScreenData(): " + adsScheduleBundle.getReqUrl());
            resultId = newResultId;
        } catch (Exception e) {
            serverStatus = TYPE_PARSE_ERROR;
            Logger.e("parseBootScreenData(): " + e.toString());
        }
        return resultId;
    }

    /**
     * Send boot screen pingback,
     * timeout: boot screen timeout of the app, values > 0 are reported as request duration;
     * judge branches: mixer status and operation cases.
     */
    private void sendBootScreenPingback(int resultId,int _serverStatus, int timeout){
        Logger.d("sendBootScreenPingback(): " + resultId + ", scene:" + _serverStatus+", , timeout:" + timeout);
        // The scene starts as the passed status and changes only for a realtime result without a
        // playable ad.
        int scene = _serverStatus;
        // A realtime result counts as empty when the bundle is null or none of its slots has a
        // playable ad; then both the field and the scene become TYPE_NO_REALTIME_AD.
        if (serverStatus == TYPE_REALTIME_AD) {
            boolean empty = true;
            /** Check whether the ad request result has any playable ad */
            AdsScheduleBundle adsScheduleBundle = this.adsScheduleBundle;
            if (adsScheduleBundle != null) {
                for (SlotInfo slotInfo : adsScheduleBundle.getSlotInfoList()) {
                    if (!slotInfo.isPlayableAdsEmpty()) {
                        empty = false;
                        break;
                    }
                }
            }
            if (empty) {
                serverStatus = TYPE_NO_REALTIME_AD;
                Logger.d("sendBootScreenPingback(): no real time ad.");
                scene = TYPE_NO_REALTIME_AD;
            }
        }

        // The stored request server time is attached to every boot screen pingback.
        long reqServerTime = SharedPreferenceManager.getInstance().getReqServerTime();
        Map<String, String> customInfo = new HashMap<>();
        customInfo.put("req_server_time", String.valueOf(reqServerTime));

        // requestDuration is added only for a positive timeout, so it is absent whenever the app
        // was called back.
        if (timeout > 0) { /** timeout > 0 --> timeout */
            customInfo.put("requestDuration", String.valueOf(timeout));
        }
        // 1: boot screen pingback
        adsClient.sendBootScreenPingback(resultId, scene,
                1, mixerResponse, cupidContext, customInfo);
    }

    /**
     * Calls the app back and returns -1 only when the configured timeout is at most 0 and
     * adsClient is set; otherwise it returns the configured value without calling back, so a
     * threshold of 3000 returns 3000.
     */
    private int callBackAppResultId(int resultId) {
        /** If external app has set a timeout waiting time, the result id is not called back here */
        int timeThresholdBootScreen = CupidUtils.getBootscreenTimeout();

        if (timeThresholdBootScreen <= 0 && adsClient != null) {
            Logger.d("callBackAppResultId(): AdsClient: " + adsClient.hashCode() + ", resultId: " + resultId);

            /** Call back the result id to the app */
            adsDataCallback.callbackResultId(resultId);
            return INVALID_RESULT_ID;
        }

        return timeThresholdBootScreen;
    }

    /**
     * get order info from bootscreen response
     */
    private Pair<Integer, String> getCurRealtimeInfo() {
        // The file copy is read only when preferences gave no usable response; with neither, the
        // status becomes TYPE_MIXER_EMPTY and null is returned.
        if (!CupidUtils.isValidStr(mixerResponse)) {
            mixerResponse = CupidAdsProvider.getInstance().getMixerResponseByFile("cupidBootScreenResponse");
            if (!CupidUtils.isValidStr(mixerResponse)) {
                serverStatus = TYPE_MIXER_EMPTY;
                return null;
            }
        }

        try {
            // Parsing here also sets mixerJsonObj, which changeMixerStr2JsonObject then reuses
            // instead of parsing again.
            mixerJsonObj = new JSONObject(mixerResponse);

            JSONObject interstitialConfig = mixerJsonObj.optJSONObject("interstitialConfig");
            // A missing config or flag counts as open; a missing globalConfig makes qx 0.
            boolean baiai_open = (interstitialConfig != null) ? interstitialConfig.optBoolean("firstCheckOpen", true) : true;

            JSONObject globalConfig = mixerJsonObj.optJSONObject("globalConfig");
            // Whether merge request is open, 1-open, 0-not open
            int qx = (globalConfig != null) ? globalConfig.optInt("isMergeRequestOpen", 0) : 0;

            long curTime = (new Date()).getTime() / 1000;
            JSONArray adSlots = mixerJsonObj.optJSONArray("adSlots");

            // A response with no slot array reports TYPE_NO_AD rather than an error.
            if (adSlots == null) {
                serverStatus = TYPE_NO_AD;
                return new Pair<>(TYPE_NO_AD, "");
            }

            for (int i = 0; i < adSlots.length(); i++) {
                JSONObject adSlot = adSlots.optJSONObject(i);
                if (adSlot == null) {
                    continue;
                }

                // Skip slots whose order is not in its time range
                long sTime = adSlot.optLong("orderItemStartTime");
                long eTime = adSlot.optLong("orderItemEndTime");
                // Same window rule as the brief record: start is inclusive and end is exclusive,
                // in seconds.
                if (sTime > curTime || eTime <= curTime) {
                    continue;
                }

                JSONArray ads = adSlot.optJSONArray("ads");
                // The first active slot without an ads array ends the scan: TYPE_EMPTY if it
                // carries emptyTracking, otherwise TYPE_NO_AD.
                if (ads == null) {
                    if (adSlot.optJSONObject("emptyTracking") != null) {
                        serverStatus = TYPE_EMPTY;
                        return new Pair<>(TYPE_EMPTY, "");
                    } else {
                        serverStatus = TYPE_NO_AD;
                        return new Pair<>(TYPE_NO_AD, "");
                    }
                }

                // Stays -1 when no ad entry is an object, and then the slot is skipped below.
                int type = -1;
                StringBuilder builder = new StringBuilder();
                for (int k = 0, length = ads.length(); k < length; k++) {
                    JSONObject ad = ads.optJSONObject(k);
                    if (ad == null) {
                        continue;
                    }

                    // qs and qx
                    int orderItemType = ad.optInt("orderItemType");
                    String orderItemId = ad.optString("orderItemId");
                    // orderItemType 2 gives TYPE_QX, and type 1 gives TYPE_QS_REALTIME only with
                    // merge open. Any other value, including a missing one, or type 1 with merge
                    // off, takes the TYPE_QS branch, which ends the loop, so it wins once it is
                    // reached.
                    if (orderItemType == 2 || (qx == 1 && orderItemType == 1)) {
                        type =(orderItemType == 2) ? TYPE_QX : TYPE_QS_REALTIME;

                        String creativeId = ad.optString("creativeId");

                        // originality name
                        JSONObject creativeObj = ad.optJSONObject("creativeObject");
                        if (creativeObj != null) {
                            String renderType = creativeObj.optString("renderType");
                            // Image creatives use portraitUrl, and all others use dynamicUrl.
                            String materialUrl = renderType.equals("image") ? creativeObj.optString("portraitUrl") : creativeObj.optString("dynamicUrl");

                            String materialName = CupidUtils.getFileNameByHttpUrl(materialUrl);
                            // Only the first four characters of the file name are kept, so
                            // "abcdef.jpg" becomes "abcd".
                            if (materialName != null && materialName.length() > 4) {
                                materialName = materialName.substring(0, 4);
                            }

                            // Each entry reads "ori:<orderItemId>,cra:<creativeId>,crn:<name>;",
                            // and an ad without creativeObject adds nothing.
                            builder.append("ori:").append(orderItemId).append(",cra:").
                                    append(creativeId).append(",crn:").append(materialName).append(";");
                        }
                    } else {
                        // qs order: append the check url and stop
                        String dt = CupidUtils.simpleDateFormat(sTime * 1000, "yyyy-MM-dd");
                        // The date is the slot start converted to milliseconds and formatted as
                        // yyyy-MM-dd.
                        builder.append("http://stats.example/baiai?dt=").append(dt).
                                append("&oi=").append(orderItemId);

                        type = TYPE_QS;
                        break;
                    }
                }

                // Same flag rule as the brief record: with it off, TYPE_QS and TYPE_QS_REALTIME
                // become TYPE_SHOW_QS.
                if (!baiai_open && (TYPE_QS == type || TYPE_QS_REALTIME == type)) {
                    type = TYPE_SHOW_QS;
                }

                String requestParams;
                // TYPE_QX and TYPE_QS_REALTIME send the entries URL-encoded after "rm=1&boi=",
                // TYPE_QS and TYPE_SHOW_QS send the builder text as it is, and -1 moves on to the
                // next slot.
                if (TYPE_QX == type || TYPE_QS_REALTIME == type) {
                    requestParams = "rm=1&boi=" + CupidUtils.URLEncode(builder.toString());
                } else if (TYPE_QS == type || TYPE_SHOW_QS == type) {
                    requestParams = builder.toString();
                } else {
                    continue;
                }

                serverStatus = type;
                return new Pair<>(type, requestParams);
            }

            // Reached when no active slot yielded a usable type.
            serverStatus = TYPE_NO_AD;
            return new Pair<>(TYPE_NO_AD, "");
        } catch (Exception e) {
            Logger.e(e.toString());
            // Any JSON failure leaves a null result with TYPE_PARSE_ERROR.
            serverStatus = TYPE_PARSE_ERROR;
        }

        return null;
    }
}
