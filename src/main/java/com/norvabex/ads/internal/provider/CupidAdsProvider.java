/*
 * Singleton that fetches ad data from a mixer server, caches the response and per-slot data in
 * shared preferences and a private file, and starts realtime boot screen and giant screen
 * requests. initialization must run first, because URL building reads the CupidGlobal and file
 * access needs the Context. requestAd(int) sends a pre-request whose callback goes to
 * handleHttpResponse; that method parses a success, which updates hosts, timeouts and ims for
 * later requests and may start a giant screen pre-request, or prunes the cached response after
 * certain failures. requestAd with a callback hands realtime requests to helper objects that
 * receive the HTTP results. Hosts, timeouts, the cached response and the last impression id are
 * shared fields read by both paths.
 */
package com.norvabex.ads.internal.provider;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.internal.common.CupidGlobal;
import com.norvabex.ads.internal.common.CupidUtils;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.net.CupidHttpRequest;
import com.norvabex.ads.internal.net.TrackingConstants;
import com.norvabex.ads.internal.persist.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CupidAdsProvider {

    private static final String MIXER_DEFAULT_HOST = TrackingConstants.MIXER_SERVER_URL;
    private static final String BAIAI_DEFAULT_HOST = TrackingConstants.BAIAI_SERVER_URL;
    public static final String bootScreenFileName = "cupidBootScreenResponse";
    /**
     * Created eagerly with the private constructor, so every getInstance caller shares one set of
     * cached hosts, timeouts and responses.
     */
    private static CupidAdsProvider instance = new CupidAdsProvider();
    private CupidGlobal cupidGlobal;
    private String mixerHostName; //host of Mixer
    private String realtimeMixerHostName; //host of RealTime-Mixer
    private Context context;
    private String mixerResponse; //mixerResponse is the global response
    private String ims;
    /**
     * Parsed timeout list passed to CupidHttpRequest; reqTimeoutsStr below holds the same values
     * as JSON array text, persisted under req_timeouts and read back by getReqTimeOutsFromLocal.
     */
    private List<Integer> reqTimeouts;
    private String reqTimeoutsStr;
    /**
     * Raw giant screen pre-request response, persisted under gsd by saveGiantMixerData.
     */
    private String giantScreenMixer;
    /**
     * With 0, giantScreenRealRequest tries local giant screen data before the network; any other
     * value sends the request directly.
     */
    private int readGiantByLocal = 0;
    /**
     * Divides a difference of slot start times in seconds into whole days for the fso parameter.
     */
    private final static int ONE_DAY_TIME_SECOND = 24 * 60 * 60;
    /**
     * Single timeout used for every boot screen realtime request, in place of the timeout list.
     */
    private final static int BAIAI_TIMEOUT = 1580;
    /**
     * Compared in updateLocalResponse with slot start and end times, so it must be in the same
     * unit as those values, which parseGiantScreenMixerResponse multiplies by 1000 to get
     * milliseconds.
     */
    private long currentTime =  0;
    /**
     * An empty value makes updateLocalResponse skip pruning; otherwise it is sent as oris.
     */
    private String lastImpressionOrderItemId = "";

    private CupidAdsProvider() {}

    public static CupidAdsProvider getInstance() {
        return instance;
    }

    /**
     * Must be called before any request; without a Context, getMixerResponseByFile returns an
     * empty string.
     */
    public void initialization(CupidGlobal cupidGlobal, Context context) {
        this.cupidGlobal = cupidGlobal;
        this.context = context;
    }

    /**
     * Type 1 starts a boot screen realtime request and type 2 a giant screen one; any other type
     * does nothing.
     */
    public void requestAd(int adType, IAdsDataCallback adsReadyCallback, AdsClient client) {
        if (1 == adType) {
            bootScreenRealRequest(adsReadyCallback, client);
        } else if (2 == adType ) {
            giantScreenRealRequest(adsReadyCallback, client);
        }
    }

    /**
     * Pre-request for one ad type, without partner data. If building the URL or starting the task
     * throws, handleHttpResponse still runs with status 3 and an error text, so the failure state
     * is recorded but the cached response is not pruned.
     */
    public void requestAd(int adType) {
        try {
            String adRequestUrl = generateRequestUrl(adType, false);
            // Only the part before '?' is logged, so the device and user values in the query
            // string stay out of the log.
            Logger.d("requestAd(): url: " + adRequestUrl.split("\\?")[0]);
            CupidHttpRequest task = new CupidHttpRequest(adType, getReqTimeouts(adType),
                    new CupidHttpRequest.IHttpCallback() {
                        @Override
                        public void responseCallback(Map<String, Object> map, int statusInfo) {
                            handleHttpResponse(map, statusInfo);
                        }
                    });
            task.execute(adRequestUrl);
        } catch (Exception ex) {
            Map<String, Object> responseMap = new HashMap<>();
            responseMap.put("responseData", "url error: " + ex.toString());
            handleHttpResponse(responseMap, 3);
            Logger.e("requestAd():", ex);
        }
    }

    /**
     * The helper supplies a type and a payload; a null pair means there is nothing to send. For
     * type 4 the payload is itself the URL; for types 5 and 20 it is a query string appended to a
     * realtime mixer URL; any other type sends nothing. In both sending cases the helper is the
     * HTTP callback.
     */
    private void bootScreenRealRequest(IAdsDataCallback adsReadyCallback, AdsClient client) {
            BootScreenHelper bootScreenHelper = new BootScreenHelper(adsReadyCallback, client);
            Pair<Integer, String> infoPair = bootScreenHelper.getRealTimeData();
            if (infoPair == null) {
                return;
            }
            Logger.d("bootScreenRealRequest(): ");
            if (infoPair.first == 4) {
                String pd = infoPair.second;
                new CupidHttpRequest(0, BAIAI_TIMEOUT, bootScreenHelper).execute(pd);
                bootScreenHelper.changeMixerStr2JsonObject();
            } else if (infoPair.first ==  5 || 20 == infoPair.first) {
                String realTimAdUrl = generateRequestUrl(1, true);
                // Example: a payload of rm=1&boi=x gives a URL ending in &bfs=1&rm=1&boi=x.
                realTimAdUrl = realTimAdUrl + "&bfs=1" + "&" + infoPair.second;
                 new CupidHttpRequest(0, BAIAI_TIMEOUT, bootScreenHelper).execute(realTimAdUrl);
            }
    }

    /**
     * When readGiantByLocal is 0, the helper first checks local data against the last impression
     * id; if it reports delivery from local data, no request is sent. Otherwise a realtime request
     * with the shortened giant screen timeouts goes out, and the helper handles the result.
     */
    private void giantScreenRealRequest(IAdsDataCallback adsReadyCallback, AdsClient client){
        GiantScreenHelper giantScreenHelper = new GiantScreenHelper(adsReadyCallback, client, readGiantByLocal);
        if (readGiantByLocal == 0) {
            boolean isDeliverOpen = giantScreenHelper.getGiantScreenByLocal(getLastImpressionOrderItemId());
            if (isDeliverOpen) {
                Logger.d("readGiantByLocal: " + readGiantByLocal);
                return;
            }
        }
        String realTimeAdUrl = generateRequestUrl(2, true);
        new CupidHttpRequest(2, getReqTimeouts(2), giantScreenHelper).execute(realTimeAdUrl);
    }

    /**
     * Keys are slot start times in seconds and values are order item ids. Example: {1000:a,
     * 173800:b} gives "1000;0:a;2:b;", because (173800-1000)/86400 is 2 by integer division. The
     * TreeMap is sorted ascending, so the first offset is 0 and no offset is negative.
     */
    private void giantScreenPreRequest(TreeMap<Long, String> del) {
        if (null != del && !del.isEmpty()) {
            // first start time, then day offset and order item id for each entry
            Long t = del.firstKey();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(t).append(";");
            for (Long key : del.keySet()) {
                stringBuilder.append((key - t) / ONE_DAY_TIME_SECOND).append(":")
                        .append(del.get(key)).append(";");
            }
            try {
                String perRequestUrl = generateRequestUrl(2, false);
                // rm=0 and the URL-encoded list are appended to an ordinary giant screen URL
                // without partner data.
                perRequestUrl += "&rm=0&fso=" + CupidUtils.URLEncode(stringBuilder.toString());
                Logger.d("requestAd(): url: " + perRequestUrl.split("\\?")[0]);
                // Uses the unshortened type 1 timeout list. Its result goes to
                // parseGiantScreenMixerResponse rather than handleHttpResponse, so it never
                // updates the main mixer cache.
                CupidHttpRequest task = new CupidHttpRequest(2, getReqTimeouts(1),
                        new CupidHttpRequest.IHttpCallback() {
                            @Override
                            public void responseCallback(Map<String, Object> map, int statusInfo) {
                                parseGiantScreenMixerResponse(map, statusInfo);
                            }
                        });
                task.execute(perRequestUrl);
            } catch (Exception e) {
                Logger.e("giantScreenPreRequest():", e);
            }
        }
    }

    /**
     * The realtime host is used only for boot screen requests with partner data; every other
     * request goes to the mixer host. The query carries ids and device data from CupidGlobal and
     * CupidUtils, plus oris for boot screen or partner requests.
     */
    private String generateRequestUrl(int adType, boolean hasPartnerData) {
        String videoEventId = CupidUtils.getVideoEventId();
        String requestUrl = getMixerHostName();
        if (adType == 1 && hasPartnerData) {
            requestUrl = getRealtimeMixerHostName();
        }
        if (CupidUtils.getUseHttps() == 1) {
            if (requestUrl.startsWith("http://")) {
                requestUrl = "https" + requestUrl.substring(4);
            }
        }
        StringBuilder url = new StringBuilder(requestUrl);
        url.append("?");
        // o and rid both carry the same video event id. ims is read from preferences rather than
        // from the ims field, so it is the last value that saveMixerData persisted.
        url.append("a=").append(cupidGlobal.getUaaUserId())
                .append("&n=").append(cupidGlobal.getCupidUserId())
                .append("&e=").append(cupidGlobal.getAppVersion())
                .append("&r=").append(cupidGlobal.getSdkVersion())
                .append("&o=").append(videoEventId)
                .append("&rid=").append(videoEventId)
                .append("&y=").append(CupidUtils.getAdType(adType))
                .append("&q=").append(CupidUtils.getScreenIndex())
                .append("&v=").append(CupidUtils.getIsVip())
                .append("&nw=").append(CupidUtils.getNetworkType())
                .append("&d=").append(CupidUtils.getPlayerId())
                .append("&i=").append(CupidUtils.getClientType())
                .append("&imei=").append(CupidUtils.getImei())
                .append("&oaid=").append(CupidUtils.getOaid())
                .append("&aid=").append(CupidUtils.getAndroidId())
                .append("&mac=").append(CupidUtils.getMac())
                .append("&lgt=").append(CupidUtils.getLongitude())
                .append("&ltt=").append(CupidUtils.getLatitude())
                .append("&pi=").append(CupidUtils.getPassportId())
                .append("&pc=").append(CupidUtils.getPassportCookie())
                .append("&dfp=").append(CupidUtils.getDfp())
                .append("&ims=").append(SharedPreferenceManager.getInstance().getDataByKey("ims"))
                .append("&upd=").append(CupidUtils.getUserPartnerData())
                .append("&nut=").append(CupidUtils.getNewUserType())
                .append("&ea=").append(1)
                .append("&xas=").append(CupidUtils.getAdxAdSwitch());
        if ((1 == adType) || hasPartnerData) {
            url.append("&oris=").append(getLastImpressionOrderItemId());
        }
        // Only these four values are URL-encoded. If encoding throws, the error is logged and the
        // URL keeps whatever had already been appended.
        try {
            url.append("&l=").append(CupidUtils.URLEncode(cupidGlobal.getMobileKey()))
                    .append("&res=").append(CupidUtils.URLEncode(CupidUtils.getResolution()))
                    .append("&m=").append(CupidUtils.URLEncode(Build.MODEL))
                    .append("&os=").append(CupidUtils.URLEncode(Build.VERSION.RELEASE));
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return url.toString();
    }

    /**
     * Status 0 parses and stores the response, records a state that depends on the new user type,
     * and saves the request duration. Any other status records 33 for status 1 or 34 otherwise.
     * Status 3, which requestAd passes when it fails locally, also skips pruning.
     */
    private void handleHttpResponse(Map<String, Object> resultMap, int statusInfo) {
        Logger.d("handleHttpResponse(): statusInfo: " + statusInfo + ", response: " + resultMap);
        String responseMap_data = "responseData";
        if (statusInfo == 0) {
            String responseData = String.valueOf(resultMap.get(responseMap_data)); //get mixer
            parseMixerResponse(responseData);
            if (CupidUtils.getNewUserType().equals("2")) {
                SharedPreferenceManager.getInstance().recordRequestServerState(47, null);
            } else {
                SharedPreferenceManager.getInstance().recordRequestServerState(35, null);
            }
            SharedPreferenceManager.getInstance().saveDataByKey("req_bootscreen_spend_time", String.valueOf(resultMap.get("duration")));
        } else {
            if (statusInfo != 3) {
                updateLocalResponse();
            }
            if (statusInfo != 1) {
                SharedPreferenceManager.getInstance().recordRequestServerState(34, null);
            } else {
                SharedPreferenceManager.getInstance().recordRequestServerState(33, null);
            }
        }
    }

    /*
    * Removes the slots whose time range contains the current time from the cached mixer response.
    * */
    private synchronized void updateLocalResponse() {
        Logger.d("updateLocalResponse(): lastImpressionOrderItemId: " + lastImpressionOrderItemId);
        // Only an empty id disables pruning; the id itself plays no part in choosing which slots
        // to drop.
        if (lastImpressionOrderItemId.equals("")) {
            return;
        }
        String mobileMixerPreRequestInfo = getMixerResponse(); //local
        try {
            JSONObject j = new JSONObject(mobileMixerPreRequestInfo);
            JSONArray array = null;
            if (j.has("adSlots")) {
                array = j.getJSONArray("adSlots");
            } else {
                return;
            }
            long st, et;
            int length = array.length();
            JSONArray t = new JSONArray();
            // Both bounds are exclusive. Example: with currentTime 500, a slot from 100 to 900 is
            // dropped, while one from 500 to 900 is kept.
            for (int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                st = item.optInt("orderItemStartTime");
                et = item.optInt("orderItemEndTime");
                /*
                 * compare slot time range with currentTime
                 */
                if (st < currentTime && currentTime < et) {
                    Logger.d("updateLocalResponse(): delete id: " + st);
                    continue;
                }
                t.put(item);
            }
            j.put("adSlots", t);
            // The pruned response replaces the field and the preference value, but the backup file
            // keeps the unpruned copy.
            mixerResponse = j.toString();
            SharedPreferenceManager.getInstance().saveDataByKey("mixer_response", mixerResponse);
        } catch (JSONException je) {
            Logger.e("updateLocalResponse(): ", je);
        }
    }

    /**
     * Parses the mixer response, keeps it and its config, and builds the boot screen data of every slot.
     */
    private synchronized void parseMixerResponse(String content) {
        // Builds a result object holding status, rid, bon and a data array with one entry per
        // non-null slot (st, et, ot, and bd for ot 4, 5 or 20), saves it, and may then start the
        // giant screen pre-request.
        if (!CupidUtils.isValidStr(content)) {
            return;
        }
        try {
            JSONObject j = new JSONObject(content);
            JSONObject result = new JSONObject();
            result.put("status", "0"); //add status 0
            // This assignment happens only after the content has parsed as a JSON object, so
            // saveMixerData persists only parsable content.
            mixerResponse = content;

            if (j.has("ims")) {
                ims = j.optString("ims");
            } else {
                // An absent ims becomes empty; saveMixerData then skips it, so the previously
                // persisted ims stays in the request URLs.
                ims = "";
            }

            // Host fields change only in memory here; saveMixerData persists them afterward.
            if (j.has("urlConfig")) {
                JSONObject config = j.optJSONObject("urlConfig");
                parseMixerUrlConfig(config);
            }

            if (j.has("reqTimeouts")) {
                JSONArray reqTimeouts = j.optJSONArray("reqTimeouts");
                parseMixerReqTimeouts(reqTimeouts);
            }
            if (j.has("requestId")) {
                String rid = j.optString("requestId");
                result.put("rid", rid);
                Logger.d("parseMixerResponse(): requestId: " + rid);
            }

            //interstitialConfig
            JSONObject config = j.optJSONObject("interstitialConfig");
            if (config != null) {
                boolean bon = config.optBoolean("firstCheckOpen", true);
                result.put("bon", bon);
            }

            //globalConfig
            boolean localJM = true; //Use local merge
            // Combined with orderItemType in the loop, 1 makes type 1 ads take the realtime path.
            int isMergeRequestOpen = 0;
            JSONObject globalConfig = j.optJSONObject("globalConfig");
            if (globalConfig != null) {
                localJM = globalConfig.optBoolean("jmLocalOpen", true);
                isMergeRequestOpen = globalConfig.optInt("isMergeRequestOpen", 0);
            }

            TreeMap<Long, String> del = new TreeMap<>();
            if (j.has("adSlots")) {
                JSONArray slots = j.optJSONArray("adSlots");
                if (slots != null) {
                    int slotsLen = slots.length();
                    JSONArray slotsArray = new JSONArray();
                    for (int i = 0; i < slotsLen; i++) {
                        JSONObject slot = slots.optJSONObject(i);
                        if (slot == null) {
                            continue;
                        }
                        JSONObject tmpObj = new JSONObject();
                        Long st = slot.optLong("orderItemStartTime");
                        Long et = slot.optLong("orderItemEndTime");
                        tmpObj.put("st", st);
                        tmpObj.put("et", et);
                        JSONArray a = slot.optJSONArray("ads");

                        if (a != null) {
                            int length = a.length();
                            StringBuilder baiaiUrl = new StringBuilder();
                            // 3 by default, 4: baiai url, 5 / 20: order info for the realtime request
                            int ot = 3;
                            for (int adIndex = 0; adIndex < length; adIndex++) {
                                JSONObject b = a.optJSONObject(adIndex);
                                if (b == null) {
                                    continue;
                                }
                                int orderItemType = b.optInt("orderItemType");
                                String orderItemId = b.optString("orderItemId");

                                // An ad takes the realtime path if it is type 2, or type 1 with
                                // merge requests on, or whenever its slot has more than one ad.
                                // Every non-null ad sets ot, so in a mixed slot the last non-null
                                // ad decides the final ot, while baiaiUrl collects text from all
                                // of them.
                                if (orderItemType == 2 ||
                                        (isMergeRequestOpen == 1 && orderItemType == 1) ||
                                        length > 1) {
                                    if (orderItemType == 2) {
                                        ot = 5;
                                    } else {
                                        ot = 20;
                                    }
                                    String creativeId = b.optString("creativeId");
                                    JSONObject creative = b.optJSONObject("creativeObject");
                                    if (creative == null) {
                                        // Skipping here also skips the delivery check below for
                                        // this ad, though ot has already been set.
                                        continue;
                                    }
                                    String creativeUrl;
                                    String renderType = creative.optString("renderType");
                                    if (renderType.equals("image")) {
                                        creativeUrl = creative.optString("portraitUrl");
                                    } else {
                                        creativeUrl = creative.optString("dynamicUrl");
                                    }

                                    // Only the first four characters of the creative file name are
                                    // sent; a null name is appended as the text null.
                                    String crnName = CupidUtils.getFileNameByHttpUrl(creativeUrl);
                                    if (crnName != null && crnName.length() > 4) {
                                        crnName = crnName.substring(0, 4);
                                    }

                                    // Example: order item 11 with creative 22 and name abcd adds
                                    // "ori:11,cra:22,crn:abcd;".
                                    baiaiUrl.append("ori:").append(orderItemId)
                                            .append(",cra:").append(creativeId)
                                            .append(",crn:").append(crnName).append(";");
                                } else {
                                    ot = 4;
                                    // st is in seconds and is multiplied by 1000 to format the
                                    // slot's start date.
                                    baiaiUrl.append("http://t7z.adserver.example/baiai?dt=")
                                            .append(CupidUtils.simpleDateFormat(st * 1000, "yyyy-MM-dd"))
                                            .append("&oi=").append(orderItemId);
                                }

                                // Because start times are the keys, only the first qualifying type
                                // 1 ad per start time is kept. addDelivery is compared as text, so
                                // both boolean true and the string "true" match.
                                if (orderItemType == 1 && !del.containsKey(st)) {
                                    JSONObject creative = b.optJSONObject("creativeObject");
                                    if (creative != null && "true".equals(String.valueOf(creative.opt("addDelivery")))) {
                                        del.put(st, orderItemId);
                                    }
                                }
                            }//for end
                            // Stays 3 when the ads array exists but holds no non-null object.
                            tmpObj.put("ot", ot);
                            if (ot == 5 || ot == 20) {
                                // Realtime slots get the encoded list after rm=1; type 4 slots get
                                // the raw URL text.
                                tmpObj.put("bd", "rm=1&boi=" + CupidUtils.URLEncode(baiaiUrl.toString()));
                            } else if (ot == 4) {
                                tmpObj.put("bd", baiaiUrl.toString());
                            }
                        } else {
                            // A slot without ads gets ot 3 only if it has emptyTracking; otherwise
                            // its entry holds just st and et.
                            JSONObject empty = slot.optJSONObject("emptyTracking");
                            if (empty != null) {
                                tmpObj.put("ot", 3); //no data
                            }
                        }
                        slotsArray.put(tmpObj);
                    }//for end
                    result.put("data", slotsArray);
                }
            }

            // Saving comes first, so the pre-request runs only once the boot screen data has been
            // stored.
            saveMixerData(result.toString());
            Logger.d(localJM + ", " + del);
            if (localJM && !del.isEmpty()) {
                giantScreenPreRequest(del);
            }
        } catch (Exception e) {
            // A failure after mixerResponse was assigned leaves the new raw response in memory but
            // unsaved.
            Logger.e("saveMixerResponse(): ", e);
        }
    }

    /**
     * Maps each slot's start date (yyyy-MM-dd) to the addOrderItemId of its first ad. Slots with
     * no ads, a null first ad or an invalid id are skipped, and a later slot on the same date
     * overwrites an earlier one. A non-zero status leaves the previous giant screen data in place.
     */
    private void parseGiantScreenMixerResponse(Map<String, Object> resultMap, int statusInfo) {
        if (statusInfo != 0) {
            Logger.d("parseGiantScreenMixerResponse(): " + statusInfo);
            return;
        }
        try {
            String resp = String.valueOf(resultMap.get("responseData"));
            // Assigned before parsing, so an unparsable response stays in the field but is never
            // saved.
            giantScreenMixer = resp;
            JSONObject j = new JSONObject(giantScreenMixer);
            JSONObject result = new JSONObject();
            JSONArray jsonAdSlots = j.optJSONArray("adSlots");
            if (jsonAdSlots == null) {
                return;
            }
            int length = jsonAdSlots.length();
            for (int i = 0; i < length; i++) {
                JSONObject slot = jsonAdSlots.optJSONObject(i);
                if (slot == null) {
                    continue;
                }
                long startTime =  slot.optLong("orderItemStartTime") * 1000L;
                JSONArray ads = slot.optJSONArray("ads");
                if (ads == null) {
                    continue;
                }
                JSONObject ad = ads.optJSONObject(0);
                if (ad == null) {
                    continue;
                }
                String addItemId = ad.optString("addOrderItemId");
                if (!CupidUtils.isValidStr(addItemId)) {
                    continue;
                }
                String startTimeFormat = CupidUtils.simpleDateFormat(startTime, "yyyy-MM-dd");
                result.put(startTimeFormat, addItemId);
            }
            // If there are no adSlots, the method returned above and nothing is saved; if slots
            // exist but none qualifies, an empty object is saved.
            saveGiantMixerData(result.toString());
        }catch (Exception e) {
            Logger.e("saveMixerResponse(): ", e);
        }
    }

    /**
     * Returns the kept mixer response, falling back to the shared preferences and then to the local file.
     */
    public synchronized String getMixerResponse() {
        if (CupidUtils.isValidStr(mixerResponse)) {
            return mixerResponse;
        }
        // Whatever comes back, even an empty string from the file, is cached in the field and
        // returned.
        mixerResponse = SharedPreferenceManager.getInstance().getDataByKey("mixer_response");
        if (!CupidUtils.isValidStr(mixerResponse)) {
           mixerResponse = getMixerResponseByFile(bootScreenFileName);
        }
        return mixerResponse;
    }

    /**
     * For giant screen requests, timeouts of at least 5000 are shortened by 3000 in a copy; the
     * cached list keeps the full values.
     * */
    private synchronized List<Integer> getReqTimeouts(int adType) {
        // A missing or empty list is reloaded from preferences on every call, so it can still come
        // back empty.
        if (reqTimeouts == null || reqTimeouts.size() == 0) {
            reqTimeouts = getReqTimeOutsFromLocal(); //as default
        }
        if (2 == adType) {
            List<Integer> giantTimeouts = new ArrayList<>(reqTimeouts);
            for (int i = 0; i < giantTimeouts.size(); i++) {
                // Example: 6000 becomes 3000, while 4999 is left unchanged.
                int timeout = (giantTimeouts.get(i) >= 5000) ? giantTimeouts.get(i) - 3000 : giantTimeouts.get(i);
                giantTimeouts.set(i, timeout);
            }
            return giantTimeouts;
        }
        return  reqTimeouts;
    }

    /**
     * Checks the field, then the persisted mixer_host, which gets cached, then the default
     * constant, which is not cached and so is looked up again next time.
     */
    private synchronized  String getMixerHostName() {
        if (CupidUtils.isValidStr(mixerHostName)) {
            return mixerHostName;
        }
        mixerHostName = SharedPreferenceManager.getInstance().getDataByKey("mixer_host");
        if (CupidUtils.isValidStr(mixerHostName)) {
            return mixerHostName;
        }
        return MIXER_DEFAULT_HOST;
    }

    /**
     * Same fallback chain as getMixerHostName; when nothing is stored, the realtime host also
     * falls back to MIXER_DEFAULT_HOST.
     */
    private synchronized  String getRealtimeMixerHostName() {
        if (CupidUtils.isValidStr(realtimeMixerHostName)) {
            return realtimeMixerHostName;
        }
        realtimeMixerHostName = SharedPreferenceManager.getInstance().getDataByKey("realtime_mixer_host");
        if (CupidUtils.isValidStr(realtimeMixerHostName)) {
            return realtimeMixerHostName;
        }
        return MIXER_DEFAULT_HOST;
    }

    /**
     * Non-numeric entries become 0 through optInt; on a parse error the entries added so far are
     * returned.
     */
    private List<Integer> getReqTimeOutsFromLocal() {
        List<Integer> reqTimeouts = new ArrayList<>();
        try {
            String reqTimeoutStr = SharedPreferenceManager.getInstance().getDataByKey("req_timeouts");
            if (CupidUtils.isValidStr(reqTimeoutStr)) {
                JSONArray reqTimeArray = new JSONArray(reqTimeoutStr);
                for (int i = 0; i < reqTimeArray.length(); i++) {
                    reqTimeouts.add(reqTimeArray.optInt(i));
                }
            }
        } catch (Exception e) {
            Logger.e("getReqTimeOutsFromLocal(): ", e);
        }
        return reqTimeouts;
    }

    /**
     * The realtime host changes only for a valid string, and only the first mixer entry is used.
     */
    private void parseMixerUrlConfig(JSONObject config) throws JSONException {
        if (config == null) {
            return;
        }

        String realTimeMixer = config.optString("realtimeMixer");
        if (CupidUtils.isValidStr(realTimeMixer)) {
            realtimeMixerHostName = realTimeMixer;
        }
        JSONArray mixerArray = config.optJSONArray("mixer");
        if (mixerArray != null && mixerArray.length() > 0) {
            mixerHostName = String.valueOf(mixerArray.get(0));
        }
    }

    /**
     * Non-numeric entries become 0; the raw array text is kept so saveMixerData can persist it.
     */
    private void parseMixerReqTimeouts(JSONArray reqTimeoutsArray) {
        if (reqTimeoutsArray == null) {
            return;
        }
        List<Integer> timeoutsList = new ArrayList<>();
        for (int i = 0; i < reqTimeoutsArray.length(); i++) {
            timeoutsList.add(reqTimeoutsArray.optInt(i));
        }
        reqTimeoutsStr  = reqTimeoutsArray.toString();
        reqTimeouts =  timeoutsList;
    }

    /**
     * Saves the mixer response and its config locally and resets the giant screen data.
     */
    private void saveMixerData(String requestMixerData) {
        // Values are written only when valid, so older stored values survive any field that is
        // empty. gsd and bgsd are cleared on every save, and bbsd is replaced with the new slot
        // data. The file copy follows the preference write.
        Map<String, String> map = new HashMap<String, String>();
        if (CupidUtils.isValidStr(mixerResponse)) {
            map.put("mixer_response", mixerResponse);
        }
        if (CupidUtils.isValidStr(reqTimeoutsStr)) {
            map.put("req_timeouts", reqTimeoutsStr);
        }
        if (CupidUtils.isValidStr(mixerHostName)) {
            map.put("mixer_host", mixerHostName);
        }
        if (CupidUtils.isValidStr(realtimeMixerHostName)) {
            map.put("realtime_mixer_host", realtimeMixerHostName);
        }
        if (CupidUtils.isValidStr(ims)) {
            map.put("ims", ims);
        }
        map.put("gsd", "");
        map.put("bgsd", "");
        map.put("bbsd", requestMixerData);
        SharedPreferenceManager.getInstance().saveMapData(map);
        saveMixerResponseByFile(bootScreenFileName, mixerResponse);
    }

    /**
     * Replaces both giant screen keys that saveMixerData cleared: the raw response and the
     * date-to-id map.
     */
    private void saveGiantMixerData(String requestMixerData) {
        Logger.d("saveGiantMixerData(): " +requestMixerData);
        Map<String, String> map = new HashMap<String, String>();
        map.put("gsd", giantScreenMixer);
        map.put("bgsd", requestMixerData);
        SharedPreferenceManager.getInstance().saveMapData(map);
    }

    /**
     * Sent as oris in URLs and checked by updateLocalResponse before pruning.
     */
    public String getLastImpressionOrderItemId() {
        return lastImpressionOrderItemId;
    }

    public void setLastImpressionOrderItemId(String lastImpressionOrderItemId) {
        Logger.d("setLastImpressionOrderItemId(): " + lastImpressionOrderItemId);
        this.lastImpressionOrderItemId = lastImpressionOrderItemId;
    }

    /**
     * Used only by updateLocalResponse to decide which cached slots are current.
     */
    public void setCurrentTime(long time) {
        Logger.d("setCurrentTime(): time: " + time);
        this.currentTime = time;
    }

    /**
     * MODE_PRIVATE replaces any earlier content; closing the writer flushes it. Null content
     * writes nothing, and errors are printed and otherwise ignored.
     */
    private void saveMixerResponseByFile(String filedName, String content) {
        if (content != null) {
            FileOutputStream out = null;
            BufferedWriter writer = null;
            try {
                out = context.openFileOutput(filedName,
                        Context.MODE_PRIVATE);
                writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(content);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns an empty string when the Context is missing or the file can't be opened; a read
     * error partway through returns the lines read so far.
     */
    public String getMixerResponseByFile(String filedName) {
        if (context == null) {
            return "";
        }
        FileInputStream in = null;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            in = context.openFileInput(filedName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // readLine strips line endings, so a multi-line file comes back joined into one line.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * 0 lets giantScreenRealRequest try local data first; any other value makes it go straight to
     * the network.
     */
    public void setReadGiantByLocal(int flag) {
        this.readGiantByLocal = flag;
    }

    /**
     * Null until a successful giant screen pre-request arrives in this process; it is not loaded
     * from preferences.
     */
    public String getGiantScreenMixer() {
        return giantScreenMixer;
    }
}
