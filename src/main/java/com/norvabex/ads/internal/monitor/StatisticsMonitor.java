/*
 * Turns ad lifecycle events into statistics pingbacks sent through a PingbackController, and keeps
 * the boot screen creative table in a StorageManager up to date. Both collaborators are null until
 * initialize runs, so it must be called before any other method. Each public method reads request
 * time or server state from the SharedPreferenceManager singleton, builds a string map of extra
 * fields, and maps an integer code to a pingback name through an if/else chain; codes outside a
 * chain send nothing. generateBsfPingback feeds the private send helpers, which emit a cumulative
 * series of pingbacks for one posId, and the boot screen helper reuses onWithNoAd and
 * onWithNoAdServerData.
 */
package com.norvabex.ads.internal.monitor;

import android.content.ContentValues;

import com.norvabex.ads.constants.EventProperty;
import com.norvabex.ads.internal.common.CupidContext;
import com.norvabex.ads.internal.common.CupidUtils;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.model.AdInfo;
import com.norvabex.ads.internal.net.PingbackController;
import com.norvabex.ads.internal.persist.SharedPreferenceManager;
import com.norvabex.ads.internal.persist.StorageManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsMonitor {

    /**
     * Set only by initialize; every method except the once-only flag handling dereferences these
     * two fields.
     */
    private StorageManager storageManager = null;
    private PingbackController pingbackController = null;
    // The "notEnoughSpace" pingback is only sent once per process.
    private static boolean sendNotEnoughSpacePingback = false;

    /**
     * Must run before any other method, because both collaborator fields start out null.
     */
    public void initialize(StorageManager storageManager, PingbackController pingbackController) {
        this.storageManager = storageManager;
        this.pingbackController = pingbackController;
    }

    public void insertBootScreenItems(String requestId, List<ContentValues> values) {
        // Per the log message, a true result means this request id is already recorded, so the
        // table is left untouched and a repeated response is not inserted twice.
        if (SharedPreferenceManager.getInstance().compareAndRecordRequestId(requestId)) {
            Logger.d("insertBootScreenItems(): has record: " + requestId);
            return;
        }

        // The table is created before it is cleared so the clear has a table to act on the first
        // time. Clearing before the loop makes the table hold only this response's items; an empty
        // list leaves it empty.
        storageManager.createBootScreenTable();
        storageManager.clearBootScreenItems();

        for (ContentValues value : values) {
            storageManager.insertBootScreenItem(value);
        }
    }

    /**
     * Sends at most one pingback per call, chosen by state; a state missing from the chain, such
     * as 14, sends nothing.
     */
    public void manipulateBootScreenRelativeScene(int state, CupidContext cupidContext, Map<String, String> extraInfo) {
        long reqServerTime = SharedPreferenceManager.getInstance().getReqServerTime();
        String reqLatency = SharedPreferenceManager.getInstance().getDataByKey("req_bootscreen_spend_time");

        // The base fields go in first, so a caller's extraInfo entry with the same key replaces
        // them. reqLatency may be null, which a HashMap accepts as a value.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("req_server_time", String.valueOf(reqServerTime));
        extraMap.put("req_bootscreen_spend_time", reqLatency);

        if (extraInfo != null && !extraInfo.isEmpty()) {
            // A failure while copying is only logged; the pingback still goes out with whatever
            // fields the map holds.
            try {
                extraMap.putAll(extraInfo);
            } catch (Exception exception) {
                Logger.e("manipulateBootScreenRelativeScene(): " + exception.getMessage());
            }
        }

        if (32 == state) {
            pingbackController.addStatisticsPingback("inletSummation", null, cupidContext, extraMap);
        } else if (36 == state) {
            pingbackController.addStatisticsPingback("adResponseNotEmpty", null, cupidContext, extraMap);
        } else if (37 == state) {
            // Only state 37 adds the stored server state, converted to text by string
            // concatenation, under the key mrs.
            extraMap.put("mrs", SharedPreferenceManager.getInstance().getServerState() + "");
            pingbackController.addStatisticsPingback("hasPlayableAds", null, cupidContext, extraMap);
        } else if (38 == state) {
            pingbackController.addStatisticsPingback("hasEmptyTrackings", null, cupidContext, extraMap);
        } else if (12 == state) {
            pingbackController.addStatisticsPingback("adShowSuccess", null, cupidContext, extraMap);
        } else if (31 == state) {
            pingbackController.addStatisticsPingback("reqInitLogin", null, cupidContext, extraMap);
        } else if (1 == state) {
            pingbackController.addStatisticsPingback("guideForFirstStart", null, cupidContext, extraMap);
        } else if (3 == state) {
            pingbackController.addStatisticsPingback("startFromPush", null, cupidContext, extraMap);
        } else if (4 == state) {
            pingbackController.addStatisticsPingback("pulledUpByCooperationChannel", null, cupidContext, extraMap);
        } else if (40 == state) {
            pingbackController.addStatisticsPingback("responseError", null, cupidContext, extraMap);
        } else if (2 == state) {
            pingbackController.addStatisticsPingback("pulledByThird", null, cupidContext, extraMap);
        } else if (5 == state && !sendNotEnoughSpacePingback) {
            pingbackController.addStatisticsPingback("notEnoughSpace", null, cupidContext, extraMap);
            sendNotEnoughSpacePingback = true;
        } else if (6 == state) {
            pingbackController.addStatisticsPingback("checkReqTotal", null, cupidContext, extraMap);
        } else if (11 == state) {
            // checkFirstFrom can only come from the caller's extraInfo, since the base map never
            // sets it; the value "2" selects the ByPush variant of the pingback.
            String from = extraMap.get("checkFirstFrom");
            if (from != null && from.equals("2")) {
                pingbackController.addStatisticsPingback("checkReqSuccessByPush", null, cupidContext, extraMap);
            } else {
                pingbackController.addStatisticsPingback("checkReqSuccess", null, cupidContext, extraMap);
            }
        } else if (8 == state) {
            pingbackController.addStatisticsPingback("checkReqTimeout", null, cupidContext, extraMap);
        } else if (7 == state) {
            pingbackController.addStatisticsPingback("checkReqError", null, cupidContext, extraMap);
        } else if (9 == state) {
            // Same checkFirstFrom split as state 11: "2" gives notFirstShowingByPush, anything
            // else including a missing key gives notFirstShowing.
            String from = extraMap.get("checkFirstFrom");
            if (from != null && from.equals("2")) {
                pingbackController.addStatisticsPingback("notFirstShowingByPush", null, cupidContext, extraMap);
            } else {
                pingbackController.addStatisticsPingback("notFirstShowing", null, cupidContext, extraMap);
            }
        } else if (10 == state) {
            pingbackController.addStatisticsPingback("creativeError", null, cupidContext, extraMap);
        } else if (13 == state) {
            pingbackController.addStatisticsPingback("hotStartIntervalNotFit", null, cupidContext, extraMap);
        } else if (42 == state) {
            pingbackController.addStatisticsPingback("hotStartIsNotOpen", null, cupidContext, extraMap);
        } else if (41 == state) {
            pingbackController.addStatisticsPingback("hotStartWithoutColdStart", null, cupidContext, extraMap);
        } else if (45 == state) {
            pingbackController.addStatisticsPingback("hotStartBannedByConfig", null, cupidContext, extraMap);
        } else if (43 == state) {
            pingbackController.addStatisticsPingback("hotStartImpressionIntervalNotFit", null, cupidContext, extraMap);
        } else if (44 == state) {
            pingbackController.addStatisticsPingback("hotStartOutMaxImpressions", null, cupidContext, extraMap);
        } else if (46 == state) {
            pingbackController.addStatisticsPingback("teens", null, cupidContext, extraMap);
        }
    }

    public void updateBootScreenItem(String creative, String stringKey, int intValue) {
        storageManager.updateBootScreenItem(creative, stringKey, intValue);
    }

    /**
     * Chooses the pingback from the stored server state rather than from an argument: 39 gives
     * outOfValidPeriod, 47 gives reqTeens, any other value gives noValidAdInfo.
     */
    public void onWithNoAd(CupidContext cupidContext, String extra) {
        int serverState = SharedPreferenceManager.getInstance().getServerState();
        long reqServerTime = SharedPreferenceManager.getInstance().getReqServerTime();
        Logger.d("onWithNoAd(): serverState: " + serverState + ", reqServerTime: " + reqServerTime);

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("req_server_time", String.valueOf(reqServerTime));

        // If encoding throws, the exception is logged and the unencoded text is stored as
        // errorMessage.
        try {
            extra = URLEncoder.encode(extra, "UTF-8");
        } catch (Exception exception) {
            Logger.e("onWithNoAd():", exception);
        }
        extraMap.put("errorMessage", extra);

        if (39 == serverState) {
            pingbackController.addStatisticsPingback("outOfValidPeriod", null, cupidContext, extraMap);
        } else if (47 == serverState) {
            // This branch passes null instead of extraMap, so neither req_server_time nor
            // errorMessage is attached to reqTeens.
            pingbackController.addStatisticsPingback("reqTeens", null, cupidContext, null);
        } else {
            pingbackController.addStatisticsPingback("noValidAdInfo", null, cupidContext, extraMap);
        }
    }

    /**
     * Picks by stored server state: 33 sends adMixerTimeout, 34 sends adMixerError, and every
     * other value falls back to debugInfoDeleted.
     */
    public void onWithNoAdServerData(CupidContext cupidContext) {
        int serverState = SharedPreferenceManager.getInstance().getServerState();
        long reqServerTime = SharedPreferenceManager.getInstance().getReqServerTime();
        Logger.d("onWithNoAdServerData(): serverState: " + serverState + ", reqServerTime: " + reqServerTime);

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("req_server_time", String.valueOf(reqServerTime));

        if (33 == serverState) {
            pingbackController.addStatisticsPingback("adMixerTimeout", null, cupidContext, extraMap);
        } else if (34 == serverState) {
            pingbackController.addStatisticsPingback("adMixerError", null, cupidContext, extraMap);
        } else {
            pingbackController.addStatisticsPingback("debugInfoDeleted", null, cupidContext, extraMap);
        }
    }

    /**
     * Reports why a creative was missing, based on the downloadState stored for its url. If no
     * usable url can be derived, it returns without sending anything.
     */
    public void onCreativeNotFound(AdInfo adInfo, CupidContext cupidContext) {
        long reqServerTime = SharedPreferenceManager.getInstance().getReqServerTime();

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("req_server_time", String.valueOf(reqServerTime));

        String url = getBootScreenCreativeUrl(adInfo);
        if (!CupidUtils.isValidStr(url)) {
            return;
        }

        ContentValues values = storageManager.getBootScreenItem(url);
        // getAsInteger can return null when the row lacks the key; null is treated the same as 0
        // below.
        Integer creativeState = values.getAsInteger("downloadState");
        long startTime = adInfo.getOrderStartTime();
        Logger.d("onCreativeNotFound(): startTime: " + startTime + ", creativeUrl: " + url + ", creativeState: " + creativeState);

        // Mapping: null or 0 gives notDownloadYet, 1 creativeDeleted, 2 netNotAllowed, 3
        // downloadFailed, and 4 gives notDownloadYet plus downLoadStart=true. Any other value
        // sends nothing. For example, a stored state of 4 still reports notDownloadYet, and the
        // extra flag tells it apart from a state of 0.
        if (creativeState == null || creativeState == 0) {
            pingbackController.addStatisticsPingback("notDownloadYet", adInfo, cupidContext, extraMap);
        } else {
            if (1 == creativeState) {
                pingbackController.addStatisticsPingback("creativeDeleted", adInfo, cupidContext, extraMap);
            } else if (2 == creativeState) {
                pingbackController.addStatisticsPingback("netNotAllowed", adInfo, cupidContext, extraMap);
            } else if (3 == creativeState) {
                pingbackController.addStatisticsPingback("downloadFailed", adInfo, cupidContext, extraMap);
            } else if (4 == creativeState) {
                extraMap.put("downLoadStart", "true");
                pingbackController.addStatisticsPingback("notDownloadYet", adInfo, cupidContext, extraMap);
            }
        }
    }

    // Image creatives use the portrait url, all other render types the dynamic url.
    private String getBootScreenCreativeUrl(AdInfo adInfo) {
        // An empty string is returned when the creative map is null or empty, which makes the
        // caller return early.
        String url = "";

        Map<String, Object> map = adInfo.getCreativeObject();
        if (map == null || map.isEmpty()) {
            return url;
        }

        try {
            // String.valueOf on a missing entry yields the text "null" rather than null. So a
            // missing renderType is not "image" and selects dynamicUrl, and a missing url key
            // yields "null" as the url.
            String renderType = String.valueOf(map.get("renderType"));
            url = renderType == null || renderType.equals("image") ? String.valueOf(map.get("portraitUrl")) : String.valueOf(map.get("dynamicUrl"));
        } catch (Exception exception) {
            Logger.e("getBootScreenCreativeUrl(): ", exception);
        }

        return url;
    }

    /**
     * Every position except 3 first sends a visit pingback, including unknown positions, which
     * send nothing else. For example, position 2 with posId 17 sends visit, then gsis, then gsme.
     */
    public void generateBsfPingback(int screenType, int posId, int position, CupidContext cupidContext, Map<String, String> extraMap) {
        if (position != 3) {
            pingbackController.sendVisitPingback(screenType, "visit", cupidContext);
        }
        if (position == 1) {
            sendBootScreenPingback(posId, cupidContext, extraMap);
        } else if (position == 2) {
            sendGiantScreenPingback(posId, cupidContext, extraMap);
        } else if (position == 3) {
            sendFloatingIconPingback(posId, cupidContext, extraMap);
        }
    }

    /**
     * The customInfo string is attached only when propertyMap has entries. It starts with pc, the
     * pingback count read before this event's increment. For example, a count of 2 and a cache
     * flag of true give "pc:2;ccf:true;". A status outside 11 to 16 sends nothing and leaves the
     * count unchanged.
     */
    public void onGiantScreenCreativeStatus(AdInfo adInfo, int creativeStatus, CupidContext cupidContext, Map<String, Object> propertyMap) {
        Logger.d("onGiantScreenCreativeStatus(): " + propertyMap);
        int pingbackCount = adInfo.getBsfPingbackCount();
        Map<String, String> extraMap = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append("pc:").append(pingbackCount).append(";");
        if (null != propertyMap && !propertyMap.isEmpty()) {
            if (propertyMap.containsKey(EventProperty.KEY_CACHE_CREATIVE.value())) {
                sb.append("ccf:").append(propertyMap.get(EventProperty.KEY_CACHE_CREATIVE.value())).append(";");
            }

            if (propertyMap.containsKey(EventProperty.KEY_DELAY_IMPRESSION.value())) {
                sb.append("isc:").append(propertyMap.get(EventProperty.KEY_DELAY_IMPRESSION.value())).append(";");
            }
            if (propertyMap.containsKey(EventProperty.KEY_PAGE_POSITION.value())) {
                sb.append("pat:").append(propertyMap.get(EventProperty.KEY_PAGE_POSITION.value())).append(";");
            }
            if (propertyMap.containsKey(EventProperty.KEY_STAY_TIME.value())) {
                // The stay time value is appended as it is, with no key prefix, unlike the three
                // fields above.
                sb.append(propertyMap.get(EventProperty.KEY_STAY_TIME.value())).append(";");
            }
            extraMap.put("customInfo", sb.toString());
        }

        if (16 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("gsim", adInfo, cupidContext, extraMap);
        } else if (13 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("gsce", adInfo, cupidContext, extraMap);
        } else if (14 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("gsct", adInfo, cupidContext, extraMap);
        } else if (11 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("gspr", adInfo, cupidContext, extraMap);
        } else if (12 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("gspi", adInfo, cupidContext, extraMap);
        } else if (15 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("gspl", adInfo, cupidContext, extraMap);
        }
    }

    /**
     * Unlike the giant screen variant, customInfo always carries only the pc count, and
     * propertyMap is only logged. Statuses 11, 12, 13, 14, 16, 17 and 18 each increment the count
     * and send one pingback; 15 and any other status send nothing.
     */
    public void onFloatingIconCreativeStatus(AdInfo adInfo, int creativeStatus, CupidContext cupidContext, Map<String, Object> propertyMap) {
        Logger.d("onFloatingIconCreativeStatus(): " + propertyMap);
        int pingbackCount = adInfo.getBsfPingbackCount();
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("customInfo", "pc:" + pingbackCount + ";");
        if (16 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("fiim", adInfo, cupidContext, extraMap);
        } else if (13 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("fice", adInfo, cupidContext, extraMap);
        } else if (14 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("fict", adInfo, cupidContext, extraMap);
        } else if (18 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("figsc", adInfo, cupidContext, extraMap);
        } else if (12 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("fipi", adInfo, cupidContext, extraMap);
        } else if (17 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("firc", adInfo, cupidContext, extraMap);
        } else if (11 == creativeStatus) {
            adInfo.addBsfPingbackCount();
            pingbackController.addStatisticsPingback("fipr", adInfo, cupidContext, extraMap);
        }
    }

    /**
     * Sends exactly one pingback: posId 3 gives fihe, 2 gives fihn, and any other value gives
     * fiha.
     */
    private void sendFloatingIconPingback(int posId, CupidContext cupidContext, Map<String, String> extraMap) {
        if (posId == 3) {
            pingbackController.addStatisticsPingback("fihe", null, cupidContext, extraMap);
            return;
        } else if (posId == 2) {
            pingbackController.addStatisticsPingback("fihn", null, cupidContext, extraMap);
            return;
        } else {
            pingbackController.addStatisticsPingback("fiha", null, cupidContext, extraMap);
        }
    }

    /**
     * gsis is always sent first. posId 17 or 18 ends the series after gsme or gsmt. Every other
     * posId sends gsms and then one more pingback chosen by posId. For example, posId 1 gives
     * gsis, gsms, gspe, while posId 5 gives gsis, gsms, gsha.
     */
    private void sendGiantScreenPingback(int posId, CupidContext cupidContext, Map<String, String> extraMap) {
        pingbackController.addStatisticsPingback("gsis", null, cupidContext, extraMap);
        if (posId == 17) {
            pingbackController.addStatisticsPingback("gsme", null, cupidContext, extraMap);
            return;
        } else if (posId == 18) {
            pingbackController.addStatisticsPingback("gsmt", null, cupidContext, extraMap);
            return;
        } else {
            pingbackController.addStatisticsPingback("gsms", null, cupidContext, extraMap);
        }

        if (posId == 3) {
            pingbackController.addStatisticsPingback("gshe", null, cupidContext, extraMap);
            return;
        } else if (posId == 2) {
            pingbackController.addStatisticsPingback("gshn", null, cupidContext, extraMap);
            return;
        } else if (posId == 1) {
            pingbackController.addStatisticsPingback("gspe", null, cupidContext, extraMap);
            return;
        } else {
            pingbackController.addStatisticsPingback("gsha", null, cupidContext, extraMap);
        }
    }

    /**
     * Emits a cumulative series in which each stage is sent only if the earlier stages did not end
     * the call. For example, posId 10 sends reqInitLogin, inletSummation, adResponseNotEmpty,
     * hasPlayableAds, checkReqTotal, notFirstShowing. posId 4 to 7, or any value above 16, stops
     * after hasPlayableAds.
     */
    private void sendBootScreenPingback(int posId, CupidContext cupidContext, Map<String, String> extraMap) {
        pingbackController.addStatisticsPingback("reqInitLogin", null, cupidContext, extraMap);
        pingbackController.addStatisticsPingback("inletSummation", null, cupidContext, extraMap);

        if (posId == 0) {
            // The name of this pingback comes from the stored server state, not from posId, and
            // the caller's extraMap is not passed along.
            onWithNoAdServerData(cupidContext);
            return;
        }
        pingbackController.addStatisticsPingback("adResponseNotEmpty", null, cupidContext, extraMap);

        if (posId == 2) {
            // Passes an empty message, so errorMessage is empty and the pingback name again
            // depends on the stored server state.
            onWithNoAd(cupidContext, "");
            return;
        } else if (posId == 1) {
            pingbackController.addStatisticsPingback("responseError", null, cupidContext, extraMap);
            return;
        } else if (posId == 3) {
            pingbackController.addStatisticsPingback("hasEmptyTrackings", null, cupidContext, extraMap);
            return;
        } else {
            pingbackController.addStatisticsPingback("hasPlayableAds", null, cupidContext, extraMap);
        }

        // 8..11: request check results, 12..16: real-time check results
        if (posId >= 8 && posId <= 11) {
            pingbackController.addStatisticsPingback("checkReqTotal", null, cupidContext, extraMap);
            if (posId == 8) {
                pingbackController.addStatisticsPingback("checkReqError", null, cupidContext, extraMap);
            } else if (posId == 10) {
                pingbackController.addStatisticsPingback("notFirstShowing", null, cupidContext, extraMap);
            } else if (posId == 9) {
                pingbackController.addStatisticsPingback("checkReqTimeout", null, cupidContext, extraMap);
            } else {
                pingbackController.addStatisticsPingback("checkReqSuccess", null, cupidContext, extraMap);
            }
            return;
        } else if (posId >= 12 && posId <= 16) {
            pingbackController.addStatisticsPingback("checkRealTotal", null, cupidContext, extraMap);
            if (posId == 12) {
                pingbackController.addStatisticsPingback("checkRealError", null, cupidContext, extraMap);
            } else if (posId == 13) {
                pingbackController.addStatisticsPingback("checkRealTimeout", null, cupidContext, extraMap);
            } else if (posId == 14) {
                pingbackController.addStatisticsPingback("notReal", null, cupidContext, extraMap);
            } else if (posId == 15) {
                pingbackController.addStatisticsPingback("realParseError", null, cupidContext, extraMap);
            } else {
                pingbackController.addStatisticsPingback("checkRealSuccess", null, cupidContext, extraMap);
            }
        }
    }
}
