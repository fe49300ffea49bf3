/*
 * Reports traffic-module analytics events, each as a string map sent to one fixed endpoint through
 * TrafficDeliverHelper.deliver with the app context. Every map carries a "bizname" key naming the
 * event, and some methods add operator, network type, user-id state or an error text. Several
 * methods read live state first: the operator from TrafficOperatorUtil, the network type from
 * NetWorkTypeUtilsWrapper and stored user ids from TrafficContext. The class holds no state
 * between calls, so the methods can be called in any order.
 */
package com.velreren.qytraffic.utils;

import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.NetworkStatus;
import com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR;
import com.velreren.qytraffic.constance.TrafficContext;

import java.util.HashMap;

public class DeliverHelper {
    /**
     * Key under which every event map stores its event name.
     */
    private static final String BIZ_NAME = "bizname";

    /**
     * Accepted values for deliverGetOperatorOnIp; each selects a distinct event name, and any
     * other value sends nothing.
     */
    public static final int GET_OPERATOR_ON_IP_FROM_UPDATE_WIFI_TO_MOBILE_1 = 1;
    public static final int GET_OPERATOR_ON_IP_FROM_UPDATE_WIFI_TO_MOBILE_2 = 2;
    public static final int GET_OPERATOR_ON_IP_FROM_GET_OPERATOR_ON_IP = 3;
    public static final int GET_OPERATOR_ON_IP_FROM_FORBID = 4;

    private DeliverHelper() {
    }

    /**
     * Reports whether a user id is already stored for the current operator, tagged as coming from
     * the SDK (userid_from "2"). Only CHINA_TELECOM, CHINA_MOBILE and CHINA_UNICOM have a
     * stored-id check; any other operator keeps isUserIdExist false, so userid_status becomes "2".
     */
    public static void deliverInitUserId() {
		//运营商(oper)：1联通、2移动、3电信、0其他
        //userid状态(userid_status)：
        //1、如果存在userid=1
        //2、如果不存在userid=2
        //userid来源说明(userid_from)：
        //1=h5,2=sdk
        String oper = "0";
        boolean isUserIdExist = false;
        OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext());
        switch (operatorType) {
            case CHINA_TELECOM:
                oper = String.valueOf(3);    //电信
                // Each operator is checked against its own stored id, so an id saved for another
                // operator does not count as existing here.
                isUserIdExist = !TextUtils.isEmpty(TrafficContext.getCtccUserId());
                break;
            case CHINA_MOBILE:
                oper = String.valueOf(2);    //移动
                isUserIdExist = !TextUtils.isEmpty(TrafficContext.getCmccPackageUserId());
                break;
            case CHINA_UNICOM:
                oper = String.valueOf(1);    //联通
                isUserIdExist = !TextUtils.isEmpty(TrafficContext.getUnicomUserId());
                break;
            default:
                oper = "0";
                break;
        }

        String net;
        // WIFI is tested before mobile, so a device that reports WIFI from the cached status gets
        // net "1" even if mobile data is also on; only when neither holds is "0" sent.
        if (NetWorkTypeUtilsWrapper.getNetworkStatusWithCache(TrafficContext.getAppContext()) == NetworkStatus.WIFI){//值为1
            net = "1";
        } else if (NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext())) {//值为4
            net = "4";
        } else {//值为0
            net = "0";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYUserIdStatus");
        params.put("oper", oper);
        params.put("net", net);
        params.put("userid_status", isUserIdExist ? "1" : "2");
        params.put("userid_from", "2");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    /**
     * Same event as deliverInitUserId, but the caller decides existence, oper is fixed to "1" (the
     * CHINA_UNICOM code) and userid_from is "1".
     */
    public static void deliverCUCCUserIdFromH5(boolean isUserIdExist) {
        String net;
        if (NetWorkTypeUtilsWrapper.getNetworkStatusWithCache(TrafficContext.getAppContext()) == NetworkStatus.WIFI){//值为1
            net = "1";
        } else if (NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext())) {//值为4
            net = "4";
        } else {//值为0
            net = "0";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYUserIdStatus");
        params.put("oper", "1");
        params.put("net", net);
        params.put("userid_status", isUserIdExist ? "1" : "2");
        params.put("userid_from", "1");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    /**
     * Always sends the event, even for a null throwable; http_err is added only when a message
     * exists, so a bare exception yields a map with bizname alone.
     */
    public static void deliverModuleError(Throwable throwable) {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYModuleError");
        if (throwable != null && throwable.getMessage() != null) {
            params.put("http_err", throwable.getMessage());
        }
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccRetryTimesError() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccRetryTimesError");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccRequestFromOrderPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccRequestFromOrderPage");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccRequestFromNotSameOperator() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccRequestFromNotSameOperator");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccRequestFromNotSameMonth() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccRequestFromNotSameMonth");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccRequestFromNotToday() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccRequestFromNotToday");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccRequestFromNotEnoughTimes() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccRequestFromNotEnoughTimes");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    /**
     * Maps 1, 2 and 3 to launch, SIM-change and order-page event names. Any other value leaves
     * bizname empty and the event is still delivered.
     */
    public static void deliverCtccRequestFrom(int requestFrom) {
        String bizname = "";
        if (requestFrom == 1) {
            bizname = "QYCtccRequest_FromLaunch";
        } else if (requestFrom == 2) {
            bizname = "QYCtccRequest_FromSimChange";
        } else if (requestFrom == 3) {
            bizname = "QYCtccRequest_FromOderPage";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, bizname);
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    /**
     * The caller's from string goes in request_from unchanged; HashMap accepts a null value here.
     */
    public static void deliverCtccKeep(String from){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccKeep");
        params.put("request_from", from);
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccLaunchMore(){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccLaunchMore");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccSuccessOnceWhenChange(){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccSuccessOnceWhenChange");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCtccRequestNoKey(){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCtccRequestNoKey");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCuccKeep(String from){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCuccKeep");
        params.put("request_from", from);
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    /**
     * Same shape as deliverCuccKeep, but under a separate event name for the case without a user
     * id.
     */
    public static void deliverCuccKeep4NoUserId(String from){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCuccKeep_NoUserId");
        params.put("request_from", from);
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCuccLocalIpInvalid(){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCuccIpInvalid");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCuccLocalIpReplaceSuc(){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCuccIpReplaceSuc");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverCuccCarrierWrong(){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCuccCarrierWrong");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    public static void deliverRefreshDiffCarrier(){
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYRefreshDiffCarrier");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }
    
    public static void deliverGetCuccUserIdInWifi() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYGetCuccUserIdInWifi");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }
    
    /**
     * Picks the event name from the caller's reason first and returns before reading the operator
     * when the reason is unknown. Example: from = 4 gives "QYGetOperatorOnIp4Forbid", and on a
     * CHINA_MOBILE device oper = "2".
     */
    public static void deliverGetOperatorOnIp(int from) {
    	HashMap<String, String> params = new HashMap<>();
    	if (from == GET_OPERATOR_ON_IP_FROM_UPDATE_WIFI_TO_MOBILE_1) {
    		params.put(BIZ_NAME, "QYGetOperatorOnIp1");
    	} else if (from == GET_OPERATOR_ON_IP_FROM_UPDATE_WIFI_TO_MOBILE_2) {
    		params.put(BIZ_NAME, "QYGetOperatorOnIp2");
    	} else if (from == GET_OPERATOR_ON_IP_FROM_GET_OPERATOR_ON_IP) {
    		params.put(BIZ_NAME, "QYGetOperatorOnIp3");
    	} else if (from == GET_OPERATOR_ON_IP_FROM_FORBID) {
    		params.put(BIZ_NAME, "QYGetOperatorOnIp4Forbid");
    	} else {
    		return;
    	}

        OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext());
    	
    	// Operator codes match deliverInitUserId: unicom 1, mobile 2, telecom 3, anything else 0.
    	String oper = "0";
        switch (operatorType) {
            case CHINA_TELECOM:
                oper = String.valueOf(3);    //电信
                break;
            case CHINA_MOBILE:
                oper = String.valueOf(2);    //移动
                break;
            case CHINA_UNICOM:
                oper = String.valueOf(1);    //联通
                break;
            default:
                oper = "0";
                break;
        }
        
        params.put("oper", oper);
    	
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }
    
    //超过最大请求次数
    public static void deliverOverMaxReq() {
        // Same operator-code mapping as deliverGetOperatorOnIp, under a fixed event name.
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYOverMaxReq");

        OPERATOR operatorType = TrafficOperatorUtil.getOperatorType(TrafficContext.getAppContext());

        String oper = "0";
        switch (operatorType) {
            case CHINA_TELECOM:
                oper = String.valueOf(3);    //电信
                break;
            case CHINA_MOBILE:
                oper = String.valueOf(2);    //移动
                break;
            case CHINA_UNICOM:
                oper = String.valueOf(1);    //联通
                break;
            default:
                oper = "0";
                break;
        }

        params.put("oper", oper);

        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);

    }

    //清除联通流量包缓存，会进行retry
    public static void deliverClearUnicomPackageCacheRetry() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYClearCuccRetry");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    //清除全部缓存
    public static void deliverClearAllCache() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYClearAllCache");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    //联通，参数userId为空
    public static void deliverCuccUserIdEmpty() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCuccParamUserIdEmpty");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    //联通，订购数据不合法
    public static void deliverCuccOrderDataInvalid() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, "QYCuccOrderDataInvalid");
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    //Launch时获取userid的结果
    public static void deliverGetUserIdOnLaunch(String from) {
        // Only the two exact strings below pass through as the event name; any other input,
        // including null, sends the bare "GetUserIdOnLaunch_From". The literal-first equals calls
        // keep a null argument from throwing.
        String bizName = "GetUserIdOnLaunch_From";

        if ("GetUserIdOnLaunch_FromSuccess".equals(from)) {
            bizName = "GetUserIdOnLaunch_FromSuccess";
        } else if ("GetUserIdOnLaunch_FromError".equals(from)) {
            bizName = "GetUserIdOnLaunch_FromError";
        }
        
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, bizName);
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    /**
     * Maps 1 to 7 to request-source event names; the checks are not in numeric order, but each
     * value matches one branch. Unlisted values send an empty bizname.
     */
    public static void deliverCmccRequestFrom(int requestFrom) {
        String bizname = "";
        if (requestFrom == 1) {
            bizname = "QYCmccRequest_FromLaunch";
        } else if (requestFrom == 2) {
            bizname = "QYCmccRequest_FromSimChange";
        } else if (requestFrom == 3) {
            bizname = "QYCmccRequest_FromOderPage";
        } else if (requestFrom == 6) {
            bizname = "QYCmccRequest_FromHost";
        } else if (requestFrom == 5) {
            bizname = "QYCmccRequest_FromMain";
        } else if (requestFrom == 4) {
            bizname = "QYCmccRequest_FromOther";
        } else if (requestFrom == 7) {
            bizname = "QYCmccRequest_FromSimChange2";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(BIZ_NAME, bizname);
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
    }

    /**
     * TF查询状态埋点
     */
    public static void deliverTfStatus(OPERATOR operator, String httpErr, boolean hasWifi) {
        // params stays null as a marker for "no event"; it becomes non-null only on the wifi path
        // or for one of the three known operators.
        HashMap<String, String> params = null;
        // On wifi the operator and httpErr are ignored and only the wifi event is sent.
        if (hasWifi) {
            params = new HashMap<>();
            params.put(BIZ_NAME, "QYTfStatus_WIFI");
            TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
        } else {
            if (operator == OPERATOR.CHINA_UNICOM) {
                params = new HashMap<>();
                params.put(BIZ_NAME, "QYTfStatus_CUCC");
            } else if (operator == OPERATOR.CHINA_TELECOM) {
                params = new HashMap<>();
                params.put(BIZ_NAME, "QYTfStatus_CTCC");
            } else if (operator == OPERATOR.CHINA_MOBILE) {
                params = new HashMap<>();
                params.put(BIZ_NAME, "QYTfStatus_CMCC");
            }
            // Operators other than the three checked produce no event off wifi.
            if (params != null) {
                params.put("http_err", httpErr);
                TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
            }
        }
    }

	public static void deliverTrafficLeft(int leftFlow){
		HashMap<String, String> params = new HashMap<>();
	    params.put(BIZ_NAME, "QYTrafficNoLeft");//流量包剩余流量不足
		// The number is sent as text in http_err, e.g. leftFlow = 0 gives "0". The event name
		// stays the same whatever the value.
		params.put("http_err", "" + leftFlow);
	    TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic",params);
	
	}
	
	//通知剩余流量
	public static void deliverNotifyTrafficLeft(String operator, String leftFlow) {
		// A null or empty operator or amount sends nothing.
		if (TextUtils.isEmpty(operator) || TextUtils.isEmpty(leftFlow)) {
			return;
		}
	
		HashMap<String, String> params = null;
        // Only "cucc", "ctcc" and "cmcc" map to an event; any other operator string leaves params
        // null and nothing is sent.
        if ("cucc".equals(operator)) {
            params = new HashMap<>();
            params.put(BIZ_NAME, "QYNotifyTrafficLeft_CUCC");
        } else if ("ctcc".equals(operator)) {
            params = new HashMap<>();
            params.put(BIZ_NAME, "QYNotifyTrafficLeft_CTCC");
        } else if ("cmcc".equals(operator)) {
            params = new HashMap<>();
            params.put(BIZ_NAME, "QYNotifyTrafficLeft_CMCC");
        }

        if (params != null) {
            params.put("http_err", leftFlow);
            TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://msg.example/v5/mbd/traffic", params);
        }
	
	}
}
