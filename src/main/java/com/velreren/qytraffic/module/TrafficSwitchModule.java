/*
 * Turns baseline configuration nodes, fetched as JSON strings through ExternalTrafficHelper, into
 * traffic-feature switches and stored settings, and answers later queries from them. The
 * parseBaseLine* methods are the entry points. Operator switches land in static fields that live
 * in memory for the process. Partner and promotion values are written to preferences, mostly in
 * the SP_TRAFFIC_NODE store, and read back by matching getters that parse them and apply defaults;
 * those defaults hold until a parse method has stored something. Checks for showing the free-data
 * promotion combine these stored values with state from TrafficJSModule and TrafficDataModule and
 * with a once-a-day timestamp.
 */
package com.velreren.qytraffic.module;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.config.ImageDomainRequest;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.jump.JumpTextManager;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;
import com.velreren.qytraffic.utils.BaseLineSharePreference;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.ExternalTrafficHelper;
import com.velreren.qytraffic.utils.LocProvUrl;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.TrafficHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so each setting is shared across the whole process and callers use the
 * class without creating an instance.
 */
public class TrafficSwitchModule extends ITag {
    private static final String TAG = "SettingFlow_switch";

    /**
     * The string that means a switch is on; any other value, including null or empty, counts as
     * off in the checks below. It is also the default for the promotion validity flag.
     */
    private static final String OPEN = "1";
    /**
     * Raw switch strings from the operators node. They stay null until parseBaseLineOperators
     * reads a node that parses, so the isFunction* and isEntry* checks return false before then.
     */
    private static String sFunctionWifiCtcc;
    private static String sFunctionWifiCmcc;
    private static String sFunctionWifiCucc;
    private static String sFunctionCellularCtcc;
    private static String sFunctionCellularCmcc;
    private static String sFunctionCellularCucc;
    private static String sEntryCellular;
    private static String sEntryWifi;

    /**
     * Province string from the operators node; it is null before the first successful parse, and
     * getProvince returns it unchanged.
     */
    private static String sProvince;


    /**
     * Fallback daily request caps. The getMaxReq* getters return these when the stored value is
     * missing, not a number, zero or negative.
     */
    private static final int CTCC_TODAY_MAX_REQUEST_TIMES = 50;
    private static final int CMCC_TODAY_MAX_REQUEST_TIMES = 50;
    private static final int CUCC_TODAY_MAX_REQUEST_TIMES = 50;

    /**
     * Copies the operators node into the static fields. Nothing changes when the context is null
     * or the node is empty, and nothing changes on invalid JSON either, because the JSONObject
     * constructor throws before any field is assigned. In each of those cases the previous values
     * stay in effect.
     */
    public static void parseBaseLineOperators(Context context) {
        if (null == context) {
            return;
        }
        try {
            String operatorsNode = ExternalTrafficHelper.parseTrafficOperatorsNode(context);
            if (TextUtils.isEmpty(operatorsNode)) {
                DebugLog.log(TAG, "operatorsNode is empty");
                return;
            }
            DebugLog.log(TAG, "operatorsNode:", operatorsNode);
            JSONObject jsonOperators = new JSONObject(operatorsNode);
            // optString never throws and gives "" for a missing key, so a node that omits a switch
            // turns that switch off.
            sFunctionWifiCtcc = jsonOperators.optString("function_wifi_ctcc");
            sFunctionWifiCucc = jsonOperators.optString("function_wifi_cucc");
            sFunctionWifiCmcc = jsonOperators.optString("function_wifi_cmcc");
            sFunctionCellularCtcc = jsonOperators.optString("function_cellular_ctcc");
            sFunctionCellularCucc = jsonOperators.optString("function_cellular_cucc");
            sFunctionCellularCmcc = jsonOperators.optString("function_cellular_cmcc");

            sEntryCellular = jsonOperators.optString("entry_cellular");
            sEntryWifi = jsonOperators.optString("entry_wifi");

            sProvince = jsonOperators.optString("province");
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Hands the resource node, parsed as a JSON object, to JumpTextManager.init. An empty node or
     * one that fails to parse means init is not called.
     */
    public static void parseBaseLineResource(Context context) {
        if (null == context) {
            return;
        }
        String resourceNode = ExternalTrafficHelper.parseTrafficResourceNode(context);
        if (TextUtils.isEmpty(resourceNode)) {
            DebugLog.e(TAG, "resouceNode is empty");
            return;
        }
        DebugLog.log(TAG, "resourceNode:", resourceNode);
        try {
            JSONObject jsonResource = new JSONObject(resourceNode);
            JumpTextManager.init(jsonResource);
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Checks both the cellular and the wifi ctcc switches, but only while the app context reports
     * a mobile network; on any other network the result is false whatever the flags say. Example:
     * cellular "0" and wifi "1" on a mobile network gives true.
     */
    public static boolean isFunctionCtccOpen() {
        boolean open = false;
        if (NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext())) {
            open = OPEN.equals(sFunctionCellularCtcc) || OPEN.equals(sFunctionWifiCtcc);
        }
        return open;
    }

    /**
     * Same rule as the ctcc check, applied to the cmcc pair of switches.
     */
    public static boolean isFunctionCmccOpen() {
        boolean open = false;
        if (NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext())) {
            open = OPEN.equals(sFunctionCellularCmcc) || OPEN.equals(sFunctionWifiCmcc);
        }
        return open;
    }

    /**
     * Same rule as the ctcc check, applied to the cucc pair of switches.
     */
    public static boolean isFunctionCuccOpen() {
        boolean open = false;
        if (NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext())) {
            open = OPEN.equals(sFunctionCellularCucc) || OPEN.equals(sFunctionWifiCucc);
        }
        return open;
    }

    public static String getProvince() {
        return sProvince;
    }

    /**
     * True only for the exact string "1". Unlike the isFunction* checks, it ignores the current
     * network type.
     */
    public static boolean isEntryOpenInCellular() {
        return OPEN.equals(sEntryCellular);
    }

    public static boolean isEntryOpenInWifi() {
        return OPEN.equals(sEntryWifi);
    }

    /**
     * Reads the partner node and saves its settings through parseOtherNode. Then, if the device is
     * on a mobile network at that moment, it records the open-in-cellular flag as true. An empty
     * node or invalid JSON skips both steps.
     */
    public static void parseBaseLinePartnerNode(Context context) {
        if (null == context) {
            return;
        }
        try {
            String partnerNode = ExternalTrafficHelper.parseTrafficPartnerNode(context);
            if (TextUtils.isEmpty(partnerNode)) {
                DebugLog.log(TAG, "partnerNode is empty");
                return;
            }
            DebugLog.log(TAG, "partnerNode:", partnerNode);
            JSONObject jsonPartner = new JSONObject(partnerNode);

            parseOtherNode(context, jsonPartner);

            // Off a mobile network the stored flag is left as it was; this method never writes
            // false.
            if (NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
                //从baseline同步的时候，判断当时是移动网络的话，就置为true。
                setOpenInCelluar(context, true);
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /* partner_node的baseline缓存 */
    private static final String SP_TRAFFIC_NODE = "qy_traffic_plugin_sp";
    /**
     * Key of the open-in-cellular boolean inside the SP_TRAFFIC_NODE store named just above.
     */
    private static final String SP_OPEN_IN_CELLUAR = "SP_OPEN_IN_CELLUAR";
    /**
     * Key for the retry count parsed from telecom_baidu_retry. It is stored as an int, and
     * getCTCCOrderRetryTimes reads it with a default of -1.
     */
    private static final String KEY_CTCC_ORDER_RETRY_TS = "sp_ctcc_order_retry_ts";

    /**
     * The same string serves as the JSON field name read by parseOtherNode, while the value itself
     * is stored under KEY_TRAFFIC_PLAYER_DESCRIPTION_ABTEST_TRADITIONAL.
     */
    private static final String KEY_FLOW_TIPS_TRADITIONAL = "flow_tips_traditional";
    private static final String KEY_TRAFFIC_PLAYER_DESCRIPTION_ABTEST = "key_traffic_player_description_abtest";
    private static final String KEY_TRAFFIC_PLAYER_DESCRIPTION_ABTEST_TRADITIONAL = "key_traffic_player_description_abtest_traditional";
    private static final String KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_IS_VALID = "key_traffic_switch_flow_promotion_is_valid";
    private static final String KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_IMG_URL = "key_traffic_switch_flow_promotion_img_url";
    private static final String KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_TEXT_URL = "key_traffic_switch_flow_promotion_text_url";
    private static final String KEY_TRAFFIC_SWITCH_FLOW_CMCC_LEFTQUOTA_INTERVAL = "key_traffic_switch_flow_cmcc_leftquota_interval";
    private static final String KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_INTERVAL = "key_traffic_switch_flow_ctcc_leftquota_interval";
    private static final String KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_RETRY_INTERVAL = "key_traffic_switch_flow_ctcc_leftquota_retry_interval";
    private static final String KEY_FREE_NET_DATA_SHOW_TIMES = "free_net_data_show_times";
    /**
     * These two constants are both JSON field names in the partner node and preference keys, so
     * renaming one changes both.
     */
    private static final String KEY_PLAYER_ENTRY_UI = "player_entry_ui";
    private static final String KEY_PLAYER_ENTRY_UI_TRADITIONAL = "player_entry_ui_traditional";
    private static final String KEY_LIVE_BIZ = "SP_TRAFFIC_LIVE_BIZ";
    private static final String KEY_H5_URL = "SP_H5_URL";
    private static final String KEY_UNICOM_INTERVAL = "SP_UNICOM_INTERVAL";
    private static final String KEY_UNICOM_INTERVAL_2 = "SP_UNICOM_INTERVAL2";
    private static final String KEY_SIM_INTERVAL = "SP_SIM_INTERVAL";
    private static final String KEY_MAX_REQ_CTCC = "SP_TRAFFIC_MAX_REQ_CTCC";
    private static final String KEY_MAX_REQ_CUCC = "SP_TRAFFIC_MAX_REQ_CUCC";
    private static final String KEY_MAX_REQ_CMCC = "SP_TRAFFIC_MAX_REQ_CMCC";
    private static final String KEY_NET_CHANGE_INTERVAL = "SP_NET_CHANGE_INTERVAL";
    private static final String KEY_CUCC_NEW_CARD_INTERVAL = "SP_UNICOM_NEW_CARD_INTERVAL";

    /**
     * These three keys are written without a store name and are also mirrored into
     * BaseLineSharePreference.
     */
    private static final String KEY_TRAFFIC_PINGBACK_ORDER_STATUS = "SP_TRAFFIC_PINGBACK_ORDER_STATUS";
    private static final String KEY_TRAFFIC_OPERATOR_STR = "SP_TRAFFIC_OPERATOR_STR";
    private static final String KEY_TRAFFIC_FAKEID_STR = "SP_TRAFFIC_FAKEID_STR";
    private static final String KEY_UNICOM_SCARD_TYPE = "SP_UNICOM_SCARD_TYPE";

    /**
     * Copies each partner-node field into its preference and supplies a default when the field is
     * absent: "3" minutes for both left-quota intervals, "2" for the retry interval, "-1" for the
     * ctcc order retries and "" for most others. Most fields are written on every call, so an
     * absent field overwrites an earlier value with its default. Location-province values are
     * written only on a mobile network, and the domain version only when
     * TrafficHelper.isUseTrafficSDK holds.
     */
    private static void parseOtherNode(final Context context, final JSONObject jsonPartner) {
        setTrafficPlayerDescriptionABTest(context, jsonPartner.optString("flow_tips_simplified", ""));

        setTrafficPlayerDescriptionABTestTraditional(context, jsonPartner.optString(KEY_FLOW_TIPS_TRADITIONAL, ""));

        // Each interval is stored and, when numeric, also pushed into the matching traffic manager
        // in milliseconds. The default "3" becomes 3 * 60 * 1000 = 180000.
        setTrafficLeftInterval(context, KEY_TRAFFIC_SWITCH_FLOW_CMCC_LEFTQUOTA_INTERVAL, jsonPartner.optString("cmcc_leftquota_interval", "3"));
        setTrafficLeftInterval(context, KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_INTERVAL, jsonPartner.optString("ctcc_leftquota_interval", "3"));

        setTrafficLeftRetryInterval(context, jsonPartner.optString("ctcc_leftquota_retry_interval", "2"));

        // Location-province strings are saved per operator only on a mobile network; on any other
        // network the values saved earlier remain.
        if (NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            LocProvUrl.setLocProv(context, "cmcc", jsonPartner.optString("cmcc_loc_prov", ""));
            LocProvUrl.setLocProv(context, "cucc", jsonPartner.optString("cucc_loc_prov", ""));
            LocProvUrl.setLocProv(context, "ctcc", jsonPartner.optString("ctcc_loc_prov", ""));
        }

        // The default "-1" parses to -1 and is stored, which matches getCTCCOrderRetryTimes' own
        // default. A field that is present but empty skips storage, and non-numeric text is logged
        // and dropped.
        String baiduRetry = jsonPartner.optString("telecom_baidu_retry", "-1");
        if (!TextUtils.isEmpty(baiduRetry)) {
            try {
                int retry = Integer.parseInt(baiduRetry);
                setCTCCOrderRetryTimes(context, retry);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }

        String playerEntryUI = jsonPartner.optString(KEY_PLAYER_ENTRY_UI, "");
        String playerEntryUITraditional = jsonPartner.optString(KEY_PLAYER_ENTRY_UI_TRADITIONAL, "");

        setPlayerEntryUI(context, playerEntryUI);
        setPlayerEntryUiTraditional(context, playerEntryUITraditional);

        setLiveBiz(context, jsonPartner.optString("live_biz"));

        setUnicomInterval(context, jsonPartner.optString("unicom_interval", ""));
        setUnicomInterval2(context, jsonPartner.optString("unicom_interval_2", ""));

        setSimInterval(context, jsonPartner.optString("sim_interval", ""));

        setMaxReqCtcc(context, jsonPartner.optString("max_req_ctcc", ""));

        setMaxReqCmcc(context, jsonPartner.optString("max_req_cmcc", ""));
        setMaxReqCucc(context, jsonPartner.optString("max_req_cucc", ""));

        setNetChangeInterval(context, jsonPartner.optString("net_change_interval", ""));
        setCuccNewCardInterval(context, jsonPartner.optString("unicom_card_interval", ""));


        // domain_version is forwarded to ImageDomainRequest only in SDK mode; otherwise the field
        // is ignored.
        if (TrafficHelper.isUseTrafficSDK(context)){
            //获取QTP配置的域名信息中的版本号
            String versionFromQTP = jsonPartner.optString("domain_version", "");
            ImageDomainRequest.getInstance().saveVersion(context, versionFromQTP);
        }

        // An absent h5_url stores "", which getH5Url later replaces with its built-in address.
        setH5Url(context, jsonPartner.optString("h5_url", ""));
    }

    /**
     * Stores the flag in SP_TRAFFIC_NODE. It passes an extra true argument that the other setters
     * here omit.
     */
    public static void setOpenInCelluar(Context context, boolean isOpen) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, SP_OPEN_IN_CELLUAR, isOpen
                , SP_TRAFFIC_NODE, true);
    }

    /**
     * Returns false when nothing has been stored, for example before any partner node was parsed
     * on a mobile network.
     */
    public static boolean getOpenInCelluar(Context context) {
        return SharedPreferencesFactory.get(context, SP_OPEN_IN_CELLUAR, false
                , SP_TRAFFIC_NODE);
    }

    public static void setCTCCOrderRetryTimes(Context context, final int retryTimes) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_CTCC_ORDER_RETRY_TS, retryTimes
                , SP_TRAFFIC_NODE);
    }

    /**
     * Returns -1 both for a null context and when nothing is stored, so callers cannot tell those
     * cases apart.
     */
    public static int getCTCCOrderRetryTimes(Context context) {
        if (null == context) {
            return -1;
        }
        return SharedPreferencesFactory.get(context, KEY_CTCC_ORDER_RETRY_TS, -1
                , SP_TRAFFIC_NODE);
    }

    /**
     * Picks the traditional or the simplified tip text according to TrafficHelper.isTraditional().
     * Both texts come from the partner node and default to "".
     */
    public static String getTrafficPlayerDescriptionABTest(Context context) {
        if (null == context) {
            return "";
        }
        boolean isTraditional = TrafficHelper.isTraditional();
        DebugLog.log(TAG, "isTraditional:", isTraditional);
        String abTestDesc;
        if (isTraditional) {
            abTestDesc = SharedPreferencesFactory.get(context, KEY_TRAFFIC_PLAYER_DESCRIPTION_ABTEST_TRADITIONAL, "", SP_TRAFFIC_NODE);
        } else {
            abTestDesc = SharedPreferencesFactory.get(context, KEY_TRAFFIC_PLAYER_DESCRIPTION_ABTEST, "", SP_TRAFFIC_NODE);
        }
        DebugLog.log(TAG, "getTrafficPlayerDescriptionABTest:", abTestDesc);
        return abTestDesc;
    }

    /**
     * Holds the text that parseOtherNode reads from the flow_tips_simplified field.
     */
    public static void setTrafficPlayerDescriptionABTest(final Context context, final String qtp_value) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_PLAYER_DESCRIPTION_ABTEST, qtp_value,
                SP_TRAFFIC_NODE);
    }

    public static void setTrafficPlayerDescriptionABTestTraditional(final Context context, final String qtp_value) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_PLAYER_DESCRIPTION_ABTEST_TRADITIONAL, qtp_value,
                SP_TRAFFIC_NODE);
    }

    /**
     * Any stored value other than "1" makes both promotion visibility checks return false.
     */
    public static void setSwitchFlowPromotionIsValid(Context context, String flowPromotionIsValid) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_IS_VALID, flowPromotionIsValid,
                SP_TRAFFIC_NODE);
    }

    /**
     * Defaults to OPEN, so a promotion counts as valid unless a stored is_valid value says
     * otherwise; a null context also gives OPEN.
     */
    public static String getSwitchFlowPromotionIsValid(Context context) {
        if (null == context) {
            return OPEN;
        }
        return SharedPreferencesFactory.get(context, KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_IS_VALID, OPEN,
                SP_TRAFFIC_NODE);
    }

    public static void setSwitchFlowPromotionImgUrl(Context context, String flowPromotionImgUrl) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_IMG_URL, flowPromotionImgUrl,
                SP_TRAFFIC_NODE);
    }

    /**
     * An empty result makes isShowFreeNetDataView return false.
     */
    public static String getSwitchFlowPromotionImgUrl(Context context) {
        if (null == context) {
            return "";
        }
        String flowPromotionImgUrl = SharedPreferencesFactory.get(context, KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_IMG_URL, "",
                SP_TRAFFIC_NODE);
        DebugLog.log(TAG, "flowPromotionImgUrl:", flowPromotionImgUrl);
        return flowPromotionImgUrl;
    }

    public static void setTrafficSwitchFlowPromotionTextUrl(Context context, String flowPromotionTextUrl) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_TEXT_URL, flowPromotionTextUrl,
                SP_TRAFFIC_NODE);
    }

    /**
     * An empty result makes isFullScreenShowFreeNetButtonView return false.
     */
    public static String getTrafficSwitchFlowPromotionTextUrl(Context context) {
        if (null == context) {
            return "";
        }
        String flowPromotionText = SharedPreferencesFactory.get(context, KEY_TRAFFIC_SWITCH_FLOW_PROMOTION_TEXT_URL, "",
                SP_TRAFFIC_NODE);
        DebugLog.log(TAG, "flowPromotionText:", flowPromotionText);
        return flowPromotionText;
    }

    /**
     * All six conditions must hold, checked left to right; once one fails, the rest are skipped.
     * They are: the daily gate has passed, the order entry shows for the player, traffic status is
     * not valid, the promotion is valid, an image URL exists and Taiwan mode is off. Calling
     * setShowFreeNetDataShowTime closes the daily gate again for 24 hours.
     */
    public static boolean isShowFreeNetDataView(Context context) {
        if (null == context) {
            return false;
        }
        return isShowFreeNetDataTime(context)
                && TrafficJSModule.isShowOrderEntryForPlayer(context)
                && !TrafficDataModule.isTrafficStatusValid(context)
                && OPEN.equals(getSwitchFlowPromotionIsValid(context))
                && !TextUtils.isEmpty(getSwitchFlowPromotionImgUrl(context))
                && !ExternalTrafficHelper.isTaiwanMode();
    }

    /**
     * True when more than 24 hours (86,400,000 ms) have passed since the stored show time. With
     * nothing stored, the default 0 makes the gap the whole epoch time, so the first check passes.
     * Exactly 24 hours after a show the result is still false; one millisecond later it is true.
     */
    private static boolean isShowFreeNetDataTime(Context context) {
        if (null == context) {
            return false;
        }
        final long currentTime = System.currentTimeMillis();
        final long lastTime = SharedPreferencesFactory.get(context, KEY_FREE_NET_DATA_SHOW_TIMES, 0L,
                SP_TRAFFIC_NODE);
        final long DAY = 24 * 3600 * 1000;
        if (currentTime - lastTime > DAY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the same checks as isShowFreeNetDataView except the daily gate, and requires the text
     * URL instead of the image URL.
     */
    public static boolean isFullScreenShowFreeNetButtonView(Context context) {
        if (null == context) {
            return false;
        }
        return TrafficJSModule.isShowOrderEntryForPlayer(context)
                && !TrafficDataModule.isTrafficStatusValid(context)
                && OPEN.equals(getSwitchFlowPromotionIsValid(context))
                && !TextUtils.isEmpty(getTrafficSwitchFlowPromotionTextUrl(context))
                && !ExternalTrafficHelper.isTaiwanMode();
    }

    /**
     * Empty input is ignored, so the interval stored earlier is kept.
     */
    public static void setTrafficLeftRetryInterval(Context context, final String interval) {
        if (null == context) {
            return;
        }
        if (!TextUtils.isEmpty(interval)) {
            SharedPreferencesFactory.set(context, KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_RETRY_INTERVAL
                    , interval
                    , SP_TRAFFIC_NODE);
        }
    }

    /**
     * Parses the stored retry interval, which defaults to "2". Text that does not parse gives 0,
     * and so does a null context.
     */
    public static int getTrafficLeftRetryInterval(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_RETRY_INTERVAL, "2"
                , SP_TRAFFIC_NODE);
        int retry = 0;
        try {
            retry = Integer.parseInt(interval);
        } catch (NumberFormatException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return retry;
    }

    /**
     * Acts only on the cmcc and ctcc left-quota keys; any other key does nothing. The raw string
     * is stored even when it is not a number, but the manager's limit changes only when parsing
     * succeeds, converting minutes to milliseconds: "5" gives 300000.
     */
    public static void setTrafficLeftInterval(Context context, final String key, final String orderFrequentInterval) {
        if (null == context) {
            return;
        }
        if (KEY_TRAFFIC_SWITCH_FLOW_CMCC_LEFTQUOTA_INTERVAL.equals(key)) {
            SharedPreferencesFactory.set(context, KEY_TRAFFIC_SWITCH_FLOW_CMCC_LEFTQUOTA_INTERVAL,
                    orderFrequentInterval,
                    SP_TRAFFIC_NODE);
            try {
                int interval = Integer.parseInt(orderFrequentInterval);
                CMCCTrafficManager.setLimitRetrieveTrafficLeftInPercentage(interval * 60 * 1000);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        } else if (KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_INTERVAL.equals(key)) {
            SharedPreferencesFactory.set(context, KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_INTERVAL,
                    orderFrequentInterval,
                    SP_TRAFFIC_NODE);
            try {
                int interval = Integer.parseInt(orderFrequentInterval);
                CTCCTrafficManager.setLimitRetrieveTrafficLeftInPercentage(interval * 60 * 1000);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Returns the stored string without parsing it. "3" is the fallback for a null context, an
     * unknown key or nothing stored.
     */
    public static String getTrafficLeftInterval(Context context, final String key) {
        if (null == context) {
            return "3";
        }
        if (KEY_TRAFFIC_SWITCH_FLOW_CMCC_LEFTQUOTA_INTERVAL.equals(key)) {
            return SharedPreferencesFactory.get(context, KEY_TRAFFIC_SWITCH_FLOW_CMCC_LEFTQUOTA_INTERVAL, "3",
                    SP_TRAFFIC_NODE);
        } else if (KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_INTERVAL.equals(key)) {
            return SharedPreferencesFactory.get(context, KEY_TRAFFIC_SWITCH_FLOW_CTCC_LEFTQUOTA_INTERVAL, "3",
                    SP_TRAFFIC_NODE);
        }
        return "3";
    }

    /**
     * Records the current time, which isShowFreeNetDataTime compares against; this closes the
     * daily gate for 24 hours.
     */
    public static void setShowFreeNetDataShowTime(Context context) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_FREE_NET_DATA_SHOW_TIMES, System.currentTimeMillis(),
                SP_TRAFFIC_NODE);
    }

    public static void setLiveBiz(Context context, String liveBiz) {
        if (null == context) {
            return;
        }
        DebugLog.log(TAG, "save live biz:", liveBiz);
        SharedPreferencesFactory.set(context, KEY_LIVE_BIZ, liveBiz, SP_TRAFFIC_NODE);
    }

    /**
     * Returns "0" for a null context or when nothing is stored.
     */
    public static String getLiveBiz(Context context) {
        if (null == context) {
            return "0";
        }
        String liveBiz = SharedPreferencesFactory.get(context, KEY_LIVE_BIZ, "0", SP_TRAFFIC_NODE);
        DebugLog.log(TAG, "get live biz:", liveBiz);
        return liveBiz;
    }

    /**
     * Uses the SharedPreferencesFactory.set overload without a store name, unlike most setters in
     * this class. getH5Url reads the value back through the matching overload.
     */
    public static void setH5Url(Context context, String h5Url) {
        if (null == context) {
            return;
        }
        DebugLog.log(TAG, "set h5_url:", h5Url);
        SharedPreferencesFactory.set(context, KEY_H5_URL, h5Url);
    }

    /**
     * Falls back to the built-in address for a null context, when nothing is stored and when an
     * empty string was stored. Every read with a context is also added to RecLog's buffer.
     */
    public static String getH5Url(Context context) {
        if (null == context) {
            return "https://www.video-portal.example/common/flow_select.html";
        }
        String h5Url = SharedPreferencesFactory.get(context, KEY_H5_URL, "https://www.video-portal.example/common/flow_select.html");
        if (TextUtils.isEmpty(h5Url)) {
            h5Url = "https://www.video-portal.example/common/flow_select.html";
        }
        DebugLog.log(TAG, "get h5_url:", h5Url);
        RecLog.addLogBuffer("getH5Url:" + h5Url);
        return h5Url;
    }

    /**
     * Stores the raw JSON text from the player_entry_ui field without parsing it.
     */
    public static void setPlayerEntryUI(final Context context, final String uiJson) {
        if (null == context) {
            return;
        }
        DebugLog.log(TAG, "setPlayerEntryUI:", uiJson);
        SharedPreferencesFactory.set(context, KEY_PLAYER_ENTRY_UI, uiJson,
                SP_TRAFFIC_NODE);
    }

    /**
     * Returns "" for a null context or when nothing is stored.
     */
    public static String getPlayerEntryUi(Context context) {
        String uiJson = "";
        if (null == context) {
            return uiJson;
        }
        uiJson = SharedPreferencesFactory.get(context, KEY_PLAYER_ENTRY_UI, "",
                SP_TRAFFIC_NODE);
        return uiJson;
    }

    public static void setPlayerEntryUiTraditional(final Context context, final String uiJson) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_PLAYER_ENTRY_UI_TRADITIONAL, uiJson,
                SP_TRAFFIC_NODE);
    }

    public static String getPlayerEntryUiTraditional(Context context) {
        String uiJson = "";
        if (null == context) {
            return uiJson;
        }
        uiJson = SharedPreferencesFactory.get(context, KEY_PLAYER_ENTRY_UI_TRADITIONAL, "",
                SP_TRAFFIC_NODE);
        return uiJson;
    }

    public static void setUnicomInterval(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_UNICOM_INTERVAL, interval,
                SP_TRAFFIC_NODE);
    }

    /**
     * The value is stored as a string. A missing or empty value gives 0 without parsing, and
     * non-numeric text is logged and also gives 0. getUnicomInterval2, getSimInterval,
     * getCuccNewCardInterval and getNetChangeInterval follow the same pattern.
     */
    public static int getUnicomInterval(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_UNICOM_INTERVAL, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp;
    }

    public static void setUnicomInterval2(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_UNICOM_INTERVAL_2, interval,
                SP_TRAFFIC_NODE);
    }

    public static int getUnicomInterval2(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_UNICOM_INTERVAL_2, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp;
    }

    public static void setSimInterval(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_SIM_INTERVAL, interval,
                SP_TRAFFIC_NODE);
    }

    public static int getSimInterval(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_SIM_INTERVAL, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp;
    }

    public static void setCuccNewCardInterval(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_CUCC_NEW_CARD_INTERVAL, interval,
                SP_TRAFFIC_NODE);
    }

    public static int getCuccNewCardInterval(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_CUCC_NEW_CARD_INTERVAL, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp;
    }

    public static void setMaxReqCtcc(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_MAX_REQ_CTCC, interval,
                SP_TRAFFIC_NODE);
    }

    /**
     * Parses the stored cap and replaces any value of zero or below with 50: "" gives 0 and then
     * 50, "abc" gives 50, "30" gives 30. A null context, however, returns 0 rather than the
     * fallback.
     */
    public static int getMaxReqCtcc(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_MAX_REQ_CTCC, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp <= 0 ? CTCC_TODAY_MAX_REQUEST_TIMES : tmp;
    }

    public static void setMaxReqCucc(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_MAX_REQ_CUCC, interval,
                SP_TRAFFIC_NODE);
    }

    /**
     * Same parsing and fallback as getMaxReqCtcc, using the cucc cap.
     */
    public static int getMaxReqCucc(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_MAX_REQ_CUCC, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp <= 0 ? CUCC_TODAY_MAX_REQUEST_TIMES : tmp;
    }

    public static void setMaxReqCmcc(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_MAX_REQ_CMCC, interval,
                SP_TRAFFIC_NODE);
    }

    /**
     * Same parsing and fallback as getMaxReqCtcc, using the cmcc cap.
     */
    public static int getMaxReqCmcc(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_MAX_REQ_CMCC, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp <= 0 ? CMCC_TODAY_MAX_REQUEST_TIMES : tmp;
    }

    public static void setNetChangeInterval(Context context, String interval) {
        if (null == context) {
            return;
        }
        SharedPreferencesFactory.set(context, KEY_NET_CHANGE_INTERVAL, interval,
                SP_TRAFFIC_NODE);
    }

    public static int getNetChangeInterval(Context context) {
        if (null == context) {
            return 0;
        }
        String interval = SharedPreferencesFactory.get(context, KEY_NET_CHANGE_INTERVAL, "",
                SP_TRAFFIC_NODE);
        int tmp = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                tmp = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return tmp;
    }

    /**
     * Takes the login pingback value from TrafficDataModule and writes it to two places under the
     * same key: through SharedPreferencesFactory without a store name, and into
     * BaseLineSharePreference.
     */
    public static void setTrafficPingbackOrderStatus(Context context) {
        if (null == context) {
            return;
        }
        int status = TrafficDataModule.getInitLoginPingbackValue(context);
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_PINGBACK_ORDER_STATUS, status);

        BaseLineSharePreference.set(context, KEY_TRAFFIC_PINGBACK_ORDER_STATUS, status);

        DebugLog.log(TAG, "setTrafficPingbackOrderStatus:", String.valueOf(status));
    }

    /**
     * Copies the operator string from TrafficDataModule into the same two places, under
     * KEY_TRAFFIC_OPERATOR_STR.
     */
    public static void setTrafficOperator(Context context) {
        if (context == null) {
            return;
        }
        String operatorStr = TrafficDataModule.getOperator(context);
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_OPERATOR_STR, operatorStr);
        BaseLineSharePreference.set(context, KEY_TRAFFIC_OPERATOR_STR, operatorStr);
        DebugLog.log(TAG, "setTrafficOperator:", operatorStr);
    }

    /**
     * Copies the string from TrafficDataModule.getFakeId into both places in the same way.
     */
    public static void setTrafficFakeId(Context context) {
        if (context == null) {
            return;
        }
        String fakeIdStr = TrafficDataModule.getFakeId(context);
        SharedPreferencesFactory.set(context, KEY_TRAFFIC_FAKEID_STR, fakeIdStr);
        BaseLineSharePreference.set(context, KEY_TRAFFIC_FAKEID_STR, fakeIdStr);
        DebugLog.log(TAG, "setTrafficFakeId:", fakeIdStr);
    }

    /**
     * Stores the promotion node's image URL, validity flag and text URL. A missing is_valid stays
     * OPEN, and missing URLs become "", which keeps the matching promotion view hidden. An empty
     * node or invalid JSON leaves the stored values untouched. The log call comes before the null
     * check, so it runs even for a null context.
     */
    public static void parseBaseLinePromotionNode(Context context) {
        DebugLog.log(TAG, "parseBaseLinePromotionNode");
        if (null == context) {
            return;
        }

        try {
            String flowPromotionNode = ExternalTrafficHelper.parseFlowPromotionNode(context);
            if (TextUtils.isEmpty(flowPromotionNode)) {
                DebugLog.log(TAG, "flowPromotionNode is empty");
                return;
            }
            DebugLog.log(TAG, "flowPromotionNode", flowPromotionNode);

            JSONObject jsonPartner = new JSONObject(flowPromotionNode);

            setSwitchFlowPromotionImgUrl(context, jsonPartner.optString("img_url", ""));
            setSwitchFlowPromotionIsValid(context, jsonPartner.optString("is_valid", OPEN));
            setTrafficSwitchFlowPromotionTextUrl(context, jsonPartner.optString("text_url", ""));
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Stored as an int in SP_TRAFFIC_NODE; getUnicomScardType returns -1 until this has been
     * called.
     */
    public static void setUnicomScardType(Context context, int type) {
        if (null == context) {
            return;
        }
        DebugLog.log(TAG, "setUnicomScardType:" + type);
        SharedPreferencesFactory.set(context, KEY_UNICOM_SCARD_TYPE, type, SP_TRAFFIC_NODE);
    }

    public static int getUnicomScardType(Context context) {
        if (null == context) {
            return -1;
        }
        int type = SharedPreferencesFactory.get(context, KEY_UNICOM_SCARD_TYPE, -1, SP_TRAFFIC_NODE);
        DebugLog.log(TAG, "getUnicomScardType:" + type);
        return type;
    }

    /**
     * Keys for the eight jump texts, one pair per operator plus a normal pair, all stored by
     * setJumpText in SP_TRAFFIC_NODE.
     */
    private static final String KEY_CMCC_IS_VIP_TEXT = "SP_CMCC_IS_VIP_TEXT";
    private static final String KEY_CMCC_NOT_VIP_TEXT = "SP_CMCC_NOT_VIP_TEXT";
    private static final String KEY_CUCC_IS_VIP_TEXT = "SP_CUCC_IS_VIP_TEXT";
    private static final String KEY_CUCC_NOT_VIP_TEXT = "SP_CUCC_NOT_VIP_TEXT";
    private static final String KEY_CTCC_IS_VIP_TEXT = "SP_CTCC_IS_VIP_TEXT";
    private static final String KEY_CTCC_NOT_VIP_TEXT = "SP_CTCC_NOT_VIP_TEXT";
    private static final String KEY_NORMAL_IS_VIP_TEXT = "SP_NORMAL_IS_VIP_TEXT";
    private static final String KEY_NORMAL_NOT_VIP_TEXT = "SP_NORMAL_NOT_VIP_TEXT";

    /**
     * Writes all eight texts, each under its own key, in the order the parameters are given. The
     * combined log line is built only when DebugLog.isDebug() is true.
     */
    public static void setJumpText(Context context,
                                   String cmccIsVip,
                                   String cmccNotVip,
                                   String cuccIsVip,
                                   String cuccNotVip,
                                   String ctccIsVip,
                                   String ctccNotVip,
                                   String normalIsVip,
                                   String normalNotVip
    ) {
        if (null == context) {
            return;
        }
        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "cmccIsVip=", cmccIsVip, " cmccNotVip=", cmccNotVip,
                    " cuccIsVip=", cuccIsVip, " cuccNotVip=", cuccNotVip,
                    " ctccIsVip=", ctccIsVip, " ctccNotVip=", ctccNotVip,
                    " normalIsVip=", normalIsVip, " normalNotVip=", normalNotVip);
        }
        SharedPreferencesFactory.set(context, KEY_CMCC_IS_VIP_TEXT, cmccIsVip, SP_TRAFFIC_NODE);
        SharedPreferencesFactory.set(context, KEY_CMCC_NOT_VIP_TEXT, cmccNotVip, SP_TRAFFIC_NODE);
        SharedPreferencesFactory.set(context, KEY_CUCC_IS_VIP_TEXT, cuccIsVip, SP_TRAFFIC_NODE);
        SharedPreferencesFactory.set(context, KEY_CUCC_NOT_VIP_TEXT, cuccNotVip, SP_TRAFFIC_NODE);
        SharedPreferencesFactory.set(context, KEY_CTCC_IS_VIP_TEXT, ctccIsVip, SP_TRAFFIC_NODE);
        SharedPreferencesFactory.set(context, KEY_CTCC_NOT_VIP_TEXT, ctccNotVip, SP_TRAFFIC_NODE);
        SharedPreferencesFactory.set(context, KEY_NORMAL_IS_VIP_TEXT, normalIsVip, SP_TRAFFIC_NODE);
        SharedPreferencesFactory.set(context, KEY_NORMAL_NOT_VIP_TEXT, normalNotVip, SP_TRAFFIC_NODE);
    }


}
