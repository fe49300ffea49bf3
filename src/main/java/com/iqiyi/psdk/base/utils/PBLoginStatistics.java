/*
 * Builds login, verification, fingerprint, SDK-initialisation and phone-prefetch events and sends
 * them as QoS pingbacks. Login events read the shared PBLoginRecord. A start call resets it and
 * stores the type; a later success, failure or cancel call appends the final page, sends a begin
 * event and a result event built from the recorded trail, notifies PBTraceManager and clears the
 * record. Verification events read PBVerifyRecord instead and clear it after a result. Login and
 * verify events pass through sendLoginPingbackNew, and every event is sent through deliveToQos.
 */
package com.iqiyi.psdk.base.utils;

import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.psdk.base.biztrace.PBTraceManager;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.pingback.contract.QosPingbackModel;

/**
 * send login pingback data
 */
public class PBLoginStatistics {

    public static final String TAG = "PBLoginStatistics--->";

    /**
     * Login started: resets the record and stores the login type and page.
     */
    public static void sendLoginStartPingbackNew(String rpage, String btype) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        record.clear();
        record.setLoginStartMsg(btype);
        record.setRpage(rpage);
        // Tracing starts with the same btype that the later success, failure or cancel callbacks
        // find in the record.
        PBTraceManager.get().onTraceStart(btype);
    }

    /**
     * Login succeeded.
     */
    public static void sendLoginSuccessPingbackNew(String rpage) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        record.setRpage(rpage);
        String bType = record.getBtype();
        // An empty type means no start was recorded, so nothing is sent and the record is left as
        // it is.
        if (PBUtils.isEmpty(bType)) {
            return;
        }
        String bResult = "psdk_success";
        String errMsg = record.getErrMsg();
        String errCode = record.getCode();
        String rpageTemp = record.getRpage();
        // Each result goes out as a pair: first a psdk_begin event with empty error fields, then
        // the result event carrying the accumulated codes, messages and URLs.
        sendLoginPingbackNew(rpageTemp, "plogin", bType, "psdk_begin", "", "", "");
        sendLoginPingbackNew(rpageTemp, "plogin", bType, bResult, errCode, errMsg, record.getReqUrl());
        PBTraceManager.get().onLoginSuccess(record);
        // The record is cleared only after the trace callback, so the trace still sees the full
        // trail.
        record.clear();
    }

    /**
     * Automatic login succeeded.
     */
    public static void sendHotLoginSuccessPingback(String rpage) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        String btype = record.getBtype();
        // Only a record started with type photlogin counts; other flows ignore automatic-login
        // callbacks.
        if (!"photlogin".equals(btype)) {
            return;
        }
        sendLoginSuccessPingbackNew(rpage);
    }

    /**
     * Callback for automatic login failure
     */
    public static void sendHotLoginFailedPingback(String rpage) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        String btype = record.getBtype();
        if (!"photlogin".equals(btype)) {
            return;
        }
        sendLoginFailedPingbackNew(rpage);
    }

    /**
     * There is no empty-type check here. If bType is empty, sendLoginPingbackNew drops both
     * events, but the trace callback and the clear still run.
     */
    public static void sendLoginFailedPingbackNew(String rpage) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        record.setRpage(rpage);
        String bType = record.getBtype();
        String reqUrl = record.getReqUrl();
        String errCode = record.getCode();
        String errMsg = record.getErrMsg();
        String rpageTemp = record.getRpage();
        sendLoginPingbackNew(rpageTemp, "plogin", bType, "psdk_begin", "", "", "");
        sendLoginPingbackNew(rpageTemp, "plogin", bType, "psdk_failed", errCode, errMsg, reqUrl);
        PBTraceManager.get().onLoginFailed(record);
        record.clear();
    }

    /**
     * user exit.
     */
    public static void sendLoginCancelPingbackNew(String rpage) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        String bizType = record.getBizType();
        // A verify flow or an automatic login in progress is not counted as a user cancel, and the
        // record is left untouched.
        if ("pverify".equals(bizType)) {
            PBLog.d(TAG, "biz is not match");
            return;
        }
        String bType = record.getBtype();
        if ("photlogin".equals(bType)) {
            PBLog.d(TAG, "bType is not match");
            return;
        }
        if (PBUtils.isEmpty(bType)) {
            PBLog.d(TAG, "bType is null");
            return;
        }
        record.setRpage(rpage);
        String reqUrl = record.getReqUrl();
        String errCode = record.getCode();
        String errMsg = record.getErrMsg();
        String rpageTemp = record.getRpage();
        sendLoginPingbackNew(rpageTemp, "plogin", bType, "psdk_begin", "", "", "");
        // The cancel event carries the recorded bizType, while the begin event uses the fixed
        // value plogin.
        sendLoginPingbackNew(rpageTemp, bizType, bType, "psdk_cancel", errCode, errMsg, reqUrl);
        PBTraceManager.get().onLoginCancel(record);
        record.clear();
    }

    /**
     * verification begin
     */
    public static void sendVerifyStartPingback(String rpage) {
        PBVerifyRecord record = PBVerifyRecord.getInstance();
        // Start does not clear PBVerifyRecord, so the failure or success call that follows reads
        // whatever was recorded in between.
        sendLoginPingbackNew(rpage, "pverify", record.getBtype(), "psdk_verify_begin", "", "", record.getReqUrl());
    }

    /**
     * verification failed; empty values fall back to the recorded ones
     */
    public static void sendVerifyFailedPingback(String rpage, String errCode, String errMsg) {
        PBVerifyRecord record = PBVerifyRecord.getInstance();
        // Explicit arguments take precedence. For example, an empty errCode with errMsg timeout
        // sends the recorded code together with timeout.
        if (PBUtils.isEmpty(errCode)) {
            errCode = record.getCode();
        }
        if (PBUtils.isEmpty(errMsg)) {
            errMsg = record.getErrMsg();
        }
        sendLoginPingbackNew(rpage, "pverify", record.getBtype(), "psdk_verify_failed", errCode, errMsg, record.getReqUrl());
        record.clear();
    }

    public static void sendVerifySuccessPingback(String rpage) {
        PBVerifyRecord record = PBVerifyRecord.getInstance();
        String bType = record.getBtype();
        String errCode = record.getCode();
        String errMsg = record.getErrMsg();
        String reqUrl = record.getReqUrl();
        sendLoginPingbackNew(rpage, "pverify", bType, "psdk_verify_success", errCode, errMsg, reqUrl);
        record.clear();
    }


    private static void sendLoginPingbackNew(String rpage, String biz, String btype, String bResult, String errCode, String errMsg, String purl) {
        // An empty btype suppresses every login and verify event here, so callers need not check
        // it themselves.
        if (PBUtils.isEmpty(btype)) {
            return;
        }
        PBLog.d(TAG, "sendLoginPingback");
        // Capacity 8 only sets the initial size. Ten entries are added, so the map resizes once,
        // to 16, on the seventh put.
        Map<String, String> map = new HashMap<String, String>(8);
        map.put("rpage", rpage);//register page or login page
        map.put("biz", biz);
        map.put("btype", btype);
        map.put("bresult", bResult);

        map.put("errcode", errCode);
        map.put("errinfo", errMsg);
        map.put("purl", purl);

        map.put("p1", "2_22_222");
        map.put("app_pkg", PBUtils.getAppPkg());
        map.put("sdk_v", "12.12.0");
        deliveToQos("11", "paspserv", map);
    }


    /**
     * Fingerprint pingback
     */
    public static void sendFingerPingback(String flfr, String sc) {
        PBLog.d(TAG, "sendFingerPingback");
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("flfr", flfr);
        map.put("sc", sc);
        map.put("p1", "8_84_840");
        deliveToQos("11", "flfr", map);
    }

    private static void deliveToQos(String t, String pingbackCt, Map<String, String> pingbackMap) {
        // Every event goes out with t 11 and setGuarantee(true); only ct and the extra map differ
        // between callers.
        QosPingbackModel.obtain().t(t).ct(pingbackCt).extra(pingbackMap).setGuarantee(true).send();
        DebugLog.log("deliveToQos", "pingback send");
    }

    /**
     * Refresh information on SDK Provider call failure
     */
    public static void sendVerifyProviderErrorPingback(String errCode, String errMessage) {
        PBVerifyRecord record = PBVerifyRecord.getInstance();
        // Provider failures carry no page or URL and use a fixed btype, so the empty-type check
        // never drops them.
        sendLoginPingbackNew("", "pverify", "psdk_provider", "psdk_verify_failed", errCode, errMessage, "");
        record.clear();
    }

    /**
     * The response is always recorded first. Code A00000 then sends a success, a logout code
     * according to AuthChecker sends a failure, and any other code only leaves the result in the
     * record for a later event.
     */
    public static void judgeHotLoginResponCode(String code, String errMessage, String uri) {
        PBLoginRecord record = PBLoginRecord.getInstance();
        record.setResultMsg(code, errMessage, uri);
        if ("A00000".equals(code)) {
            // The page is HotLogin with the code appended, giving HotLoginA00000.
            sendHotLoginSuccessPingback("HotLogin" + code);
        } else if (AuthChecker.isLogoutCode(code)) {
            sendHotLoginFailedPingback("HotLogin");
        }
    }

    /**
     * SDK initialisation pingback to qos
     */
    public static void sendSdkInitToQosNew() {
        Map<String, String> map = new HashMap<String, String>(8);
        map.put("biz", "appfactory");
        map.put("btype", "pinit");
        map.put("app_pkg", PBUtils.getAppPkg());
        map.put("sdk_v", "12.12.0");
        map.put("p1", "2_22_222");
        deliveToQos("11", "passinit", map);
    }

    /**
     * category is used as the ct value, so the caller picks the event stream; bResult is sent
     * exactly as given.
     */
    public static void sendPrefetchPhone(String btype, String bResult, String category) {
        Map<String, String> map = new HashMap<String, String>(8);
        map.put("biz", "prefetchphone");
        map.put("btype", btype);
        map.put("app_pkg", PBUtils.getAppPkg());
        map.put("sdk_v", "12.12.0");
        map.put("p1", "2_22_222");
        map.put("bresult", bResult);
        deliveToQos("11", category, map);
    }

}
