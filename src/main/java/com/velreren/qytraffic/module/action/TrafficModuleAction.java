/*
 * Exposes the traffic feature's entry points as thin wrappers: each method forwards to the data,
 * text, switch, JS, request or init module or to an operator manager, in most cases passing the
 * application context from TrafficContext. Most of them also record an ACTION_TRAFFIC message
 * through both DebugLog and RecLog. Getters usually compute the result first, so the logged line
 * carries the returned value; action methods and a few getters log before delegating. The only
 * field is the TAG constant. requestOrderStatusFromOrderPage holds the real decision logic: it
 * checks the network type, then picks requests by operator. Four methods are instance methods, so
 * callers need an object for those.
 */
package com.velreren.qytraffic.module.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficDataModule;
import com.velreren.qytraffic.module.TrafficInitModule;
import com.velreren.qytraffic.module.TrafficJSModule;
import com.velreren.qytraffic.module.TrafficRequestMoudle;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.module.TrafficTextModule;
import com.velreren.qytraffic.module.data.UnicomData;
import com.velreren.qytraffic.module.js.JsDataBuilder;
import com.velreren.qytraffic.module.js.JsResultParser;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomNewCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomPackageManager;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.TrafficHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

/**
 * 定义交互点的方法
 */
public class TrafficModuleAction {
    /**
     * Tag for every DebugLog call in this class; RecLog.addLogBuffer receives only the message
     * text, so the ACTION_TRAFFIC prefix is what identifies an entry in that buffer.
     */
    public static final String TAG = "SettingFlow_action";

    /**
     * The result is fetched before building the message so the logged value is exactly the one
     * returned; later getters follow the same order.
     */
    public static boolean isShowOrderEntryForMyMain() {
        boolean result =
            TrafficJSModule.isShowOrderEntryForMyMain(TrafficContext.getAppContext());
        // Concatenating a boolean yields "true" or "false", e.g.
        // "ACTION_TRAFFIC_IS_SHOW_MOBILE_FLOW_ITEM: true".
        String text = "ACTION_TRAFFIC_IS_SHOW_MOBILE_FLOW_ITEM: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    /**
     * Availability here is whatever TrafficDataModule.isTrafficStatusValid reports; the wrapper
     * adds only logging.
     */
    public static boolean isMobileFlowAvailable() {
        boolean result =
            TrafficDataModule.isTrafficStatusValid(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_IS_MOBILE_FLOW_AVAILABLE: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static boolean isShowOrderEntryForPlayer() {
        // Same order as isShowOrderEntryForMyMain, but it asks the JS module about the player
        // entry instead.
        boolean result = TrafficJSModule.isShowOrderEntryForPlayer(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_IS_FLOW_AVAILABLE_PLAYER: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getDownloadToastOnAddVideoInMobile() {
        String result =
            TrafficTextModule.getDownloadToastOnAddVideoInMobile(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_ADD_VIDEO_IN_MOBILE: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getOperator() {
        // String concatenation turns a null result into the text "null", so logging does not throw
        // even if the module returns null.
        String result = TrafficDataModule.getOperator(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_OPERATOR: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getFakeId() {
        String result = TrafficDataModule.getFakeId(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_FAKEID: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getPlayerEntryUI() {
        String result = TrafficTextModule.getPlayerEntryUI(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_PLAYER_ENTRY_UI: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    /**
     * The int result is logged in decimal, e.g. a value of 2 gives
     * "ACTION_TRAFFIC_GET_PLAYER_VV_STAT: 2".
     */
    public static int getPlayerVVStat() {
        int result = TrafficDataModule.getPlayerVVStat(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_PLAYER_VV_STAT: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getPlayingToast() {
        String result = TrafficTextModule.getPlayingToast(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_PLAYING_TOAST: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getPlayErrorToast() {
        String result = TrafficTextModule.getPlayErrorToast(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_PLAY_ERROR_TOAST: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getPlayNotSupportToast() {
        String result = TrafficTextModule.getPlayNotSupportToast(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_PLAY_NOT_SUPPORT_TOAST: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getPlayNormalToast() {
        String result = TrafficTextModule.getPlayNormalToast(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_PLAY_NORMAL_TOAST: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    /**
     * Unlike most getters, this logs before delegating and leaves the result out of the message,
     * and TrafficHelper is called without a context.
     */
    public static boolean isShowSubscribePanel() {
        String text = "ACTION_TRAFFIC_SHOW_SUBSCRIBE_PANEL";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return TrafficHelper.isShowSubscribePanel();
    }

    public static boolean supportLivePlay() {
        boolean result = TrafficDataModule.supportLivePlay(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_SUPPORT_LIVE_PLAY: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    /**
     * The from value is passed through unchanged; neither it nor the returned JSON string appears
     * in the log.
     */
    public static String buildJsModuleData(String from) {
        String text = "ACTION_TRAFFIC_GENERATE_ORDER_PAGE_JSON";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return JsDataBuilder.buildJsModuleData(TrafficContext.getAppContext(), from);
    }

    public static boolean isCMCCLeftPercentZero() {
        // The check runs on the CMCCTrafficManager singleton rather than a static module method.
        boolean result =
            CMCCTrafficManager.getInstance().isCMCCLeftPercentZero(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_IS_CMCC_TRAFFIC_ZERO: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficParamsForPlayer() {
        String result = TrafficDataModule.getTrafficParamsForPlayer(TrafficContext.getAppContext());
        // The current operator is fetched a second time only for the log and appended after a
        // semicolon, giving "...PARAMS_FOR_PLAYER: <result>;<operator>"; it does not affect the
        // returned value.
        String text = "ACTION_TRAFFIC_GET_TRAFFIC_PARAMS_FOR_PLAYER: "+result+";"
            + TrafficOperatorUtil.getCurrentOperator(TrafficContext.getAppContext());
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficParams() {
        String result = TrafficDataModule.getTrafficParams(TrafficContext.getAppContext());
        // Same layout as the player variant: the result and the current operator are joined by ";"
        // in the message only.
        String text = "ACTION_TRAFFIC_GET_TRAFFIC_PARAMS: "+result+";"
            + TrafficOperatorUtil.getCurrentOperator(TrafficContext.getAppContext());
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getDeliverTrafficType() {
        String result = TrafficDataModule.getDeliverTrafficType(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_DELIVER_TRAFFIC_TYPE: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getDownloadToastOnAddSuccess(boolean isFreeFlow, boolean isConfirm) {
        // Both flags are forwarded in the same order, so the toast text is chosen by the text
        // module from the pair.
        String result = TrafficTextModule.getDownloadToastOnAddSuccess(
            TrafficContext.getAppContext(), isFreeFlow, isConfirm);
        String text = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_ADD_SUCCESS: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getDownloadToastOnWifiToCelluar() {
        String result =
            TrafficTextModule.getDownloadToastOnWifiToCelluar(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_WIFI_TO_CELLUAR: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    /**
     * Three direct-flow checks follow; each calls a different TrafficDataModule method, and the
     * log keys differ (this one ends in FOR_PLAYER, the next in FOR_DOWNLOAD).
     */
    public static boolean isDirectFlowValidActuallyForPlayer() {
        boolean result =
            TrafficDataModule.isDirectFlowValidActuallyForPlayer(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_PLAYER: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static boolean isDirectFlowValidActually() {
        boolean result =
            TrafficDataModule.isDirectFlowValidActually(TrafficContext.getAppContext());
        // The message says FOR_DOWNLOAD although the method name does not, so search the log by
        // this key when tracing this call.
        String text = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_DOWNLOAD: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static boolean isDirectFlowValid() {
        boolean result =
            TrafficDataModule.isDirectFlowValid(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficLeftInPercentageDescriptionForVR() {
        String result =
            TrafficTextModule.getTrafficLeftInPercentageDescriptionForVR(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_VR_PLAYER_DESCRIPTION: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static int getInitLoginPingbackValue() {
        int result = TrafficDataModule.getInitLoginPingbackValue(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_PINGBACK_ORDER_STATUS: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static boolean isShowFreeNetButton() {
        // The called method is isFullScreenShowFreeNetButtonView; the log key repeats that full
        // name, not this wrapper's shorter one.
        boolean result =
            TrafficSwitchModule.isFullScreenShowFreeNetButtonView(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_SWITCH_IS_FULL_SCREEN_SHOW_FREE_NET_BUTTON_VIEW: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static boolean isShowFreeNetData() {
        boolean result = TrafficSwitchModule.isShowFreeNetDataView(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_SWITCH_IS_SHOW_FREE_NET_DATA_VIEW: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficSwitchFlowPromotionTextUrl() {
        String result = TrafficSwitchModule.getTrafficSwitchFlowPromotionTextUrl(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMOTION_TEXT_URL: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getSwitchFlowPromotionImgUrl() {
        String result = TrafficSwitchModule.getSwitchFlowPromotionImgUrl(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMITION_IMG_URL: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficPlayerDescriptionABTest() {
        String result = TrafficSwitchModule.getTrafficPlayerDescriptionABTest(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_SWITCH_GET_PLAYER_DESC_AB_TEST: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficFlowUsageDialogText() {
        String result = TrafficTextModule.getTrafficFlowUsageDialogText(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_FLOW_USAGE_DIALOG_TEXT: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficFlowUsageStatus() {
        String result = TrafficTextModule.getTrafficFlowUsageStatus(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_FLOW_USAGE_STATUS_TEXT: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficLeftInPercentageDescriptionForPlayer() {
        String result = TrafficTextModule.getTrafficLeftInPercentageDescriptionForPlayer(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_LEFT_IN_PERCENTAGE_DESC_FOR_PLAYER_TEXT: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficLeftInPercentageDescriptionForB2C() {
        String result = TrafficTextModule.getTrafficLeftInPercentageDescriptionForB2C(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_LEFT_IN_PERCENTAGE_B2C: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficOrderPageUrlForPlayer(String from) {
        String result = TrafficJSModule.getTrafficOrderPageUrlForPlayer(TrafficContext.getAppContext(), from);
        String text = "ACTION_TRAFFIC_GET_ORDER_URL_FOR_PLAYER: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static String getTrafficOrderPageUrlForMyMain(String from) {
        String result = TrafficJSModule.getTrafficOrderPageUrlForMyMain(TrafficContext.getAppContext(), from);
        String text = "ACTION_TRAFFIC_ORDER_URL_FOR_MYMAIN: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    public static OperatorUtil.OPERATOR getCurrentOperatorFlowAvailable() {
        // Concatenating the enum into the message uses its string form; the enum value itself is
        // returned.
        OperatorUtil.OPERATOR result = TrafficOperatorUtil.getCurrentOperatorFlowAvailable(TrafficContext.getAppContext());
        String text = "ACTION_TRAFFIC_GET_CURRRENT_OPERATOR_FLOW_AVAILABLE: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    /**
     * Logs first and then returns the module's result directly; neither timeStamp nor the returned
     * string is logged.
     */
    public static String getFlowLog(String timeStamp) {
        String text = "ACTION_TRAFFIC_GET_FLOW_LOG";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return TrafficDataModule.getFlowLog(TrafficContext.getAppContext(), timeStamp);
    }

    public static String getLittleProgramId(String from) {
        // Reads the id straight from TrafficContext with no application context, and logs both the
        // id and the from value.
        String result = TrafficContext.getLittleProgramId(from);
        String text = "ACTION_TRAFFIC_GET_LITTLE_PROGRAM_ID: "+result+"; from:"+from;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }
    
    /**
     * Instance method; the Bundle goes to the text module as is, without the application context.
     */
    public String getJumpText(Bundle data) { 
        String result = TrafficTextModule.getJumpText(data);
        String text = "ACTION_TRAFFIC_GET_JUMP_TEXT: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }
    
    public Bundle startAppToast() {
        // The Bundle is placed in the message through its string form.
        Bundle result = TrafficTextModule.getStartAppToast();
        String text = "ACTION_TRAFFIC_START_APP_TOAST: "+result;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }
    
    public String getTfStatus(String from) {
        // The from value is logged after the status, separated by " ; from:".
        String result = TrafficDataModule.getTfStatus(from);
        String text = "ACTION_TRAFFIC_GET_TF_STATUS: "+result+" ; from:"+from;
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        return result;
    }

    // ================函数===========
    public static void initTrafficData() {
        String text = "ACTION_TRAFFIC_INIT_TRAFFIC_DATA";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        // Initialization is triggered with the literal "host" as its second argument.
        TrafficInitModule.initTrafficData(TrafficContext.getAppContext(), "host");
    }

    public static void parseTrafficMeal(String orderPageInfo) {
        String text = "ACTION_TRAFFIC_PARSE_ORDER_PAGE_RESULT";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        // The order page string is forwarded unchanged to JsResultParser, which does the parsing.
        JsResultParser.parseTrafficMeal(TrafficContext.getAppContext(), orderPageInfo);
    }

    public static void clearTrafficData() {
        String text = "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        // 清空联通包缓存数据
        UnicomPackageManager.getInstance().clearUnicomPackageCache(
            TrafficContext.getAppContext(), true, "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
        // 清空联通卡缓存数据
        UnicomCardManager.getInstance().clearUnicomCardCache(
            TrafficContext.getAppContext(), "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
        // 清空新联通卡缓存数据
        UnicomNewCardManager.getInstance().saveUnicomNewCardStatus(TrafficContext.getAppContext(), "",
            null);
    }

    /**
     * 请求剩余流量
     */
    public static void requestCMCCTrafficPercent() {
        String text = "ACTION_TRAFFIC_REQUEST_CMCC_TRAFFIC_PERCENT";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        // Despite the method name, this calls the same TrafficRequestMoudle.requestTrafficLeft as
        // requestTrafficLeft below; the only difference is the logging.
        TrafficRequestMoudle.requestTrafficLeft(TrafficContext.getAppContext());

    }

    public static void requestTrafficLeft() {
        // No log line is written here, so calls through this path leave no ACTION_TRAFFIC entry in
        // RecLog.
        TrafficRequestMoudle.requestTrafficLeft(TrafficContext.getAppContext());
    }

    public static void setShowFreeNetDataShowTime() {
        String text = "ACTION_TRAFFIC_SWITCH_SET_SHOW_FREE_NET_DATA_SHOW_TIME";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        // Delegates the store of the show time to the switch module; nothing is returned.
        TrafficSwitchModule.setShowFreeNetDataShowTime(TrafficContext.getAppContext());
    }

    public static boolean getOperatorOnIp() {
        String text = "ACTION_TRAFFIC_GET_OPERATOR_ON_IP";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        // The boolean returned by the request module is passed back but not included in the log.
        return TrafficRequestMoudle.getOperatorOnIp(TrafficContext.getAppContext());
    }

    public static void updateFlowWifiToMobileData() {
        String text = "ACTION_TRAFFIC_UPDATE_FLOW_WIFI_TO_MOBILE_DATA";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        // Logs first, then leaves the update to TrafficRequestMoudle with the application context.
        TrafficRequestMoudle.updateFlowWifiToMobileData(TrafficContext.getAppContext());
    }

    public static void getFlowUserIdAndStatusFromOrderPage() {
        // Shares its log key with requestOrderStatusFromOrderPage, but this version does not check
        // the network type and lacks the ":isMobile=" suffix.
        String text = "ACTION_TRAFFIC_GET_FLOW_USER_ID_AND_STATUS_RETURN_FROM_ORDER_PAGE";
        DebugLog.log(TAG, text);
        RecLog.addLogBuffer(text);
        OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext());
        // The operator is written only through DebugLog.i when debug logging is on; RecLog never
        // receives it.
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "operator: " + operator);
        }
        // Only the CHINA_TELECOM value triggers work; for any other operator the method ends after
        // logging.
        if (operator == OperatorUtil.OPERATOR.CHINA_TELECOM) {
            // Order status is requested first, then the traffic percentage, both with the
            // application context; the first call also passes 3.
            CTCCTrafficManager.getInstance().requestCTCCOrderStatus(TrafficContext.getAppContext(),
                3);
            CTCCTrafficManager.getInstance().requestCtccTrafficPercent(
                TrafficContext.getAppContext());
        }

    }

    public void requestOrderStatusFromOrderPage() {
    	// Evaluated before logging so the message records the network state, e.g. "...ORDER_PAGE:
    	// isMobile=false".
    	boolean isMobile = NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext());
    	String text = "ACTION_TRAFFIC_GET_FLOW_USER_ID_AND_STATUS_RETURN_FROM_ORDER_PAGE: isMobile="+isMobile;
    	DebugLog.log(TAG, text);
    	RecLog.addLogBuffer(text);
    	// Off a mobile network nothing is requested; the method returns right after logging.
    	if (!isMobile) {
			return;
		}
        OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext());
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "operator: " + operator);
        }
        // This branch repeats the same two requests as getFlowUserIdAndStatusFromOrderPage, in the
        // same order.
        if (operator == OperatorUtil.OPERATOR.CHINA_TELECOM) {
            CTCCTrafficManager.getInstance().requestCTCCOrderStatus(TrafficContext.getAppContext(),
                3);
            CTCCTrafficManager.getInstance().requestCtccTrafficPercent(
                TrafficContext.getAppContext());
        } else if (operator == OperatorUtil.OPERATOR.CHINA_MOBILE) {
            // TextUtils.isEmpty treats both null and "" as missing, so either case leads to
            // fetching a user id instead of the order status.
            String cmccPackageUserId = TrafficContext.getCmccPackageUserId();
            if (TextUtils.isEmpty(cmccPackageUserId)) {
                CMCCTrafficManager.getInstance().requestCMCCUserId(TrafficContext.getAppContext(),
                    3);
            } else {
                // With a stored id the order status is requested directly; note the id comes
                // before the context in this call.
                CMCCTrafficManager.getInstance().requestCMCCOrderStatusFromIqiyi(cmccPackageUserId,
                    TrafficContext.getAppContext());
            }
        } else if (operator == OperatorUtil.OPERATOR.CHINA_UNICOM) {
            // 根据卡类型判断订购关系
        	if (UnicomData.isUnicomCardValid()) {
        		// When the card check passes, this branch only writes a DebugLog line; no request
        		// is sent and RecLog gets nothing.
        		DebugLog.log(TAG, "联通圣卡套餐有效，不请求联通包订购关系[requestOrderStatusFromOrderPage]");
			} else if (UnicomData.isUnicomLnValid()) {
				// Reached only when the previous card check fails; again it just logs and sends no
				// request.
				DebugLog.log(TAG, "辽宁联通套餐有效，不请求联通包订购关系[requestOrderStatusFromOrderPage]");
			} else {
				// 获取UserId
				String userId = TrafficContext.getUnicomUserId();
				// Mirrors the CHINA_MOBILE branch: an empty or null id means the id is requested
				// first, otherwise the order status is queried with it; both calls pass 3.
				if (TextUtils.isEmpty(userId)) {
					// 如果UserId为空，则请求UserId
				    UnicomPackageManager.getInstance().requestUnicomPackageUserId(TrafficContext.getAppContext(), 3);
				} else {
					// 如果UserId不为空，则请求订购关系
				    UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(userId, TrafficContext.getAppContext(),
							3);
				}
			}
        }
    }

    // 通知流量计费回调函数
    public static void notifyTrafficLeft(Bundle bundle) {
        // Forwards the Bundle unchanged with no context and no logging.
        TrafficDataModule.notifyTrafficLeft(bundle);
    }
    
    public static boolean isTrafficLeft() {
        // Returns the module's answer directly; unlike the other getters it takes no context and
        // writes no log.
        return TrafficDataModule.isTrafficLeft();
    }
}
