/*
 * Decides when to ask the server which carrier the current mobile network belongs to, stores the
 * returned carrier id, and then starts the matching carrier manager's user-id, order-status or
 * traffic-left requests. Three methods send the same operator request: one at launch, one on an IP
 * or SIM change, and one on a Wi-Fi-to-mobile switch. All three share one in-flight flag, so only
 * one request is outstanding at a time, and two timestamps limit how often the later two repeat.
 * After a launch response, getUserIdOnLaunch runs; after the other two succeed, checkSimState
 * runs, which either starts carrier checks limited by a per-carrier interval or clears every
 * carrier cache when the SIM is unusable. The shared state is read and written through static
 * synchronized accessors because a Timer task touches it from its own thread.
 */
package com.velreren.qytraffic.module;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.data.UnicomData;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCSManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomLnManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomNewCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomPackageManager;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.RequestPolicy;
import com.velreren.qytraffic.utils.SimIntervalHelper;
import com.velreren.qytraffic.utils.TrafficHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免流相关请求模块：启动、SIM卡状态变化、切网时请求运营商接口及各运营商订购关系
 */
public class TrafficRequestMoudle extends ITag {
    private static final String TAG = "SettingFlow_request";
    /**
     * True while a delayed Wi-Fi-to-mobile operator request is scheduled, so
     * updateFlowWifiToMobileData never stacks a second Timer.
     */
    private static boolean isGetOperatorTimerRunning = false;
    /**
     * Set through trySetOperatorAPIRunning and cleared only inside the success and failure
     * callbacks of the three operator request methods; while true, all three return false without
     * sending anything.
     */
    private static boolean isOperatorAPIRunning = false;
    
    /**
     * Written in both callbacks of getOperatorOnIpForWifiToMobile; the initial 0 means no request
     * yet, which makes updateFlowWifiToMobileData skip its interval check and request at once.
     */
    private static long updateFlowWifiToMobileDataTimeStamp = 0L;//切网请求运营商接口的时间戳
    /**
     * Written in both callbacks of getOperatorOnIp, so a failed request also starts the window in
     * which getOperatorOnIp refuses to send again.
     */
    private static long simChangeTimeStamp = 0L;//SIM卡切换的时间戳
    
    /**
     * All accessors lock the class monitor, the same lock trySetOperatorAPIRunning uses, so flag
     * reads and writes never interleave with its check-and-set.
     */
    private static synchronized void setUpdateFlowWifiToMobileDataTimeStamp(long value) {
        updateFlowWifiToMobileDataTimeStamp = value;
    }
    
    private static synchronized long getUpdateFlowWifiToMobileDataTimeStamp() {
        return updateFlowWifiToMobileDataTimeStamp;
    }
    
    private static synchronized void setSimChangeTimeStamp(long value) {
        simChangeTimeStamp = value;
    }
    
    private static synchronized long getSimChangeTimeStamp() {
        return simChangeTimeStamp;
    }
    
    private static synchronized void setGetOperatorTimerRunning(boolean isRunning) {
        isGetOperatorTimerRunning = isRunning;
    }
    
    private static synchronized boolean isGetOperatorTimerRunning() {
        return isGetOperatorTimerRunning;
    }
    
    private static synchronized void setOperatorAPIRunning(boolean isRunning) {
        isOperatorAPIRunning = isRunning;
    }
    
    private static synchronized boolean isOperatorAPIRunning() {
        return isOperatorAPIRunning;
    }
    
    /**
     * Atomic check-and-set. Callers first test isOperatorAPIRunning for a cheap early exit, but
     * two threads could both pass that test; only the one that gets true here goes on to send the
     * request.
     */
    private static synchronized boolean trySetOperatorAPIRunning() {
        if (isOperatorAPIRunning) {
            return false;
        }
        isOperatorAPIRunning = true;
        return true;
    }
    
    /**
     * Runs after the launch operator request finishes, whether it succeeded or failed, and only on
     * a mobile network. For China Unicom the card plan takes precedence over the Liaoning plan,
     * which takes precedence over the package; when shouldRequestUserId declines, a keep event is
     * delivered instead of a request. The value 1 passed to the managers is the launch source
     * code.
     */
    private static void getUserIdOnLaunch(Context context, final String from) {
        if (null == context) {
            return;
        }
        DebugLog.log(TAG, "getUserIdOnLaunch>>>>>>");
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            return;
        }
        OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        switch (operator) {
            case CHINA_UNICOM:
                if (UnicomData.isUnicomCardValid()) {
                    DebugLog.log(TAG, "启动app，联通圣卡套餐有效，请求伪码验证订购关系");
                    // The card branch asks the package manager whether a user id is needed but
                    // then requests the id from the card manager.
                    if (UnicomPackageManager.getInstance().shouldRequestUserId(context, 1)) {
                        UnicomCardManager.getInstance().requestUnicomCardUserId(context, 1);
                    } else {
                        DeliverHelper.deliverCuccKeep("1");
                    }
                } else if (UnicomData.isUnicomLnValid()) {
                    DebugLog.log(TAG, "启动app，辽宁联通套餐有效，请求伪码验证订购关系");
                    UnicomLnManager.getInstance().requestUnicomLnOrderStatusFromIqiyi(context);
                } else {
                    DebugLog.log(TAG, "启动app，请求联通包伪码验证订购关系");
                    if (UnicomPackageManager.getInstance().shouldRequestUserId(context, 1)) {
                        UnicomPackageManager.getInstance().requestUnicomPackageUserId(context, 1);
                    } else {
                        DeliverHelper.deliverCuccKeep("1");
                    }
                }
                break;
            
            case CHINA_TELECOM:
                // Telecom has no user-id step at launch: order status and remaining traffic are
                // requested directly.
                CTCCTrafficManager.getInstance().requestCTCCOrderStatus(context, 1);
                CTCCTrafficManager.getInstance().requestCtccTrafficPercent(context);
                break;
            
            case CHINA_MOBILE:
                // Mobile is the only branch that forwards the launch caller, mapped to a numeric
                // source by getFromTypeLaunch.
                CMCCTrafficManager.getInstance().requestCMCCUserId(context, getFromTypeLaunch(from));
                break;
            
            default:
                break;
        }
    }

    // 启动来源对应的请求类型
    private static int getFromTypeLaunch(String from) {
        // Calling equals on the literal keeps a null from safe of exceptions: "MainActivity" gives
        // 5, "host" 6, "application" 1, and anything else, null included, gives 4.
        if ("MainActivity".equals(from)) {
            return 5;
        } else if ("host".equals(from)) {
            return 6;
        } else if ("application".equals(from)) {
            return 1;
        }
        return 4;
    }
    
    /**
     * 开机时获取三家活动接口的状态
     */
    public static void getStatusOnLaunch(Context context) {
        if (null == context) {
            return;
        }
        boolean hasRequestUnicomPackage = false;
        boolean hasRequestCMCC = false;
        boolean hasRequestCtcc = false;
        
        OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        DebugLog.log(TAG, "getStatusOnLaunch>>>>>> operator:" + operator);
        switch (operator) {
            case CHINA_UNICOM:
                if (UnicomData.isUnicomCardValid()) {
                    DebugLog.log(TAG, "联通圣卡套餐有效，不请求联通包订购关系[getStatusOnLaunch]");
                } else if (UnicomData.isUnicomLnValid()) {
                    DebugLog.log(TAG, "辽宁联通套餐有效，不请求联通包订购关系[getStatusOnLaunch]");
                } else {
                    UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(
                            TrafficContext.getUnicomUserId(), context, 1);
                }
                // The flag is set even when the card or Liaoning plan is valid and no request was
                // made, so the Wi-Fi pass also leaves the Unicom package alone in that case.
                hasRequestUnicomPackage = true;
                break;
            
            case CHINA_TELECOM:
                CTCCTrafficManager.getInstance().requestCTCCOrderStatus(context, 1);
                CTCCTrafficManager.getInstance().requestCtccTrafficPercent(context);
                hasRequestCtcc = true;
                break;
            
            case CHINA_MOBILE:
                CMCCTrafficManager.getInstance().requestCMCCOrderStatusFromIqiyi(
                        TrafficContext.getCmccPackageUserId(), context);
                hasRequestCMCC = true;
                break;
            
            default:
                break;
        }
        // WIFI条件下，补请求上面未请求过的运营商
        if (NetWorkTypeUtilsWrapper.isWifiNetwork(context)) {
            if (hasRequestUnicomPackage == false
                    && !TextUtils.isEmpty(TrafficContext.getUnicomUserId())) {
                DebugLog.log(TAG, "requestUnicomPackageOrderStatusFromIqiyi in wifi");
                UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(
                        TrafficContext.getUnicomUserId(), context, 1);
            }
            if (hasRequestCMCC == false
                    && !TextUtils.isEmpty(TrafficContext.getCmccPackageUserId())) {
                DebugLog.log(TAG, "requestCMCCOrderStatusFromIqiyi in wifi");
                CMCCTrafficManager.getInstance().requestCMCCOrderStatusFromIqiyi(
                        TrafficContext.getCmccPackageUserId(), context);
            }
            // Telecom needs no cached user id here, so its traffic percent is requested whenever
            // it was not already requested above.
            if (hasRequestCtcc == false) {
                CTCCTrafficManager.getInstance().requestCtccTrafficPercent(context);
            }
        }
    }
    
    /**
     * 根据SIM卡状态请求订购关系接口或清除缓存
     */
    private static void checkSimState(Context context, String from) {
        // Called only from the success callbacks of getOperatorOnIp and
        // getOperatorOnIpForWifiToMobile; from decides whether the Unicom and Mobile requests
        // carry source 7 (Wi-Fi switch) or 2.
        if (null == context) return;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no TelephonyManager the state stays UNKNOWN, which lands in the clear-all branch
        // below.
        int state = TelephonyManager.SIM_STATE_UNKNOWN;
        if (tm != null) {
            state = tm.getSimState();
        }
        
        DebugLog.log(TAG, "checkSimState state:", state);
        switch (state) {
            case TelephonyManager.SIM_STATE_READY:
                DebugLog.log(TAG, "SIM_STATE_READY");
                // A ready SIM on Wi-Fi triggers nothing, not even the interval bookkeeping of the
                // per-carrier checks.
                if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
                    break;
                }
                OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
                switch (operator) {
                    case CHINA_UNICOM:
                        // Must equal exactly the string getOperatorOnIpForWifiToMobile passes;
                        // getSimChangeFromType repeats the same mapping for Mobile.
                        final String getOperatorOnIpWithoutLimit_wifiToMobile = "getOperatorOnIpWithoutLimit_wifiToMobile";
                        boolean isWifiChange = getOperatorOnIpWithoutLimit_wifiToMobile.equals(from);
                        int unicomFrom = 2;
                        if (isWifiChange) {
                            unicomFrom = 7;
                        }
                        checkSimStateReadyCUCC(context, unicomFrom);
                        break;
                    
                    case CHINA_TELECOM:
                        checkSimStateReadyCTCC(context);
                        break;
                    
                    case CHINA_MOBILE:
                        checkSimStateReadyCMCC(context, from);
                        break;

                    default:
                        break;
                }
                break;
            
            // Every unusable state listed here clears each carrier cache and notifies listeners;
            // states not listed, such as NOT_READY, reach default and keep the caches.
            case TelephonyManager.SIM_STATE_UNKNOWN:
                /* fall through */
            case TelephonyManager.SIM_STATE_ABSENT:
                /* fall through */
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                /* fall through */
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                /* fall through */
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                DebugLog.log(TAG, "sim invalid, clear all operator's flow cache.");
                clearAllOperatorFlowCache(context, "simInvalid#" + state);
                DeliverHelper.deliverClearAllCache();
                break;

            default:
                break;
        }
        // Logged for every state, including READY and unlisted ones.
        RecLog.addLogBuffer("checkSimState: " + showSimState(state));
    }

    /**
     * A saved time of -1 means no request yet. Otherwise the interval is in minutes, so 30 gives
     * 30*60*1000 = 1,800,000 ms; Math.abs also skips when the saved time lies up to that far in
     * the future. The time is saved before the request is sent, so a failed request still blocks
     * another until the window passes.
     */
    private static void checkSimStateReadyCMCC(Context context, String from) {
        // Each carrier reads and saves its own slot, so the three windows run independently.
        long lastCmccTime = SimIntervalHelper.getLastTimeSim(1);
        DebugLog.log(TAG, "checkSimState lastCmccTime=" + lastCmccTime + "; simInterval:" + TrafficSwitchModule.getSimInterval(context));
        if (lastCmccTime != -1 && Math.abs(System.currentTimeMillis() - lastCmccTime) <= (TrafficSwitchModule
                .getSimInterval(context) * 60L * 1000L)) {
            DebugLog.log(TAG, "checkSimState cmcc is in sim control time!");
        } else {
            SimIntervalHelper.saveLastTimeSim(1);
            String cmccPackageUserId = TrafficContext.getCmccPackageUserId();
            // With no cached Mobile user id one is requested; with one cached, order status is
            // requested only while the current status is invalid, otherwise nothing is sent.
            if (TextUtils.isEmpty(cmccPackageUserId)) {
                CMCCTrafficManager.getInstance().requestCMCCUserId(context, getSimChangeFromType(from));
            } else {
                if (!CMCCTrafficManager.getInstance().isCmccStatusValid(context)) {
                    DebugLog.log(TAG, "checkSimState,移动不免流[伪码存在]，请求订购关系");
                    RecLog.addLogBuffer("checkSimState,移动不免流[伪码存在]，请求订购关系");
                    CMCCTrafficManager.getInstance().requestCMCCOrderStatusFromIqiyi(
                            cmccPackageUserId, TrafficContext.getAppContext());
                }
            }
        }
    }
    
    private static void checkSimStateReadyCTCC(Context context) {
        long lastCtccTime = SimIntervalHelper.getLastTimeSim(3);
        DebugLog.log(TAG, "checkSimState lastCtccTime=" + lastCtccTime + "; simInterval:" + TrafficSwitchModule.getSimInterval(context));
        if (lastCtccTime != -1 && Math.abs(System.currentTimeMillis() - lastCtccTime) <= (TrafficSwitchModule
                .getSimInterval(context) * 60L * 1000L)) {
            DebugLog.log(TAG, "checkSimState ctcc is in sim control time!");
        } else {
            SimIntervalHelper.saveLastTimeSim(3);
            // If an order status or a valid ParamsModel already exists, only the remaining traffic
            // is refreshed; otherwise order status is requested with source 2, unless an order
            // request has already succeeded once, in which case only an event is delivered.
            boolean isOrderStatusValid = CTCCTrafficManager.getInstance().isCtccOldStatusValid();
            if (isOrderStatusValid || ParamsModel.isValid(CTCCTrafficManager.getInstance().getParamsModel())) {
                CTCCTrafficManager.getInstance().requestCtccTrafficPercent(context);
                DebugLog.log(TAG, "checkSimState,电信免流量订购状态已经存在，重新更新【订购状态+剩余流量】");
            } else {
                boolean isCtccOrderRequestSuccessOnce = CTCCTrafficManager.getInstance().isCtccOrderRequestSuccessOnce();
                RecLog.addLogBuffer("checkSimState,电信不免流，请求订购关系 isCtccOrderRequestSuccessOnce=" + isCtccOrderRequestSuccessOnce);
                if (!isCtccOrderRequestSuccessOnce) {
                    CTCCTrafficManager.getInstance().requestCTCCOrderStatus(context, 2);
                } else {
                    DeliverHelper.deliverCtccSuccessOnceWhenChange();
                }
            }
        }
    }
    
    /**
     * unicomFrom reaches only the order-status request; the user-id request and keep event always
     * use 2.
     */
    private static void checkSimStateReadyCUCC(Context context, int unicomFrom) {
        long lastCuccTime = SimIntervalHelper.getLastTimeSim(2);
        DebugLog.log(TAG, "checkSimState lastCuccTime=" + lastCuccTime + "; simInterval:" + TrafficSwitchModule.getSimInterval(context));
        if (lastCuccTime != -1 && Math.abs(System.currentTimeMillis() - lastCuccTime) <= (TrafficSwitchModule
                .getSimInterval(context) * 60L * 1000L)) {
            DebugLog.log(TAG, "checkSimState cucc is in sim control time!");
        } else {
            SimIntervalHelper.saveLastTimeSim(2);
            // 联通圣卡或辽宁联通套餐有效时，不请求联通包订购关系
            if (UnicomData.isUnicomCardValid()) {
                DebugLog.log(TAG, "checkSimState,联通圣卡套餐有效，不请求联通包订购关系");
            } else if (UnicomData.isUnicomLnValid()) {
                DebugLog.log(TAG, "checkSimState,辽宁联通套餐有效，不请求联通包订购关系");
            } else {
                String unicomUserId = TrafficContext.getUnicomUserId();
                if (TextUtils.isEmpty(unicomUserId)) {
                    if (UnicomPackageManager.getInstance().shouldRequestUserId(context, 2)) {
                        UnicomPackageManager.getInstance().requestUnicomPackageUserId(context, 2);
                    } else {
                        DeliverHelper.deliverCuccKeep("2");
                    }
                } else {
                    // When the package plan is already valid nothing is sent.
                    if (!UnicomData.isUnicomMealValid()) {
                        DebugLog.log(TAG, "checkSimState,联通不免流[伪码存在]，请求订购关系");
                        RecLog.addLogBuffer("checkSimState,联通不免流[伪码存在]，请求订购关系");
                        UnicomPackageManager.getInstance().requestUnicomPackageOrderStatusFromIqiyi(
                                unicomUserId, context, unicomFrom);
                    }
                }
            }
        }
    }

    /**
     * Example: "getOperatorOnIpWithoutLimit_wifiToMobile" gives 7; "getOperatorOnIp_sim", null or
     * any other value gives 2.
     */
    private static int getSimChangeFromType(String from) {
        final String getOperatorOnIpWithoutLimit_wifiToMobile = "getOperatorOnIpWithoutLimit_wifiToMobile";
        boolean isWifiChange = getOperatorOnIpWithoutLimit_wifiToMobile.equals(from);
        int cmccFrom = 2;
        if (isWifiChange) {
            cmccFrom = 7;
        }
        return cmccFrom;
    }

    /**
     * Maps a SIM state to its constant name for the log; unlisted states such as NOT_READY become
     * "unknown##". The debug line joins number and name without a separator, e.g.
     * "5SIM_STATE_READY".
     */
    private static String showSimState(int state) {
        String stateName;
        if (state == TelephonyManager.SIM_STATE_UNKNOWN) {
            stateName = "SIM_STATE_UNKNOWN";
        } else if (state == TelephonyManager.SIM_STATE_ABSENT) {
            stateName = "SIM_STATE_ABSENT";
        } else if (state == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
            stateName = "SIM_STATE_PIN_REQUIRED";
        } else if (state == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
            stateName = "SIM_STATE_PUK_REQUIRED";
        } else if (state == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
            stateName = "SIM_STATE_NETWORK_LOCKED";
        } else if (state == TelephonyManager.SIM_STATE_READY) {
            stateName = "SIM_STATE_READY";
        } else {
            stateName = "unknown##";
        }
        DebugLog.log(TAG, "sim state, " + state + stateName);
        return stateName;
    }
    
    /**
     * 清除全部运营商缓存
     */
    private static void clearAllOperatorFlowCache(Context context, String from) {
        // from is used only for the log lines, e.g. "simInvalid#1" for an absent SIM.
        String log = "%clear% clearAllOperatorFlowCache from " + from;
        DebugLog.log(TAG, log);
        // Each carrier manager clears its own cache; the order of these calls does not feed from
        // one to the next.
        CTCCTrafficManager.getInstance().clearCTCCAllCache(context, "clearAllOperatorFlowCache");
        CMCCTrafficManager.getInstance().clearCMCCAllCache(context, "clearAllOperatorFlowCache");
        UnicomPackageManager.getInstance().clearUnicomPackageCache(context, false, "clearAllOperatorFlowCache");
        UnicomCardManager.getInstance().clearUnicomCardCache(context, "clearAllOperatorFlowCache");
        UnicomCSManager.getInstance().clearUnicomCSCache(context, true, "clearAllOperatorFlowCache");
        UnicomLnManager.getInstance().clear(context, "clearAllOperatorFlowCache");
        UnicomNewCardManager.getInstance().saveUnicomNewCardStatus(context, "", null);
        RecLog.addLogFile(log);
    }

    /**
     * 请求运营商接口
     * 
     * @param from
     *            : ONLY_GET_OPERATOR : 只获取运营商接口
     */
    public static boolean getOperatorOnLaunch(final Context context, final String from) {
        // Returns true only when a request was actually sent; null context, a request already in
        // flight, a non-mobile network or a lost race all return false. Unlike the other two
        // operator methods there is no timestamp limit here. Passing "ONLY_GET_OPERATOR" stops the
        // follow-up user-id requests.
        if (context == null) {
            return false;
        }
        // Cheap early exit; trySetOperatorAPIRunning below makes the binding decision.
        if (isOperatorAPIRunning()) {
            return false;
        }

        DebugLog.log(TAG, "getOperatorOnLaunch>>>>>>");
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            return false;
        }
        if (!trySetOperatorAPIRunning()) {
            return false;
        }
        String urlStr = "http://api.example/carrier/1.0/operators?province=" + TrafficSwitchModule.getProvince();

        StringBuffer url = new StringBuffer(urlStr);
        final String requestUrl = QyContextHelper.appendCommonParams(url).toString();
        
        DebugLog.log(TAG, "request url(operator) : ", requestUrl);
        // The millisecond timestamp in the tag pairs this request's URL line with its response
        // line in RecLog.
        final String recTag = "%request% getOperatorOnLaunch#" + System.currentTimeMillis() + ": ";
        SimpleHttp.getInstance().getIqiyiString(requestUrl, new IStringHttpCallback() {
            
            @Override
            public void onSuccess(final String result) {
                RecLog.addLogFile(recTag + requestUrl, recTag + result);
                // The flag is cleared before parsing and follow-up work, so later operator
                // requests are accepted again as soon as the response arrives.
                setOperatorAPIRunning(false);
                parseOperatorOnLaunchSuccess(result, context, from);
                // The same event is delivered on success and failure, told apart only by its
                // string.
                DeliverHelper.deliverGetUserIdOnLaunch("GetUserIdOnLaunch_FromSuccess");
                if (!"ONLY_GET_OPERATOR".equals(from)) {
                    getUserIdOnLaunch(context, from);
                }
            }
            
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                String errorResult = statusCode + ";" + content;
                DebugLog.log(TAG, "error result of operator request : ", errorResult);
                RecLog.addLogFile(recTag + requestUrl, recTag + errorResult);
                setOperatorAPIRunning(false);
                // A failed request still goes on to getUserIdOnLaunch, which then works with
                // whatever operator type is already known.
                DeliverHelper.deliverGetUserIdOnLaunch("GetUserIdOnLaunch_FromError");
                if (!"ONLY_GET_OPERATOR".equals(from)) {
                    getUserIdOnLaunch(context, from);
                }
            }
        });
        return true;
    }
    
    /**
     * The network type is checked again at response time; if it is no longer mobile the result is
     * dropped. The id is read from content.isp.id, and a missing id becomes -1, which is saved
     * like any other value when it differs from the stored one. The refresh event fires only for
     * "ONLY_GET_OPERATOR" and only when the id changed.
     */
    private static void parseOperatorOnLaunchSuccess(final String result, Context context, String from) {
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            DebugLog.log(TAG, "result of operator request==null");
        } else {
            try {
                DebugLog.log(TAG, "result of operator request : ", result);

                JSONObject object = new JSONObject(result);
                JSONObject content = object.optJSONObject("content");
                if (null != content) {
                    JSONObject ispObj = content.optJSONObject("isp");
                    if (null != ispObj) {
                        int ispId = ispObj.optInt("id", -1);
                        int originalProvider = TrafficHelper.readOperatorIdFromSp(context);
                        if (ispId != originalProvider) {
                            TrafficHelper.saveOperatorIdToSp(context, ispId);
                            if ("ONLY_GET_OPERATOR".equals(from)) {
                                DeliverHelper.deliverRefreshDiffCarrier();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON only logs the stack trace; the stored carrier id stays unchanged.
                ExceptionUtils.printStackTrace(e);
            }
        }
    }
    
    /**
     * 切换到移动网络时请求运营商接口，距上次请求未超过间隔时延时请求
     */
    public static void updateFlowWifiToMobileData(final Context context) {
        // Example with an interval of 600,000 ms: if the last Wi-Fi-to-mobile request was 4
        // minutes ago, a Timer fires after the full 600,000 ms from now, not after the remaining 6
        // minutes; if it was 11 minutes ago, or none was made yet, the request is sent at once.
        // The event carries 1 for an immediate send and 2 for a delayed one, each only when a
        // request was really sent.
        if (null == context) {
            return;
        }
        if (NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            final long currentTimeStamp = System.currentTimeMillis();
            long timeStampTemp = getUpdateFlowWifiToMobileDataTimeStamp();
            if (timeStampTemp > 0 && (Math.abs(currentTimeStamp - timeStampTemp) <= RequestPolicy
                    .getNetChangeInterval(context))) {
                if (DebugLog.isDebug()) {
                    DebugLog.log(TAG, "不请求判断运营商接口，上一次请求接口成功时间为", timeStampTemp, " 现在：", currentTimeStamp);
                }
                // While a Timer is pending, further calls within the window only log.
                if (!isGetOperatorTimerRunning()) {
                    setGetOperatorTimerRunning(true);

                    DebugLog.log(TAG, "设置10分钟后调用判断运营商和对应运营商订购API闹钟");
                    // A new Timer thread is created per schedule; cancel inside run ends that
                    // thread after the single task.
                    final Timer getOperatorTimer = new Timer();
                    getOperatorTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // If another operator request is in flight when the Timer fires,
                            // nothing is sent and no second retry is scheduled.
                            if (getOperatorOnIpForWifiToMobile(context)) {
                                DeliverHelper.deliverGetOperatorOnIp(2);
                            }
                            DebugLog.log(TAG, "触发->设置10分钟后调用判断运营商和对应运营商订购API闹钟");
                            // Reset whether or not the request was sent, so the next switch within
                            // a window can schedule again.
                            setGetOperatorTimerRunning(false);
                            getOperatorTimer.cancel();
                        }
                    }, RequestPolicy.getNetChangeInterval(context));
                } else {
                    DebugLog.log(TAG, "已经设置10分钟后调用判断运营商和对应运营商订购API闹钟，不再调用");
                }
            } else {
                if (DebugLog.isDebug()) {
                    DebugLog.log(TAG, "先请求判断运营商接口，上一次请求接口成功时间为", timeStampTemp, " 现在：", currentTimeStamp);
                }
                if (getOperatorOnIpForWifiToMobile(context)) {
                    DeliverHelper.deliverGetOperatorOnIp(1);
                }
            }
        }
    }
    
    /**
     * 请求运营商接口
     */
    public static boolean getOperatorOnIp(final Context context) {
        // Limited by simChangeTimeStamp: within the net-change interval of the last response,
        // success or failure, it delivers event 4 and returns false. The limit is checked before
        // the network type, so event 4 can be delivered on Wi-Fi too. On success checkSimState
        // runs with "getOperatorOnIp_sim", giving source 2.
        if (context == null) {
            return false;
        }
        
        if (isOperatorAPIRunning()) {
            return false;
        }
        
        long currentTimeStamp = System.currentTimeMillis();
        long timeStampTemp = getSimChangeTimeStamp();
        if (timeStampTemp > 0 && (Math.abs(currentTimeStamp - timeStampTemp) <= RequestPolicy
                .getNetChangeInterval(context))) {
            DeliverHelper.deliverGetOperatorOnIp(4);
            return false;
        }
        
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            return false;
        }
        if (!trySetOperatorAPIRunning()) {
            return false;
        }
        String urlStr = "http://api.example/carrier/1.0/operators?province=" + TrafficSwitchModule.getProvince();

        StringBuffer url = new StringBuffer(urlStr);
        final String requestUrl = QyContextHelper.appendCommonParams(url).toString();

        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "request url(operator) : ", requestUrl);
        }
        
        final String recTag = "%request% getOperatorOnIp#" + System.currentTimeMillis() + ": ";
        SimpleHttp.getInstance().getIqiyiString(requestUrl, new IStringHttpCallback() {

            @Override
            public void onSuccess(final String result) {
                RecLog.addLogFile(recTag + requestUrl, recTag + result);
                setOperatorAPIRunning(false);
                parseOperatorOnIpSuccess(result, context);
                // Set after parsing and before checkSimState, so any call made while the SIM
                // checks run is already inside the window.
                setSimChangeTimeStamp(System.currentTimeMillis());
                checkSimState(context, "getOperatorOnIp_sim");
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                String requestError = statusCode + ";" + content;
                DebugLog.log(TAG, "error result of operator request : ", requestError);
                RecLog.addLogFile(recTag + requestUrl, recTag + requestError);
                setOperatorAPIRunning(false);
                setSimChangeTimeStamp(System.currentTimeMillis());
            }
        });
        return true;
    }

    /**
     * Same parsing as parseOperatorOnLaunchSuccess, but without the refresh event and with an
     * empty result returning silently.
     */
    private static void parseOperatorOnIpSuccess(final String result, Context context) {
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        } else {
            try {
                DebugLog.log(TAG, "result of operator request : ", result);

                JSONObject object = new JSONObject(result);
                JSONObject content = object.optJSONObject("content");
                if (null != content) {
                    JSONObject ispObj = content.optJSONObject("isp");
                    if (null != ispObj) {
                        int ispId = ispObj.optInt("id", -1);
                        int originalProvider = TrafficHelper.readOperatorIdFromSp(context);
                        if (ispId != originalProvider) {
                            TrafficHelper.saveOperatorIdToSp(context, ispId);
                        }
                    }
                }
            } catch (JSONException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }
    
    /**
     * Has no interval check of its own; the limit lives in updateFlowWifiToMobileData, which reads
     * the timestamp set in these callbacks, so a direct call always sends when the flag is free.
     * Its log tag is the same "getOperatorOnIp" label as getOperatorOnIp's.
     */
    public static boolean getOperatorOnIpForWifiToMobile(final Context context) {
        if (context == null) {
            return false;
        }
        
        if (isOperatorAPIRunning()) {
            return false;
        }
        
        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
            return false;
        }
        if (!trySetOperatorAPIRunning()) {
            return false;
        }
        String urlStr = "http://api.example/carrier/1.0/operators?province=" + TrafficSwitchModule.getProvince();

        StringBuffer url = new StringBuffer(urlStr);
        final String requestUrl = QyContextHelper.appendCommonParams(url).toString();

        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "request url(operator) : ", requestUrl);
        }
        
        final String recTag = "%request% getOperatorOnIp#" + System.currentTimeMillis() + ": ";
        SimpleHttp.getInstance().getIqiyiString(requestUrl, new IStringHttpCallback() {

            @Override
            public void onSuccess(final String result) {
                RecLog.addLogFile(recTag + requestUrl, recTag + result);
                setOperatorAPIRunning(false);
                parseOperatorOnIpSuccess(result, context);
                setUpdateFlowWifiToMobileDataTimeStamp(System.currentTimeMillis());
                // This exact string makes checkSimState use source 7 for the Unicom order-status
                // and Mobile user-id requests.
                checkSimState(context, "getOperatorOnIpWithoutLimit_wifiToMobile");
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                String requestError = statusCode + ";" + content;
                DebugLog.log(TAG, "error result of operator request : ", requestError);
                RecLog.addLogFile(recTag + requestUrl, recTag + requestError);
                setOperatorAPIRunning(false);
                setUpdateFlowWifiToMobileDataTimeStamp(System.currentTimeMillis());
            }
        });
        return true;
    }
    
    /**
     * No null or network check here: both managers' traffic-percent requests are issued on every
     * call, and Unicom has none.
     */
    public static void requestTrafficLeft(Context context) {
        CMCCTrafficManager.getInstance().requestCMCCTrafficPercent(context);
        CTCCTrafficManager.getInstance().requestCtccTrafficPercent(context);
    }
}
