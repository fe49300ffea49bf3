/*
 * Holds the string keys and values used to build pingback reports: one event-name key ("act") and
 * many action values, grouped by ad playback, floating icon, giant screen, boot screen, tracking
 * and mixer outcomes. Also holds the parameter names for report fields, three placeholder tokens
 * and the report endpoint. Every member is static and the class has no methods, so callers read
 * the fields directly. Every field except PINGBACK_URL is a compile-time constant that javac
 * copies into each caller, so a changed value only takes effect in classes recompiled against it.
 */
package com.norvabex.ads.internal.net;

import com.norvabex.ads.internal.common.CupidUtils;

/**
 * Pingback related constants definition.
 */
public class PingbackConstants {
    /**
     * Parameter name under which one of the ACT_* values below is reported; the values are plain
     * strings, and nothing here ties a value to this key.
     */
    public static final String ACT = "act";
    /**
     * Ad playback and interaction actions: the quartile, midpoint, start, complete, click, skip
     * and stop values are plain words, while the area click, close and play duration values carry
     * a "stad" prefix.
     */
    public static final String ACT_AD_AREA_CLICK = "stadareaclick";
    public static final String ACT_AD_1Q = "firstQuartile";
    public static final String ACT_AD_3Q = "thirdQuartile";
    public static final String ACT_AD_CP = "complete";
    public static final String ACT_AD_MID = "midpoint";
    public static final String ACT_AD_CLICK = "click";
    public static final String ACT_AD_ST = "start";
    public static final String ACT_AD_SP = "stop";
    public static final String ACT_AD_SKIP = "skip";
    public static final String ACT_AD_CLOSE = "stadclose";
    public static final String ACT_AD_PLAY_DURATION = "stadplayduration";

    /**
     * Floating icon actions, each a four- or five-letter code starting with "fi"; the has-ad,
     * has-no and has-empty values report three separate outcomes of the same check.
     */
    public static final String ACT_FLOATING_ICON_HAS_AD = "fiha";
    public static final String ACT_FLOATING_ICON_HAS_NO = "fihn";
    public static final String ACT_FLOATING_ICON_HAS_EMPTY = "fihe";
    public static final String ACT_FLOATING_ICON_IMPRESSION = "fiim";
    public static final String ACT_FLOATING_ICON_RESOUCE_CLOSED = "firc";
    public static final String ACT_FLOATING_ICON_GS_CLOSED = "figsc";
    public static final String ACT_FLOATING_ICON_CREATIVE_TIMEOUT = "fict";
    public static final String ACT_FLOATING_ICON_CREATIVE_ERROR = "fice";
    public static final String ACT_FLOATING_ICON_PLAY_ERROR = "fipr";
    public static final String ACT_FLOATING_ICON_PAGE_INVALID = "fipi";

    /**
     * Giant screen actions, each a four-letter code starting with "gs"; the mixer success, error
     * and timeout codes share the "gsm" stem.
     */
    public static final String ACT_GIANT_SCREEN_INLET_SUMMATION = "gsis";
    public static final String ACT_GIANT_SCREEN_HAS_AD = "gsha";
    public static final String ACT_GIANT_SCREEN_HAS_EMPTY = "gshe";
    public static final String ACT_GIANT_SCREEN_HAS_NO = "gshn";
    public static final String ACT_GIANT_SCREEN_IMPRESSION = "gsim";
    public static final String ACT_GIANT_SCREEN_CREATIVE_ERROR = "gsce";
    public static final String ACT_GIANT_SCREEN_CREATIVE_TIMEOUT = "gsct";
    public static final String ACT_GIANT_SCREEN_PARSE_ERROR = "gspe";
    public static final String ACT_GIANT_SCREEN_POP_CONTROL_LOW = "gspl";
    public static final String ACT_GIANT_SCREEN_PAGE_INVALID = "gspi";
    public static final String ACT_GIANT_SCREEN_PLAY_ERROR = "gspr";
    public static final String ACT_GIANT_SCREEN_MIXER_SUCCESS = "gsms";
    public static final String ACT_GIANT_SCREEN_MIXER_ERROR = "gsme";
    public static final String ACT_GIANT_SCREEN_MIXER_TIMEOUT = "gsmt";

    /**
     * Boot screen actions are spelled out in camel case rather than coded; the check request and
     * check real groups each have total, success, error and timeout values, and the request group
     * adds a push variant of success.
     */
    public static final String ACT_BOOT_SCREEN_CHECK_REQ_TOTAL = "checkReqTotal";
    public static final String ACT_BOOT_SCREEN_CHECK_REQ_SUCCESS = "checkReqSuccess";
    public static final String ACT_BOOT_SCREEN_CHECK_REQ_SUCCESS_BY_PUSH = "checkReqSuccessByPush";
    public static final String ACT_BOOT_SCREEN_CHECK_REQ_TIMEOUT = "checkReqTimeout";
    public static final String ACT_BOOT_SCREEN_CHECK_REQ_ERROR = "checkReqError";
    public static final String ACT_BOOT_SCREEN_CHECK_REAL_TOTAL = "checkRealTotal";
    public static final String ACT_BOOT_SCREEN_CHECK_REAL_SUCCESS = "checkRealSuccess";
    public static final String ACT_BOOT_SCREEN_CHECK_REAL_ERROR = "checkRealError";
    public static final String ACT_BOOT_SCREEN_CHECK_REAL_TIMEOUT = "checkRealTimeout";
    public static final String ACT_BOOT_SCREEN_NOT_DOWNLOAD_YET = "notDownloadYet";
    public static final String ACT_BOOT_SCREEN_HAS_EMPTY_TRACKINGS = "hasEmptyTrackings";
    public static final String ACT_BOOT_SCREEN_NOT_FIRST_SHOWING = "notFirstShowing";
    public static final String ACT_BOOT_SCREEN_NOT_FIRST_SHOWING_BY_PUSH = "notFirstShowingByPush";
    public static final String ACT_BOOT_SCREEN_INLET_SUMMATION = "inletSummation";
    public static final String ACT_BOOT_SCREEN_OUT_OF_VALID_PERIOD = "outOfValidPeriod";
    public static final String ACT_BOOT_SCREEN_CREATIVE_ERROR = "creativeError";
    public static final String ACT_BOOT_SCREEN_NO_VALID_AD_INFO = "noValidAdInfo";
    public static final String ACT_BOOT_SCREEN_HAS_PLAYABLE_ADS = "hasPlayableAds";
    public static final String ACT_BOOT_SCREEN_REQ_TEENS_MODE = "reqTeens";
    public static final String ACT_BOOT_SCREEN_TEENS_MODE = "teens";
    public static final String ACT_BOOT_SCREEN_CREATIVE_DELETED = "creativeDeleted";
    public static final String ACT_BOOT_SCREEN_DEBUG_INFO_DELETED = "debugInfoDeleted";
    public static final String ACT_BOOT_SCREEN_NOT_REAL = "notReal";
    public static final String ACT_BOOT_SCREEN_REAL_PARSE_ERROR = "realParseError";
    public static final String ACT_BOOT_SCREEN_NOT_ENOUGH_SPACE = "notEnoughSpace";
    public static final String ACT_BOOT_SCREEN_DOWNLOAD_FAILED = "downloadFailed";
    public static final String ACT_BOOT_SCREEN_NET_NOT_ALLOWED = "netNotAllowed";
    /**
     * The value sent is "responseError", which does not follow the constant's name, so any search
     * of received reports must use this string.
     */
    public static final String ACT_BOOT_SCREEN_RESOLVE_FAILED = "responseError";
    public static final String ACT_BOOT_SCREEN_AD_MIXER_ERROR = "adMixerError";
    public static final String ACT_BOOT_SCREEN_AD_MIXER_TIMEOUT = "adMixerTimeout";
    public static final String ACT_BOOT_SCREEN_AD_RESPONSE_NOT_EMPTY = "adResponseNotEmpty";
    public static final String ACT_BOOT_SCREEN_AD_SHOW_SUCCESS = "adShowSuccess";
    public static final String ACT_BOOT_SCREEN_PULLED_UP_BY_THIRD = "pulledByThird";
    public static final String ACT_BOOT_SCREEN_START_FROM_PUSH = "startFromPush";
    public static final String ACT_BOOT_SCREEN_GUIDE_FOR_FIRST_START = "guideForFirstStart";
    public static final String ACT_BOOT_SCREEN_PULLED_UP_BY_COOPERATION_CHANNEL = "pulledUpByCooperationChannel";
  	/**
  	 * Init login request and failure values, and the reasons a hot start is held back, such as
  	 * interval or impression limits or no prior cold start.
  	 */
  	public static final String ACT_BOOT_SCREEN_REQ_INIT_LOGIN = "reqInitLogin";
	public static final String ACT_BOOT_SCREEN_HOT_START_IS_NOT_OPEN = "hotStartIsNotOpen";
	public static final String ACT_BOOT_SCREEN_HOT_START_BANNED_BY_CONFIG = "hotStartBannedByConfig";
	public static final String ACT_BOOT_SCREEN_INIT_LOGIN_TIMEOUT = "initLoginTimeout";
	public static final String ACT_BOOT_SCREEN_INIT_LOGIN_ERROR = "initLoginError";
	public static final String ACT_BOOT_SCREEN_HOT_START_IMPRESSION_INTERVAL_NOT_FIT = "hotStartImpressionIntervalNotFit";
	public static final String ACT_BOOT_SCREEN_HOT_START_INTERVAL_NOT_FIT = "hotStartIntervalNotFit";
	public static final String ACT_BOOT_SCREEN_HOT_START_OUT_MAX_IMPRESSIONS = "hotStartOutMaxImpressions";
	public static final String ACT_BOOT_SCREEN_HOT_START_WITHOUT_COLD_START = "hotStartWithoutColdStart";

    /**
     * Third-party, ADX and general tracking outcomes use the same four suffixes (httperror,
     * paramerror, timeout, success) and differ only in their first letter: t, a or c. Keep that
     * prefix when adding an outcome so the three families stay parallel.
     */
    public static final String ACT_THIRD_TRACKING_HTTP_ERROR = "thttperror";
    public static final String ACT_THIRD_TRACKING_PARAM_ERROR = "tparamerror";
    public static final String ACT_THIRD_TRACKING_TIMEOUT = "ttimeout";
    public static final String ACT_THIRD_TRACKING_SUCCESS = "tsuccess";

    public static final String ACT_ADX_TRACKING_HTTP_ERROR = "ahttperror";
    public static final String ACT_ADX_TRACKING_PARAM_ERROR = "aparamerror";
    public static final String ACT_ADX_TRACKING_TIMEOUT = "atimeout";
    public static final String ACT_ADX_TRACKING_SUCCESS = "asuccess";

    /**
     * Without the c prefix, three of these suffixes match the mixer values below, so the prefix is
     * what keeps tracking and mixer outcomes apart.
     */
    public static final String ACT_TRACKING_HTTP_ERROR = "chttperror";
    public static final String ACT_TRACKING_PARAM_ERROR = "cparamerror";
    public static final String ACT_TRACKING_TIMEOUT = "ctimeout";
    public static final String ACT_TRACKING_SUCCESS = "csuccess";

    /**
     * Mixer request outcomes are unprefixed words, so "timeout" here differs from "ctimeout" only
     * by the missing letter.
     */
    public static final String ACT_MIXER_HTTP_ERROR = "httperror";
    public static final String ACT_MIXER_PARSE_ERROR = "parseerror";
    public static final String ACT_MIXER_TIMEOUT = "timeout";
    public static final String ACT_MIXER_NO_ADS = "mixer_no_ads";
    public static final String ACT_MIXER_SUCCESS = "success";
    /**
     * Holds the same string as ACT_MIXER_SUCCESS, so a report built with either constant carries
     * identical text, and receivers cannot tell them apart.
     */
    public static final String ACT_MIXER_LOAD = "success";

    /**
     * General actions not tied to one ad placement, sent under the same act key as the groups
     * above.
     */
    public static final String ACT_VISIT = "visit";
    public static final String ACT_INVENTORY = "inventory";
    public static final String ACT_MAX_ROTATED_ANGLE = "maxRotatedAngle";

    public static final String ACT_APK_URL_UPLOAD = "apkUrlUpload";

    /**
     * Values for a click-or-impression distinction; ACT_TYPE_CLICK equals ACT_AD_CLICK, so "click"
     * means whatever the key it is sent under gives it.
     */
    public static final String ACT_TYPE_CLICK = "click";
    public static final String ACT_TYPE_IMPRESSION = "impression";

    /**
     * Names of measurement fields; the last two use snake case, unlike the camel-case names around
     * them, so keys must be copied exactly rather than derived from the constant names.
     */
    public static final String REQUEST_DURATION = "requestDuration";
    public static final String MIXER_REQUEST_STATUS = "mrs";
    public static final String REQUEST_COUNT = "requestCount";
    public static final String REQ_BOOTSCREEN_SPEND_TIME = "req_bootscreen_spend_time";
    public static final String REQ_SERVER_TIME = "req_server_time";

    /**
     * Category names for the three report kinds (mixer, ad, tracking), followed by the parameter
     * names used as keys within a report.
     */
    public static final String MIXER_EVENTS = "mixer";
    public static final String AD_EVENTS = "ad";
    public static final String TRACKING_EVENTS = "tracking";
    public static final String TV_ID = "tvId";
    public static final String APP_VERSION = "appVersion";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String PASSPORT_ID = "passportId";
    public static final String AD_INVENTORY = "adInventory";
    public static final String ADS = "ads";
    public static final String AD_STRATEGY = "adStrategy";
    public static final String ALBUM_ID = "albumId";
    public static final String CODE = "code";
    public static final String DURATION = "duration";
    public static final String AD_ORDER = "adOrder";
    public static final String IMPRESSION_ID = "impressionId";
    public static final String ORDER_ITEM_ID = "orderItemId";
    public static final String PLAYER_ID = "playerId";
    public static final String SLOT_TYPE = "slotType";
    public static final String SLOT_START_TIME = "slotStartTime";
    /**
     * The key is the bare word "type", not "trackingType", so it can collide with any other field
     * named type in the same report.
     */
    public static final String TRACKING_TYPE = "type";
    public static final String TRACKING_URL = "trackingUrl";
    /**
     * The ad service payload is keyed by the generic word "data".
     */
    public static final String AD_SERVICE_DATA = "data";
    public static final String USER_ID = "userId";
    public static final String CHANNEL_ID = "channelId";
    public static final String PINGBACK_CUSTOM_INFO = "customInfo";
    public static final String V_ID = "vId";
    public static final String UDID = "udid";
    public static final String IS_CUPID = "isCupid";

    /**
     * Placeholder tokens wrapped in double underscores; they are plain strings here, and this
     * class replaces none of them.
     */
    public static final String MACRO_CUPID_PINGBACK_CODE = "__CUPID_PB_CODE__";
    public static final String MACRO_CUPID_PINGBACK_SUBTYPE = "__CUPID_PB_SUBTYPE__";
    public static final String MACRO_CUPID_PINGBACK_CUSTOM_INFO = "__CUPID_PB_CUSTOM_INFO__";

    /**
     * Endpoint for pingback requests, built once during class initialization from a fixed prefix,
     * the string CupidUtils.strReverse returns for a literal, and a fixed path. It is not final,
     * so callers read it at run time instead of inlining it, and any later assignment anywhere in
     * the program changes what every subsequent reader gets. An exception thrown by strReverse
     * here would make initialization of the whole class fail.
     */
    public static String PINGBACK_URL = "http://msga.cupid."
            + CupidUtils.strReverse("iyiqi") + ".com/scp2.gif";
}
