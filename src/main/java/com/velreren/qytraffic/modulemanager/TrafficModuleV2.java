/*
 * Exposes the traffic functions as a single shared object reached through getInstance, with two
 * ways in that lead to the same static helpers. Typed overrides each call one helper with the
 * application context, write a message into the shared log field, send it to DebugLog and RecLog,
 * and return the helper's result. The generic entry points getDataFromModule and sendDataToModule
 * accept a TrafficExBean whose module id passes checkActionModule, then switch on its numeric
 * action code in getData or sendData. Most codes call the same helper as a typed method, reading
 * their arguments from the bean's sValue1, iValue1, iValue2 or mBundle fields. Codes with no case
 * go to the deprecated handlers, which log an error; on the query side they yield null.
 */
package com.velreren.qytraffic.modulemanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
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
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.TrafficHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

import org.velreren.annotation.module.SingletonMethod;
import org.velreren.context.utils.OperatorUtil;
import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.traffic.exbean.TrafficExBean;

/**
 * Beans that are not a TrafficExBean go to BasetrafficModule: getDataFromModule and
 * sendDataToModule pass them to the superclass untouched, and only TrafficExBean goes through this
 * class's own action switches.
 */
@org.velreren.annotation.module.Module(api = ITrafficApi.class, v2 = true, value = "traffic")
public class TrafficModuleV2 extends BasetrafficModule {
    /**
     * TAG_V1 marks log lines from the numeric-action path (getData, sendData and the deprecated
     * handlers). TAG_V2 marks most typed methods and the operator trace in
     * requestOrderStatusFromOrderPage, so the tag shows which entry style produced a line.
     */
    private static final String TAG_V1 = "SettingFlow_traffic.module.v1";
    private static final String TAG_V2 = "SettingFlow_traffic.module.v2";
    /**
     * volatile is required by the double-checked locking in getInstance: without it, a thread
     * reading the field outside the lock could see a reference before the constructor's writes are
     * visible.
     */
    private static volatile TrafficModuleV2 sInstance;
    /**
     * Holds the last message built by a typed method. Each typed method overwrites it before
     * logging, so it only describes the most recent call. clearTrafficData passes its caller tag
     * to the cache clears as a literal string, not through this field.
     */
    private String log = "";

    /**
     * Private, so getInstance is the only way to obtain an instance and all callers share the one
     * log field.
     */
    private TrafficModuleV2() {
    }

    @SingletonMethod(false)
    public static TrafficModuleV2 getInstance() {
        // The first null check skips the lock on every call after creation. The second one, inside
        // the lock, stops two threads that both saw null from each building an instance, so only
        // the first to enter constructs it.
        if (sInstance == null) {
            synchronized (TrafficModuleV2.class) {
                if (sInstance == null) {
                    sInstance = new TrafficModuleV2();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every typed method below follows the same order: call the helper, build the message from its
     * result, log it to DebugLog and RecLog, then return the same value. Logging happens before
     * returning, so a failing helper throws before anything is logged.
     */
    @Override
    public boolean isShowOrderEntryForMyMain() {
        boolean isShow =  TrafficJSModule.isShowOrderEntryForMyMain(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_IS_SHOW_MOBILE_FLOW_ITEM: " + isShow;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return isShow;
    }

    @Override
    public boolean isTrafficStatusValid() {
        boolean isValid = TrafficDataModule.isTrafficStatusValid(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_IS_MOBILE_FLOW_AVAILABLE: " +  isValid;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return isValid;
    }

    @Override
    public boolean isShowOrderEntryForPlayer() {
        boolean isShow = TrafficJSModule.isShowOrderEntryForPlayer(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_IS_FLOW_AVAILABLE_PLAYER: " + isShow;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return isShow;
    }

    /**
     * The log records the internal operator value as TrafficOperatorUtil returned it. The caller
     * gets the API enum produced by wrapOperator, so an operator outside the three mapped ones is
     * logged by its own name but returned as UNKNOWN.
     */
    @Override
    public OperatorUtil.OPERATOR getCurrentOperatorFlowAvailable() {
        com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getCurrentOperatorFlowAvailable(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_CURRRENT_OPERATOR_FLOW_AVAILABLE: " + operator;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return wrapOperator(operator);
    }

    /**
     * from is passed to the helper unchanged and is not part of the log message; only the
     * resulting url is logged.
     */
    @Override
    public String getTrafficOrderPageUrlForMyMain(String from) {
        String url = TrafficJSModule.getTrafficOrderPageUrlForMyMain(TrafficContext.getAppContext(), from);
        log = "ACTION_TRAFFIC_ORDER_URL_FOR_MYMAIN: " + url;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return url;
    }

    @Override
    public String getTrafficOrderPageUrlForPlayer(String from) {
        String url = TrafficJSModule.getTrafficOrderPageUrlForPlayer(TrafficContext.getAppContext(), from);
        log = "ACTION_TRAFFIC_GET_ORDER_URL_FOR_PLAYER: " + url;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return url;
    }

    /**
     * Unlike the value-returning methods above, the message here is fixed text logged before the
     * helper runs, so the returned flow log itself never reaches DebugLog or RecLog.
     */
    @Override
    public String getFlowLog(String from) {
        log = "ACTION_TRAFFIC_GET_FLOW_LOG";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return TrafficDataModule.getFlowLog(TrafficContext.getAppContext(), from);
    }

    @Override
    public String getTrafficLeftInPercentageDescriptionForPlayer() {
        String left = TrafficTextModule.getTrafficLeftInPercentageDescriptionForPlayer(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_LEFT_IN_PERCENTAGE_DESC_FOR_PLAYER_TEXT: " + left;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return left;
    }

    @Override
    public String getTrafficFlowUsageStatus() {
        String status = TrafficTextModule.getTrafficFlowUsageStatus(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_FLOW_USAGE_STATUS_TEXT: " + status;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return status;
    }

    @Override
    public String getTrafficFlowUsageDialogText() {
        String dialogText = TrafficTextModule.getTrafficFlowUsageDialogText(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_FLOW_USAGE_DIALOG_TEXT: " + dialogText;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return dialogText;
    }

    @Override
    public String getTrafficPlayerDescriptionABTest() {
        String descAB = TrafficSwitchModule.getTrafficPlayerDescriptionABTest(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_SWITCH_GET_PLAYER_DESC_AB_TEST: " + descAB;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return descAB;
    }

    @Override
    public String getSwitchFlowPromotionImgUrl() {
        String url = TrafficSwitchModule.getSwitchFlowPromotionImgUrl(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMITION_IMG_URL: " + url;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return url;
    }

    @Override
    public String getTrafficSwitchFlowPromotionTextUrl() {
        String url = TrafficSwitchModule.getTrafficSwitchFlowPromotionTextUrl(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMOTION_TEXT_URL: " + url;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return url;
    }

    @Override
    public boolean isShowFreeNetDataView() {
        boolean isShow = TrafficSwitchModule.isShowFreeNetDataView(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_SWITCH_IS_SHOW_FREE_NET_DATA_VIEW: " + isShow;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return isShow;
    }

    @Override
    public boolean isFullScreenShowFreeNetButtonView() {
        boolean isShow = TrafficSwitchModule.isFullScreenShowFreeNetButtonView(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_SWITCH_IS_FULL_SCREEN_SHOW_FREE_NET_BUTTON_VIEW: " + isShow;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return isShow;
    }

    /**
     * The int comes straight from TrafficDataModule; this class gives no meaning to particular
     * values and only logs and returns it.
     */
    @Override
    public int getInitLoginPingbackValue() {
        int value = TrafficDataModule.getInitLoginPingbackValue(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_PINGBACK_ORDER_STATUS: " + value;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return value;
    }

    @Override
    public String getTrafficLeftInPercentageDescriptionForB2C() {
        String leftB2C = TrafficTextModule.getTrafficLeftInPercentageDescriptionForB2C(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_LEFT_IN_PERCENTAGE_B2C: " + leftB2C;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return leftB2C;
    }

    @Override
    public String getTrafficLeftInPercentageDescriptionForVR() {
        String descVR = TrafficTextModule.getTrafficLeftInPercentageDescriptionForVR(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_VR_PLAYER_DESCRIPTION: " + descVR;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return descVR;
    }

    @Override
    public boolean isDirectFlowValid() {
        boolean valid = TrafficDataModule.isDirectFlowValid(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID: " + valid;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return valid;
    }

    @Override
    public boolean isDirectFlowValidActually() {
        boolean valid = TrafficDataModule.isDirectFlowValidActually(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_DOWNLOAD: " + valid;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return valid;
    }

    @Override
    public boolean isDirectFlowValidActuallyForPlayer() {
        boolean valid = TrafficDataModule.isDirectFlowValidActuallyForPlayer(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_PLAYER: " + valid;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return valid;
    }

    @Override
    public String getDownloadToastOnWifiToCelluar() {
        String toast = TrafficTextModule.getDownloadToastOnWifiToCelluar(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_WIFI_TO_CELLUAR: " + toast;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return toast;
    }

    /**
     * Both flags go through unchanged. The numeric action 1005 builds the same two booleans from
     * integer fields, so either path reaches the helper with the same arguments.
     */
    @Override
    public String getDownloadToastOnAddSuccess(boolean isPause, boolean isSingle) {
        String toast = TrafficTextModule.getDownloadToastOnAddSuccess(TrafficContext.getAppContext(), isPause, isSingle);
        log = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_ADD_SUCCESS: " + toast;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return toast;
    }

    @Override
    public String getDeliverTrafficType() {
        String type = TrafficDataModule.getDeliverTrafficType(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_DELIVER_TRAFFIC_TYPE: " + type;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return type;
    }

    @Override
    public String getTrafficParams() {
        String params = TrafficDataModule.getTrafficParams(TrafficContext.getAppContext());
        // The message joins the params and the current operator with a semicolon, but only params
        // is returned. The operator lookup exists only for the log line and runs on every call.
        log = "ACTION_TRAFFIC_GET_TRAFFIC_PARAMS: " + params + ";" + TrafficOperatorUtil.getCurrentOperator(TrafficContext.getAppContext());
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return params;
    }

    @Override
    public String getTrafficParamsForPlayer() {
        String params = TrafficDataModule.getTrafficParamsForPlayer(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_TRAFFIC_PARAMS_FOR_PLAYER: " + params + ";" + TrafficOperatorUtil.getCurrentOperator(TrafficContext.getAppContext());
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return params;
    }

    /**
     * Delegates to the CMCCTrafficManager singleton instead of a static module helper; the boolean
     * it returns is logged and passed back unchanged.
     */
    @Override
    public boolean isCMCCLeftPercentZero() {
        boolean isZero = CMCCTrafficManager.getInstance().isCMCCLeftPercentZero(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_IS_CMCC_TRAFFIC_ZERO: " + isZero;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return isZero;
    }

    /**
     * The built JSON is returned without being logged. Only the fixed action label goes to the
     * logs, as in getFlowLog, so the log size does not grow with the payload.
     */
    @Override
    public String buildJsModuleData(String from) {
        log = "ACTION_TRAFFIC_GENERATE_ORDER_PAGE_JSON";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return JsDataBuilder.buildJsModuleData(TrafficContext.getAppContext(), from);
    }

    @Override
    public boolean supportLivePlay() {
        boolean support =  TrafficDataModule.supportLivePlay(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_SUPPORT_LIVE_PLAY: " + support;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return support;
    }

    /**
     * TrafficHelper.isShowSubscribePanel takes no context, unlike most helpers here, and its
     * result is returned directly after the fixed label is logged.
     */
    @Override
    public boolean isShowSubscribePanel() {
        log = "ACTION_TRAFFIC_SHOW_SUBSCRIBE_PANEL";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return TrafficHelper.isShowSubscribePanel();
    }

    @Override
    public String getPlayNormalToast() {
        String normal = TrafficTextModule.getPlayNormalToast(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_PLAY_NORMAL_TOAST: " + normal;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return normal;
    }

    @Override
    public String getPlayNotSupportToast() {
        String notSupport = TrafficTextModule.getPlayNotSupportToast(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_PLAY_NOT_SUPPORT_TOAST: " + notSupport;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return notSupport;
    }

    @Override
    public String getPlayErrorToast() {
        String error = TrafficTextModule.getPlayErrorToast(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_PLAY_ERROR_TOAST: " + error;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return error;
    }

    @Override
    public String getPlayingToast() {
        String playing = TrafficTextModule.getPlayingToast(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_PLAYING_TOAST: " + playing;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return playing;
    }

    @Override
    public int getPlayerVVStat() {
        int stat = TrafficDataModule.getPlayerVVStat(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_PLAYER_VV_STAT: " + stat;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return stat;
    }

    @Override
    public String getPlayerEntryUI() {
        String ui = TrafficTextModule.getPlayerEntryUI(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_PLAYER_ENTRY_UI: " + ui;
        DebugLog.log(TAG_V1, log);
        RecLog.addLogBuffer(log);
        return ui;
    }

    @Override
    public String getDownloadToastOnAddVideoInMobile() {
        String toast = TrafficTextModule.getDownloadToastOnAddVideoInMobile(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_ADD_VIDEO_IN_MOBILE: " + toast;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return toast;
    }

    @Override
    public String getOperator() {
        String operator = TrafficDataModule.getOperator(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_OPERATOR: " + operator;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return operator;
    }

    @Override
    public String getFakeId() {
        String fakeId = TrafficDataModule.getFakeId(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_FAKEID: " + fakeId;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return fakeId;
    }

    /**
     * The id comes from TrafficContext rather than a module helper. The log shows both the id and
     * the from value, so a null from appears as the text "null" in the message.
     */
    @Override
    public String getLittleProgramId(String from) {
        String id = TrafficContext.getLittleProgramId(from);
        log = "ACTION_TRAFFIC_GET_LITTLE_PROGRAM_ID: " + id + "; from:" + from;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return id;
    }

    @Override
    public String getJumpText(Bundle bundle) {
        String text = TrafficTextModule.getJumpText(bundle);
        log = "ACTION_TRAFFIC_GET_JUMP_TEXT: " + text;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return text;
    }

    /**
     * A Bundle is concatenated into the message, so the log shows the Bundle's string form; a null
     * result logs as "null" and is still returned.
     */
    @Override
    public Bundle startAppToast() {
        Bundle bundle = TrafficTextModule.getStartAppToast();
        log = "ACTION_TRAFFIC_START_APP_TOAST: " + bundle;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return bundle;
    }

    /**
     * Like getLittleProgramId, the message records the caller's from value next to the result,
     * separated by " ; from:".
     */
    @Override
    public String getTfStatus(String from) {
        String status = TrafficDataModule.getTfStatus(from);
        log = "ACTION_TRAFFIC_GET_TF_STATUS: " + status + " ; from:" + from;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return status;
    }

    /**
     * No context is passed; TrafficDataModule.isTrafficLeft takes no arguments, and numeric action
     * 2031 uses the same call.
     */
    @Override
    public boolean isTrafficLeft() {
        boolean leftF = TrafficDataModule.isTrafficLeft();
        log = "ACTION_TRAFFIC_IS_TRAFFIC_LEFT:" + leftF;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        return leftF;
    }

    /**
     * Logs the network check result first, then does nothing more unless the device is on a mobile
     * network. On mobile, it asks the current operator's manager to refresh order state. The three
     * operator branches are exclusive, and any other operator value falls through with no request.
     */
    @Override
    public void requestOrderStatusFromOrderPage() {
        boolean isMobile = NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext());
        log = "ACTION_TRAFFIC_GET_FLOW_USER_ID_AND_STATUS_RETURN_FROM_ORDER_PAGE: isMobile=" + isMobile;
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        // Returning here skips the operator lookup too, so on a non-mobile network no manager is
        // touched. The numeric action 122 path has no such check.
        if(!isMobile) {
            return;
        }
        // getOperatorType is used here, while getCurrentOperatorFlowAvailable serves the operator
        // query methods; the two lookups are separate helpers and may differ.
        com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext());
        if (DebugLog.isDebug()) DebugLog.i(TAG_V2, "operator: " + operator);
        // The telecom branch sends two requests in order, order status first and then the traffic
        // percentage. The literal 3 is passed through as the managers take it.
        if (operator == com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR.CHINA_TELECOM) {
            CTCCTrafficManager.getInstance().requestCTCCOrderStatus(TrafficContext.getAppContext(), 3);
            CTCCTrafficManager.getInstance().requestCtccTrafficPercent(TrafficContext.getAppContext());
        } else if (operator == com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR.CHINA_MOBILE) {
            // TextUtils.isEmpty treats null and "" alike. With no stored user id, the first
            // request fetches one; with an id present, the order-status request goes out directly
            // using it.
            String userId = TrafficContext.getCmccPackageUserId();
            if (TextUtils.isEmpty(userId)) {
                CMCCTrafficManager.getInstance().requestCMCCUserId(TrafficContext.getAppContext(), 3);
            } else {
                CMCCTrafficManager.getInstance().requestCMCCOrderStatusFromIqiyi(userId, TrafficContext.getAppContext());
            }
        } else if (operator == com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR.CHINA_UNICOM) {
            // The two UnicomData validity checks are tested in order and take precedence over the
            // package request. If either returns true, the method only writes a debug line, and
            // the package user id is never read.
            if (UnicomData.isUnicomCardValid()) {
                DebugLog.log(TAG_V2, "联通圣卡套餐有效，不请求联通包订购关系[requestOrderStatusFromOrderPage]");
            } else if (UnicomData.isUnicomLnValid()) {
                DebugLog.log(TAG_V2, "辽宁联通套餐有效，不请求联通包订购关系[requestOrderStatusFromOrderPage]");
            } else {
                // Reached only when both validity checks are false. As in the mobile branch, a
                // missing id triggers a request for one, and a present id is used to request order
                // status. Both calls pass 3.
                String userId = TrafficContext.getUnicomUserId();
                if (TextUtils.isEmpty(userId)) {
                    UnicomPackageManager.getInstance().requestUnicomPackageUserId(TrafficContext.getAppContext(), 3);
                } else {
                    UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(userId, TrafficContext.getAppContext(), 3);
                }
            }
        }
    }

    @Override
    public void updateFlowWifiToMobileData() {
        log = "ACTION_TRAFFIC_UPDATE_FLOW_WIFI_TO_MOBILE_DATA";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        // The work is done entirely by TrafficRequestMoudle; this method adds only the log line
        // and the application context.
        TrafficRequestMoudle.updateFlowWifiToMobileData(TrafficContext.getAppContext());
    }

    @Override
    public void getOperatorOnIp() {
        log = "ACTION_TRAFFIC_GET_OPERATOR_ON_IP";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        // DeliverHelper is notified only when getOperatorOnIp returns true. When it returns false,
        // the method ends after the log line.
        if (TrafficRequestMoudle.getOperatorOnIp(TrafficContext.getAppContext())) {
            DeliverHelper.deliverGetOperatorOnIp(3);
        }
    }

    @Override
    public void setShowFreeNetDataShowTime() {
        log = "ACTION_TRAFFIC_SWITCH_SET_SHOW_FREE_NET_DATA_SHOW_TIME";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        TrafficSwitchModule.setShowFreeNetDataShowTime(TrafficContext.getAppContext());
    }

    /**
     * Despite the method name, this makes the same TrafficRequestMoudle.requestTrafficLeft call as
     * requestTrafficLeft and numeric actions 1006 and 2032. Only the log label differs.
     */
    @Override
    public void requestCMCCTrafficPercent() {
        log = "ACTION_TRAFFIC_REQUEST_CMCC_TRAFFIC_PERCENT";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        TrafficRequestMoudle.requestTrafficLeft(TrafficContext.getAppContext());
    }

    /**
     * Runs the same four steps, in the same order, as numeric action 1009: clear the package
     * cache, clear the card cache, save the new-card status, then notify DeliverHelper.
     */
    @Override
    public void clearTrafficData() {
        // The clears below receive the caller tag as a literal string, the same
        // "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA" string that the numeric action 1009 passes.
        log = "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        UnicomPackageManager.getInstance().clearUnicomPackageCache(TrafficContext.getAppContext(), true, "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
        UnicomCardManager.getInstance().clearUnicomCardCache(TrafficContext.getAppContext(), "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
        // The empty string and null go to saveUnicomNewCardStatus as given. This class does not
        // inspect what the manager then stores.
        UnicomNewCardManager.getInstance().saveUnicomNewCardStatus(TrafficContext.getAppContext(), "", null);
        // Called last, after the three cache updates above have returned.
        DeliverHelper.deliverClearUnicomPackageCacheRetry();
    }

    @Override
    public void parseTrafficMeal(String json) {
        log = "ACTION_TRAFFIC_PARSE_ORDER_PAGE_RESULT";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        JsResultParser.parseTrafficMeal(TrafficContext.getAppContext(), json);
    }

    @Override
    public void initTrafficData() {
        log = "ACTION_TRAFFIC_INIT_TRAFFIC_DATA";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        // The literal "host" is the source argument for every initialisation started from this
        // class; numeric action 1010 passes the same value.
        TrafficInitModule.initTrafficData(TrafficContext.getAppContext(), "host");
    }

    @Override
    public void notifyTrafficLeft(Bundle bundle) {
        log = "ACTION_TRAFFIC_NOTIFY_LEFT";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        // The caller's Bundle goes to TrafficDataModule as is. Neither this method nor action 2030
        // checks it for null.
        TrafficDataModule.notifyTrafficLeft(bundle);
    }

    @Override
    public void requestTrafficLeft() {
        log = "ACTION_TRAFFIC_REQUEST_LEFT";
        DebugLog.log(TAG_V2, log);
        RecLog.addLogBuffer(log);
        TrafficRequestMoudle.requestTrafficLeft(TrafficContext.getAppContext());
    }

    /**
     * Maps a query action code to a result, boxing booleans and ints into Boolean and Integer so
     * every branch fits in one Object. Each case logs under TAG_V1 and gives the same value as the
     * matching typed method. An unlisted code returns null through getDataForDeprecatedAction.
     */
    private Object getData(TrafficExBean data) {
        // Stays null only if the default branch's handler returns null; every listed case assigns
        // it.
        Object resId = null;
        // local message, the shared log field is left untouched by the V1 actions
        String log;
        switch (data.getAction()) {
            case 112:
                resId = TrafficJSModule.isShowOrderEntryForMyMain(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_IS_SHOW_MOBILE_FLOW_ITEM: " + resId;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                break;
            case 2031:
                resId = TrafficDataModule.isTrafficLeft();
                log = "ACTION_TRAFFIC_IS_TRAFFIC_LEFT:" + resId;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                break;
            case 113:
                resId = TrafficDataModule.isTrafficStatusValid(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_IS_MOBILE_FLOW_AVAILABLE: " + resId;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                break;
            case 115:
                resId = TrafficJSModule.isShowOrderEntryForPlayer(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_IS_FLOW_AVAILABLE_PLAYER: " + resId;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                break;
            case 116:
                // The raw operator is logged and then converted. For example, a CHINA_MOBILE
                // lookup logs that constant and returns OperatorUtil.OPERATOR.China_Mobile, as
                // getCurrentOperatorFlowAvailable does.
                com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getCurrentOperatorFlowAvailable(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_CURRRENT_OPERATOR_FLOW_AVAILABLE: " + operator;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = wrapOperator(operator);
                break;
            case 117:
                // url is declared in this case and reused by case 172. That works because one
                // switch body is one scope, and case 172 assigns it before reading it.
                String url = TrafficJSModule.getTrafficOrderPageUrlForMyMain(TrafficContext.getAppContext(), data.sValue1);
                log = "ACTION_TRAFFIC_ORDER_URL_FOR_MYMAIN: " + url;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = url;
                break;
            case 172:
                url = TrafficJSModule.getTrafficOrderPageUrlForPlayer(TrafficContext.getAppContext(), data.sValue1);
                log = "ACTION_TRAFFIC_GET_ORDER_URL_FOR_PLAYER: " + url;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = url;
                break;
            case 126:
                log = "ACTION_TRAFFIC_GET_FLOW_LOG";
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                // sValue1 plays the from argument here and in cases 117, 172, 1012, 2026 and 2029;
                // the bean carries no other string argument for these actions.
                resId = TrafficDataModule.getFlowLog(TrafficContext.getAppContext(), data.sValue1);
                break;
            case 129:
                String desc = TrafficTextModule.getTrafficLeftInPercentageDescriptionForPlayer(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_LEFT_IN_PERCENTAGE_DESC_FOR_PLAYER_TEXT: " + desc;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = desc;
                break;
            case 133:
                String status = TrafficTextModule.getTrafficFlowUsageStatus(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_FLOW_USAGE_STATUS_TEXT: " + status;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = status;
                break;
            case 134:
                String dialog = TrafficTextModule.getTrafficFlowUsageDialogText(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_FLOW_USAGE_DIALOG_TEXT: " + dialog;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = dialog;
                break;
            case 135:
                String test = TrafficSwitchModule.getTrafficPlayerDescriptionABTest(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_SWITCH_GET_PLAYER_DESC_AB_TEST: " + test ;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = test;
                break;
            case 141:
                String imgUrl = TrafficSwitchModule.getSwitchFlowPromotionImgUrl(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMITION_IMG_URL: " + imgUrl;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = imgUrl;
                break;
            case 143:
                String textUrl = TrafficSwitchModule.getTrafficSwitchFlowPromotionTextUrl(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_SWITCH_GET_FLOW_PROMOTION_TEXT_URL: " + textUrl;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = textUrl;
                break;
            case 152:
                boolean isShow = TrafficSwitchModule.isShowFreeNetDataView(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_SWITCH_IS_SHOW_FREE_NET_DATA_VIEW: " + isShow;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = isShow;
                break;
            case 153:
                boolean fullScreen = TrafficSwitchModule.isFullScreenShowFreeNetButtonView(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_SWITCH_IS_FULL_SCREEN_SHOW_FREE_NET_BUTTON_VIEW: " + fullScreen;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = fullScreen;
                break;
            case 1007:
                String type = TrafficDataModule.getDeliverTrafficType(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_DELIVER_TRAFFIC_TYPE: " + type;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = type;
                break;
            case 1008:
                String params = TrafficDataModule.getTrafficParams(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_TRAFFIC_PARAMS: " + params + ";" + TrafficOperatorUtil.getCurrentOperator(TrafficContext.getAppContext());
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = params;
                break;
            case 1013:
                boolean isZero = CMCCTrafficManager.getInstance().isCMCCLeftPercentZero(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_IS_CMCC_TRAFFIC_ZERO: " + isZero;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = isZero;
                break;
            case 1012:
                log = "ACTION_TRAFFIC_GENERATE_ORDER_PAGE_JSON";
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = JsDataBuilder.buildJsModuleData(TrafficContext.getAppContext(), data.sValue1);
                break;
            case 1014:
                boolean support = TrafficDataModule.supportLivePlay(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_SUPPORT_LIVE_PLAY: " + support;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = support;
                break;
            case 1001:
                boolean valid = TrafficDataModule.isDirectFlowValid(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID: " + valid;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = valid;
                break;
            case 1002:
                boolean dvalid = TrafficDataModule.isDirectFlowValidActually(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_DOWNLOAD: " + dvalid;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = dvalid;
                break;
            case 1003:
                boolean pvalid = TrafficDataModule.isDirectFlowValidActuallyForPlayer(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_IS_DIRECT_FLOW_VALID_ACTUALLY_FOR_PLAYER: " + pvalid;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = pvalid;
                break;
            case 1004:
                String toast = TrafficTextModule.getDownloadToastOnWifiToCelluar(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_WIFI_TO_CELLUAR: " + toast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = toast;
                break;
            case 1005:
                // Each flag is true only when its integer field is exactly 1. For example, iValue1
                // = 1 and iValue2 = 2 give isPause true and isSingle false, because 2 does not
                // count as true.
                String wToast = TrafficTextModule.getDownloadToastOnAddSuccess(TrafficContext.getAppContext(), data.iValue1 == 1, data.iValue2 == 1);
                log = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_ADD_SUCCESS: " + wToast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = wToast;
                break;
            case 2023:
                String tipToast = TrafficTextModule.getDownloadToastOnAddVideoInMobile(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_DOWNLOAD_TOAST_ON_ADD_VIDEO_IN_MOBILE: " + tipToast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = tipToast;
                break;
            case 1015:
                log = "ACTION_TRAFFIC_SHOW_SUBSCRIBE_PANEL";
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = TrafficHelper.isShowSubscribePanel();
                break;
            case 1016:
                String normalToast = TrafficTextModule.getPlayNormalToast(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_PLAY_NORMAL_TOAST: " + normalToast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = normalToast;
                break;
            case 1017:
                String notSupportToast = TrafficTextModule.getPlayNotSupportToast(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_PLAY_NOT_SUPPORT_TOAST: " + notSupportToast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = notSupportToast;
                break;
            case 1018:
                String errorToast = TrafficTextModule.getPlayErrorToast(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_PLAY_ERROR_TOAST: " + errorToast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = errorToast;
                break;
            case 1019:
                String playingToast = TrafficTextModule.getPlayingToast(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_PLAYING_TOAST: " + playingToast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = playingToast;
                break;
            case 2020:
                int stat = TrafficDataModule.getPlayerVVStat(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_PLAYER_VV_STAT: " + stat;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = stat;
                break;
            case 2021:
                String entryUI = TrafficTextModule.getPlayerEntryUI(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_PLAYER_ENTRY_UI: " + entryUI;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = entryUI;
                break;
            case 2022:
                String playerParams = TrafficDataModule.getTrafficParamsForPlayer(TrafficContext.getAppContext());
                // Same message format as getTrafficParamsForPlayer: params, a semicolon, then the
                // current operator; only params becomes the result.
                log = "ACTION_TRAFFIC_GET_TRAFFIC_PARAMS_FOR_PLAYER: " + playerParams + ";" + TrafficOperatorUtil.getCurrentOperator(TrafficContext.getAppContext());
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = playerParams;
                break;
            case 2024:
                String operatorStr = TrafficDataModule.getOperator(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_OPERATOR: " + operatorStr;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = operatorStr;
                break;
            case 157:
                int initLoginValue = TrafficDataModule.getInitLoginPingbackValue(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_PINGBACK_ORDER_STATUS: " + initLoginValue;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = initLoginValue;
                break;
            case 158:
                String b2cDesc = TrafficTextModule.getTrafficLeftInPercentageDescriptionForB2C(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_LEFT_IN_PERCENTAGE_B2C: " + b2cDesc;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = b2cDesc;
                break;
            case 159:
                String vrPlayerDesc = TrafficTextModule.getTrafficLeftInPercentageDescriptionForVR(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_VR_PLAYER_DESCRIPTION: " + vrPlayerDesc;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = vrPlayerDesc;
                break;
            case 2025:
                String fakeId = TrafficDataModule.getFakeId(TrafficContext.getAppContext());
                log = "ACTION_TRAFFIC_GET_FAKEID: " + fakeId;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = fakeId;
                break;
            case 2026:
                String programId = TrafficContext.getLittleProgramId(data.sValue1);
                log = "ACTION_TRAFFIC_GET_LITTLE_PROGRAM_ID: " + programId + "; from:" + data.sValue1;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = programId;
                break;
            case 2027:
                // mBundle is passed to getJumpText unchanged, as getJumpText(Bundle) does with its
                // argument.
                String jumpToast = TrafficTextModule.getJumpText(data.mBundle);
                log = "ACTION_TRAFFIC_GET_JUMP_TEXT: " + jumpToast;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = jumpToast;
                break;
            case 2028:
                Bundle bundle = TrafficTextModule.getStartAppToast();
                log = "ACTION_TRAFFIC_START_APP_TOAST: " + bundle;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = bundle;
                break;
            case 2029:
                String tfStatus = TrafficDataModule.getTfStatus(data.sValue1);
                log = "ACTION_TRAFFIC_GET_TF_STATUS: " + tfStatus + " ; from:" + data.sValue1;
                DebugLog.log(TAG_V1, log);
                RecLog.addLogBuffer(log);
                resId = tfStatus;
                break;
            // Unlike the listed cases, the message goes only to RecLog here. The deprecated
            // handler then writes its own error line to DebugLog.
            default:
                log = "getDataForDeprecatedAction: " + data.getAction();
                RecLog.addLogBuffer(log);
                resId = getDataForDeprecatedAction(data);
                break;
        }
        // Returned as Object; getDataFromModule casts it to the caller's type parameter without
        // checking.
        return resId;
    }

    /**
     * Handles command actions that return nothing, with the same split as getData: a listed code
     * logs under TAG_V1 and runs its command, and any other code goes to
     * sendDataForDeprecatedAction. Messages here are literals, so neither the shared log field nor
     * a local is used.
     */
    private <V> void sendData(TrafficExBean data, Callback<V> callback) {
        switch (data.getAction()) {
            case 122:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_GET_FLOW_USER_ID_AND_STATUS_RETURN_FROM_ORDER_PAGE");
                RecLog.addLogBuffer("ACTION_TRAFFIC_GET_FLOW_USER_ID_AND_STATUS_RETURN_FROM_ORDER_PAGE");
                // Unlike requestOrderStatusFromOrderPage, this path does not check for a mobile
                // network and reacts only to the telecom operator. Other operators log the trace
                // and stop.
                com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext());
                if (DebugLog.isDebug()) DebugLog.i(TAG_V1, "operator: " + operator);
                if (operator == com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR.CHINA_TELECOM) {
                    CTCCTrafficManager.getInstance().requestCTCCOrderStatus(TrafficContext.getAppContext(), 3);
                    CTCCTrafficManager.getInstance().requestCtccTrafficPercent(TrafficContext.getAppContext());
                }
                break;
            case 123:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_UPDATE_FLOW_WIFI_TO_MOBILE_DATA");
                RecLog.addLogBuffer("ACTION_TRAFFIC_UPDATE_FLOW_WIFI_TO_MOBILE_DATA");
                TrafficRequestMoudle.updateFlowWifiToMobileData(TrafficContext.getAppContext());
                break;
            case 124:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_GET_OPERATOR_ON_IP");
                RecLog.addLogBuffer("ACTION_TRAFFIC_GET_OPERATOR_ON_IP");
                if (TrafficRequestMoudle.getOperatorOnIp(TrafficContext.getAppContext())) {
                    DeliverHelper.deliverGetOperatorOnIp(3);
                }
                break;
            case 156:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_SWITCH_SET_SHOW_FREE_NET_DATA_SHOW_TIME");
                RecLog.addLogBuffer("ACTION_TRAFFIC_SWITCH_SET_SHOW_FREE_NET_DATA_SHOW_TIME");
                TrafficSwitchModule.setShowFreeNetDataShowTime(TrafficContext.getAppContext());
                break;
            case 1006:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_REQUEST_CMCC_TRAFFIC_PERCENT");
                RecLog.addLogBuffer("ACTION_TRAFFIC_REQUEST_CMCC_TRAFFIC_PERCENT");
                TrafficRequestMoudle.requestTrafficLeft(TrafficContext.getAppContext());
                break;
            // Same sequence and tag strings as clearTrafficData, so both entry styles clear the
            // same caches in the same order.
            case 1009:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
                RecLog.addLogBuffer("ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
                UnicomPackageManager.getInstance().clearUnicomPackageCache(TrafficContext.getAppContext(), true, "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
                UnicomCardManager.getInstance().clearUnicomCardCache(TrafficContext.getAppContext(), "ACTION_TRAFFIC_CLEAR_TRAFFIC_DATA");
                UnicomNewCardManager.getInstance().saveUnicomNewCardStatus(TrafficContext.getAppContext(), "", null);
                DeliverHelper.deliverClearUnicomPackageCacheRetry();
                break;
            case 1011:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_PARSE_ORDER_PAGE_RESULT");
                RecLog.addLogBuffer("ACTION_TRAFFIC_PARSE_ORDER_PAGE_RESULT");
                // sValue1 carries the JSON that the typed parseTrafficMeal receives as its json
                // parameter.
                JsResultParser.parseTrafficMeal(TrafficContext.getAppContext(), data.sValue1);
                break;
            case 1010:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_INIT_TRAFFIC_DATA");
                RecLog.addLogBuffer("ACTION_TRAFFIC_INIT_TRAFFIC_DATA");
                TrafficInitModule.initTrafficData(TrafficContext.getAppContext(), "host");
                break;
            case 2030:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_NOTIFY_LEFT");
                RecLog.addLogBuffer("ACTION_TRAFFIC_NOTIFY_LEFT");
                TrafficDataModule.notifyTrafficLeft(data.mBundle);
                break;
            case 2032:
                DebugLog.log(TAG_V1, "ACTION_TRAFFIC_REQUEST_LEFT");
                RecLog.addLogBuffer("ACTION_TRAFFIC_REQUEST_LEFT");
                TrafficRequestMoudle.requestTrafficLeft(TrafficContext.getAppContext());
                break;
            // The RecLog entry names the unhandled code; the handler then logs an error under
            // TAG_V1 and nothing else happens.
            default:
                RecLog.addLogBuffer("sendDataForDeprecatedAction: " + data.getAction());
                sendDataForDeprecatedAction(data);
                break;
        }
    }

    /**
     * A null bean is reported with a warning text instead of its action. The sendData switch has
     * already called getAction on the bean, though, so a bean that reaches this handler from there
     * is non-null.
     */
    private void sendDataForDeprecatedAction(TrafficExBean data) {
        DebugLog.e(TAG_V1, "sendDataForDeprecatedAction action:" + (data != null ? data.getAction() : "Warn: bean is Null"));
    }

    /**
     * Always returns null, which is what getData hands back for any action it does not list.
     */
    private Object getDataForDeprecatedAction(TrafficExBean data) {
        DebugLog.e(TAG_V1, "getDataForDeprecatedAction action:" + (data != null ? data.getAction() : "Warn: bean is Null"));
        return null;
    }

    /**
     * Returns a query result for a TrafficExBean whose module id passes checkActionModule. A
     * failed check, or any exception thrown inside getData, yields null. Other bean types go to
     * the superclass.
     */
    @Override
    public <V> V getDataFromModule(ModuleBean data) {
        if (data instanceof TrafficExBean) {
            try {
                if (checkActionModule((TrafficExBean) data)) {
                    // The cast to V is unchecked and erased at runtime, so a type mismatch
                    // surfaces at the caller. For example, action 2020 yields an Integer, and a
                    // caller assigning it to a String gets a ClassCastException outside this try.
                    return (V) getData((TrafficExBean) data);
                }
            } catch (Exception e) {
                // The exception is printed and swallowed; execution continues to the return below,
                // so the caller sees null and no exception.
                ExceptionUtils.printStackTrace(e);
            }
            return null;
        } else {
            return super.getDataFromModule(data);
        }
    }

    /**
     * Runs a command for a TrafficExBean whose module id passes checkActionModule. On a failed
     * check the callback's onFail gets null. The whole body sits in one try, so an exception,
     * including one thrown while calling onFail on a null callback, is printed and not rethrown.
     */
    @Override
    public <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        try {
            if (data instanceof TrafficExBean) {
                if (checkActionModule((TrafficExBean) data)) {
                    // callback is passed on, but sendData completes each listed action without
                    // calling it.
                    sendData((TrafficExBean) data, callback);
                } else {
                    callback.onFail(null);
                    checkEvent((TrafficExBean)data);
                }
            } else {
                super.sendDataToModule(data, callback);
            }
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    private boolean checkActionModule(TrafficExBean data) {
        // The null test comes first, so a null bean returns false without calling getModule. Only
        // a module id exactly equal to 67108864 lets an action through.
        return data != null && (data.getModule() == 67108864);
    }

    private boolean checkEvent(TrafficExBean data) {
        // Same shape as checkActionModule but compares against 12582912; null gives false.
        return data != null && (data.getModule() == 12582912);
    }

    /**
     * Converts the internal operator enum to the API's enum by identity comparison, which also
     * handles null. Any value other than the three mapped constants, null included, becomes
     * UNKNOWN; for example, CHINA_TELECOM returns China_Telecom.
     */
    public static OperatorUtil.OPERATOR wrapOperator(com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR operator) {
        // UNKNOWN is the starting value and stays unless one of the three comparisons below
        // matches.
        OperatorUtil.OPERATOR org = OperatorUtil.OPERATOR.UNKNOWN;
        if (operator == com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR.CHINA_MOBILE) {
            org = OperatorUtil.OPERATOR.China_Mobile;
        } else if (operator == com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR.CHINA_TELECOM) {
            org = OperatorUtil.OPERATOR.China_Telecom;
        } else if (operator == com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR.CHINA_UNICOM) {
            org = OperatorUtil.OPERATOR.China_Unicom;
        }
        return org;

    }
}
