/*
 * Runs a CMCC traffic-package flow in three steps. A signed request fetches a user id. That id is
 * used to fetch order status, which is parsed into a ParamsModel held in memory and cached in a
 * file. When the model's balance check passes, a remaining-quota percentage is queried, throttled
 * to one real query per interval. The singleton's instance fields (mParamsModel,
 * mOldStatusResponse) and the class-level statics (percentage, timestamps, flags) are shared by
 * callers, HTTP callbacks and a Timer thread; the statics go through static synchronized
 * accessors. init is meant to run first to reload the file caches, the old-cache getters answer
 * only while no model is held, and the clear methods empty the files and reset this state.
 */
package com.velreren.qytraffic.settingflow.cmccflow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.FileUtils;
import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.CmccFeedBackUtil;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficDataModule;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.module.left.TrafficLeftData;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.settingflow.RequestStatisticHelper;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.RequestPolicy;
import com.velreren.qytraffic.utils.TrafficDeliverHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;
import com.velreren.qytraffic.utils.cmcc.SingerDemo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程 启动时 会尝试去拿 如果有缓存取缓存 然后去请求拿全新的信息
 */
public class CMCCTrafficManager extends ITag {
    private static final String TAG = "SettingFlow_cmcc";
    /**
     * Used both in the map that is signed and in the hand-built query string, so the signed value
     * and the sent value are the same.
     */
    private static final String CHANNEL_ID_PROD = "YOUR_CMCC_CHANNEL_ID";

    /**
     * Keeps requestCMCCUserId to one request in flight. It is set after all gates pass and is
     * cleared on signing failure, at the end of onSuccess, and in onFailure.
     */
    private static boolean mIsRunning = false;
    /**
     * Raw text of the legacy status file. init loads it only when no new model was restored. It is
     * read by the old-cache getters and set to null by any code-0 order-status response or by
     * clearCMCCAllCache.
     */
    private String mOldStatusResponse;
    /**
     * Model from the latest valid new-format order status, or null. While it is non-null, the
     * old-cache getters return null or -1, so the legacy path is off.
     */
    private ParamsModel mParamsModel;

    // 获取移动免流量剩余流量百分比接口数据
    private static boolean isGetCMCCTrafficLeftInPercentageTimerRunning = false;
    /**
     * Percentage in memory. clearTrafficLeftInPercentage also writes -1 here, so -1 means both
     * "never fetched" and "cleared".
     */
    private static int sCmccTrafficLeftInPercentage = -1;// -1表示剩余流量百分比未知
    /**
     * Epoch milliseconds of the last real query. Starting at -1 makes now minus last huge, so the
     * first call always passes the interval check.
     */
    private static long sLastRetriveTrafficLeftInPercentage = -1;
    /**
     * In milliseconds. initTrafficLeftInPercentage replaces it with a configured value in minutes,
     * e.g. "5" becomes 5 * 60 * 1000 = 300000.
     */
    private static long sLimitRetriveTrafficLeftInPercentage = 180000 /* 3 * 60 * 1000 */;// 两次真实查询之间的最小间隔

    /**
     * 生产环境的密钥
     */
    private static final String CMCC_FLOW_DAS_PRIVATE_KEY_PROD = "YOUR_CMCC_PRIVATE_KEY";
    /**
     * Used only to verify the signature just built, and only the result of that check is written
     * to the debug log.
     */
    private static final String CMCC_FLOW_DAS_PUBLIC_KEY_PROD = "MIIBtzCCASwGByqGSM44BAEwggEfAoGBAJibY4oqK086IGkXuAsQQPMtMUPtnXHmYrySsaFszGpl7uMKULmBj61ADf0p3nm/RcaoMrE6phUjoDvz1CVy5ry5xrcCCS4oeqJHfVps+nX0F5N4NxwD45GiGh86R9d8oEbdA8v4JrKFIRWjCOVzs5n0Wh7CCYXEMBT2GjBwSrldAhUAyKeXh9eQmNFsOmcovMb0ThA0LwECgYEAh5YsEmYOBxtvf0kjdtgCSMpmc84D0nuWCk5K6wIzRQZkUoUo0S7EoVbK6M+XJq4Sn2QWs21rlm/psXkjCX/a+EKmEdPflhf9o6bbmuR2YatEcf3vWeB1FZOKw2c/W1IwOZPdA/dgA1qDSfZJAvEMDMcT4ucZ8XLOJVM9xqEdcY8DgYQAAoGAaEELBciPK4RKyudkTuYx3SBXJDKc2TuEZ6XGowIwU7/MtzOpf1YtDthI6DDuABNIriVLi3g3elUCaTqIy3sdlmfxdHH776OjrgoZgFZvuaIcdMIlNtgpFLrVTr2LM76dECHui2duu+dQJ0udhqi7LnSV8tVA/ajB8oiAIv+ykdM=";

    /**
     * The file under content_cache holds the whole raw user-id response, not just the id;
     * getCMCCUserIdFromLocal parses pcId back out of it.
     */
    public static final String FILE_KEY_CMCC_USER_ID = "cmcc_flow";// 中国移动用户id存储key
    /**
     * Legacy status file. This code only reads it in init and writes it empty.
     */
    public static final String FILE_KEY_CMCC_STATUS = "cmcc_flow_status";// 中国移动流量包状态存储key
    /**
     * Written with the full response whenever the new order-status endpoint returns code 0, and
     * parsed again by init on the next start.
     */
    public static final String FILE_KEY_CMCC_NEW_ORDER_STATUS = "cmcc_flow_new_order_status";// 中国移动流量包新接口存储key

    /**
     * Created lazily by getInstance; callers share this one instance and its fields.
     */
    private static CMCCTrafficManager mTrafficManager;

    /**
     * Keys of the two-entry map returned by getCmccValidMeal.
     */
    public static final String KEY_CMCC_MEAL_NAME = "KEY_CMCC_MEAL_NAME";
    public static final String KEY_CMCC_MEAL_STATUS = "KEY_CMCC_MEAL_STATUS";

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private CMCCTrafficManager() {
    }

    /**
     * Takes the class lock on every call, so concurrent first callers still create only one
     * instance. The static synchronized accessors below use the same lock.
     */
    public static CMCCTrafficManager getInstance() {
        synchronized (CMCCTrafficManager.class) {
            if (mTrafficManager == null) {
                mTrafficManager = new CMCCTrafficManager();
            }
        }

        return mTrafficManager;
    }
    //获取移动免流量剩余流量百分比
    public void retrieveCMCCTrafficLeftInPercentageFromServer(final Context context) {
        // Four gates come before any query: a non-null context, the CMCC function switch, a mobile
        // network (checked on the app context, not the passed one), and the CHINA_MOBILE operator
        // constant. A failing gate only logs and returns.
        if (context == null) {
            return;
        }

        if (!TrafficSwitchModule.isFunctionCmccOpen()) {
            DebugLog.e(TAG, "retrieveCMCCTrafficLeftInPercentageFromServer forbid!");
            return;
        }

        if (!NetWorkTypeUtilsWrapper.isMobileNetwork(TrafficContext.getAppContext())) {
            DebugLog.e(TAG, "retrieveCMCCTrafficLeftInPercentageFromServer NOT Mobile!");
            return;
        }
        OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
        if (operator != OperatorUtil.OPERATOR.CHINA_MOBILE) {
            DebugLog.e(TAG, "retrieveCMCCTrafficLeftInPercentageFromServer NOT ChinaMobile!");
            return;
        }

        // Throttle: if the last real query is newer than the limit, the query is deferred. E.g.
        // limit 180000, last query at 1000000, call at 1060000: 60000 < 180000, so no query runs
        // now.
        DebugLog.log(TAG, "retrieveCMCCTrafficLeftInPercentageFromServer>>>>>>");
        // ①判断当前时间 距离 真实查询到上次流量百分比的时间间隔是否大于指定时间
        if (System.currentTimeMillis() - getLastRetrieveTrafficLeftInPercentage() < getLimitRetrieveTrafficLeftInPercentage()) {
            DebugLog.log(TAG, "移动免流量剩余流量百分比请求，3分钟以内请求过");

            // 判断 设置3分钟后调用 获取移动任我行剩余流量 网络请求 定时器函数是否已经运行 ，如果没有运行过，那么 设置并运行 定时器函数，且一经运行无论多少次请求，都只在3分钟后调用一次
            if (!isGetCMCCTrafficLeftInPercentageTimerRunning()) {
                // The flag is set before scheduling, so further calls inside the window see it and
                // add no second timer; the window yields at most one deferred query however often
                // this is called.
                setGetCMCCTrafficLeftInPercentageTimerRunning(true);
                DebugLog.log(TAG, "设置3分钟后调用获取移动任我行剩余流量网络请求闹钟");
                // A new Timer is used each time. The delay is the full limit, not the time left: a
                // call 60 s after the last query still waits 180 s.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cleared before the query runs, so a call made while it is running can
                        // schedule a new timer. The task calls the Imp method directly, so the
                        // switch, network and operator gates are not checked again when it fires.
                        setGetCMCCTrafficLeftInPercentageTimerRunning(false);

                        // ②判断距离真实查询上次流量百分比的时间已经大于指定时间
                        retrieveCMCCTrafficLeftInPercentageImp(context);
                        DebugLog.log(TAG, "触发->调用获取移动任我行剩余流量网络请求闹钟");
                    }
                }, getLimitRetrieveTrafficLeftInPercentage());
            }

            // Deferred path: nothing is fetched now; callers keep reading the previous in-memory
            // or stored value.
            return;
        } else {// 大于返回真实的流量百分比

            // ②判断距离真实查询上次流量百分比的时间已经大于指定时间
            retrieveCMCCTrafficLeftInPercentageImp(context);
        }
    }

    /**
     * These static synchronized accessors share the class lock, so the Timer thread, HTTP
     * callbacks and callers read and write the flags and times under one monitor.
     */
    private synchronized static void setGetCMCCTrafficLeftInPercentageTimerRunning(boolean isGetCMCCTrafficLeftInPercentageTimerRunning) {
        CMCCTrafficManager.isGetCMCCTrafficLeftInPercentageTimerRunning = isGetCMCCTrafficLeftInPercentageTimerRunning;
    }

    private synchronized static boolean isGetCMCCTrafficLeftInPercentageTimerRunning() {
        return isGetCMCCTrafficLeftInPercentageTimerRunning;
    }

    private synchronized static void setLastRetrieveTrafficLeftInPercentage(long lastRetrieveTime) {
        CMCCTrafficManager.sLastRetriveTrafficLeftInPercentage = lastRetrieveTime;
    }

    private synchronized static long getLastRetrieveTrafficLeftInPercentage() {
        return CMCCTrafficManager.sLastRetriveTrafficLeftInPercentage;
    }

    /**
     * Updates memory, then notifies. With isLimitedInterval true (clear and init paths), a null
     * bundle is sent, and only when the current left data's operator is "cmcc". With false (a
     * fresh server value), a bundle is always sent.
     */
    public synchronized static void setCmccTrafficLeftInPercentage(int cmccTrafficLeftInPercentage, boolean isLimitedInterval) {
        CMCCTrafficManager.sCmccTrafficLeftInPercentage = cmccTrafficLeftInPercentage;

        if (isLimitedInterval) {
            TrafficLeftData trafficLeftData = TrafficContext.getTrafficLeftData();
            if (trafficLeftData != null && "cmcc".equals(trafficLeftData.getOperator())) {
                TrafficDataModule.notifyTrafficLeft(null);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("operator", "cmcc");
            bundle.putString("from", "plugin");
            // isLeft is true only for a strictly positive value, so 0 and -1 both give false.
            bundle.putBoolean("isLeft", sCmccTrafficLeftInPercentage > 0 ? true : false);
            TrafficDataModule.notifyTrafficLeft(bundle);
        }
    }

    public synchronized static int getCmccTrafficLeftInPercentage() {
        return sCmccTrafficLeftInPercentage;
    }

    /**
     * Value in milliseconds; it is read on each throttle check and as the Timer delay.
     */
    public synchronized static void setLimitRetrieveTrafficLeftInPercentage(long limitRetrieveTrafficLeftInPercentage) {
        CMCCTrafficManager.sLimitRetriveTrafficLeftInPercentage = limitRetrieveTrafficLeftInPercentage;
    }

    public synchronized static long getLimitRetrieveTrafficLeftInPercentage() {
        return CMCCTrafficManager.sLimitRetriveTrafficLeftInPercentage;
    }

    /**
     * Static, though the instance is a singleton, so the in-flight guard is per process.
     */
    private synchronized static void setRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    private synchronized static boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 网络请求 移动免流量剩余流量百分比
     *
     * @param context
     */
    private void retrieveCMCCTrafficLeftInPercentageImp(final Context context) {
        // Right after this check, the last-query time is stamped before the request is sent, so a
        // failed or unanswered request still starts a full new throttle window.
        if (context == null) {
            return;
        }

        // 更新最近一次真实查询流量百分比的时间
        setLastRetrieveTrafficLeftInPercentage(System.currentTimeMillis());

        // The stored user id is appended unescaped and as it is, even when empty.
        String url = "http://carrier-api.example/carrier/1.0/cmcc/leftquota?mob_code=" + TrafficContext.getCmccPackageUserId();

        // Holds the call time so the request and its response or error pair up in RecLog.
        final String recTag = "%request% " + "retrieveCMCCTrafficLeftInPercentageImp" + "#" + System.currentTimeMillis() + ": ";

        DebugLog.log(TAG, "移动免流量剩余流量百分比接口URL: ", url);

        // Common parameters are added to the URL before sending.
        StringBuffer finalUrlSb = QyContextHelper.appendCommonParams(new StringBuffer(url));
        final String finalUrl = finalUrlSb.toString();

        SimpleHttp.getInstance().getIqiyiString(finalUrl, new IStringHttpCallback() {
            @Override
            public void onFailure(Throwable e, int statusCode, String responseString) {
                String recLog = statusCode + ";" + responseString;

                DebugLog.log(TAG, "移动免流量剩余流量百分比接口异常: ", recLog);
                RecLog.addLogFile(recTag + finalUrl, recTag + recLog);
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.log(TAG, "移动免流量剩余流量百分比接口数据: ", response);
                RecLog.addLogFile(recTag + finalUrl, recTag + response);

                // An empty body is logged above and then ignored, leaving the state unchanged.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only a missing code (defaulting to -1) or a literal -1 rejects the response;
                    // any other code value, zero or not, goes on.
                    if (jsonObject.optInt("code", -1) == -1) {
                        return;
                    }

                    // threshold is the percentage. E.g. {"code":0,"threshold":35} sets memory to
                    // 35, sends a bundle with isLeft true, and stores 35 in preferences.
                    int threshold = jsonObject.optInt("threshold", -1);

                    if (threshold == -1) {
                        return;
                    }

                    // Memory and listeners are updated before preferences. The preference write is
                    // skipped when the stored value is already equal.
                    setCmccTrafficLeftInPercentage(threshold, false);

                    setCMCCTrafficLeftInPercentageSP(context, threshold);

                    String productId = jsonObject.optString("productId", "");
                    String product = jsonObject.optString("product", "");
                    String leftValue = jsonObject.optString("left_value", "");

                    // An empty productId, or the literal text "null", is replaced with the same
                    // default that getCMCCTrafficLeftInPercentageProductId returns when nothing is
                    // stored.
                    if (TextUtils.isEmpty(productId) || "null".equals(productId)) {
                        productId = "100000000015";
                    }

                    setCMCCTrafficLeftInPercentageProductId(context, productId);
                    // product and tip are stored even when empty, overwriting earlier values.
                    setCMCCTrafficLeftInPercentageProduct(context, product);
                    setCMCCTrafficLeftInPercentageTip(context, leftValue);
                } catch (JSONException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        });
    }

    /**
     * 请求中国移动用户id
     *
     * @param context
     */
    public void requestCMCCUserId(final Context context, final int requestFrom) {
        // Gates: a non-null context, no request already in flight, the function switch, and a
        // request-count policy check. When that check trips, an over-limit event is delivered
        // instead of a request.
        if (context == null) {
            return;
        }

        if (isRunning()) {
            return;
        }

        if (!TrafficSwitchModule.isFunctionCmccOpen()) {
            DebugLog.e(TAG, "requestCMCCUserId forbid!");
            return;
        }

        if (RequestPolicy.isOverMaxReq(context, 3, requestFrom)) {
            DeliverHelper.deliverOverMaxReq();
            return;
        }

        DebugLog.log(TAG, "requestCMCCUserId>>>>>>>>>>>");

        // Set only after every gate, so the early returns never leave it stuck. Every later exit
        // clears it.
        setRunning(true);

        String url = "http://wap.cmpassport.com/openapi/wabpGetUseInfo";
        StringBuilder sb = new StringBuilder();

        String key;

        // A fresh UUID per request, placed both in the signed map and in the query.
        String msgId = UUID.randomUUID().toString();
        // TreeMap keeps keys sorted (channelId, expandParams, message, msgId, openType, userId)
        // when the map is passed to buildSign.
        Map<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("channelId", CHANNEL_ID_PROD);
        treeMap.put("msgId", msgId);
        treeMap.put("openType", "1");
        treeMap.put("expandParams", "");
        treeMap.put("userId", "");
        treeMap.put("message", "");
        String sign = "";

        String prikey = CMCC_FLOW_DAS_PRIVATE_KEY_PROD;

        try {
            // The verify result is only logged; a failed verification does not stop the request.
            sign = SingerDemo.buildSign(prikey, treeMap);

            String pubKey = CMCC_FLOW_DAS_PUBLIC_KEY_PROD;
            DebugLog.log(TAG, "CMCC Flow 验证数字签名结果: ", SingerDemo.verifySign(sign, pubKey, treeMap));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException e) {
            ExceptionUtils.printStackTrace(e);
            setRunning(false);

            return;
        }

        // The request source is reported before the request itself is made.
        DeliverHelper.deliverCmccRequestFrom(requestFrom);

        // "1" if a user id is already known, "2" if not. It is captured now and reused in every
        // delivery for this request, including the ones made in the callbacks.
        String useridStatus = TextUtils.isEmpty(TrafficContext.getCmccPackageUserId()) ? "2" : "1";

        // Time since the previous saved request time in slot 1, bucketed by getReqDuration. -1
        // means no earlier time. abs keeps the span positive if the clock moved back.
        long operRequestTime = RequestStatisticHelper.getOperRequestTime(1);
        String finalReqDur;
        if (operRequestTime == -1) {
            finalReqDur = "-1";
        } else {
            finalReqDur = "" + RequestStatisticHelper.getReqDuration(Math.abs(System.currentTimeMillis() - operRequestTime));
        }

        // The current time is saved only after the old one was read, so the next call measures
        // from this request.
        RequestStatisticHelper.saveOperRequestTime(1);

        // Stat codes in this flow: 0 started, 1 got pcId, 2 resultcode "0" without pcId, -1 any
        // error.
        deliverCmccGetUserId(0, "", "" + requestFrom, finalReqDur, useridStatus);

        String encodeSign;
        try {
            // The Base64-style signature must be URL-encoded. If the encoding fails, an empty sign
            // is sent.
            encodeSign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils.printStackTrace(e);
            encodeSign = "";
        }
        // Only sign needs encoding: the UUID is hex digits and hyphens, and the other values are
        // fixed. Empty fields are written as bare "name=".
        key = "channelId=" + CHANNEL_ID_PROD + "&msgId=" + msgId + "&userId=&openType=1&message=&expandParams=&sign=" + encodeSign;
        sb.append(url).append("?").append(key);

        final String finalurl = sb.toString();
        DebugLog.log(TAG, "CMCC Flow url: ", finalurl);
        final String recTag = "%request% " + "requestCMCCUserId" + "#" + System.currentTimeMillis() + ": ";

        SimpleHttp.getInstance().getIqiyiString(finalurl, new IStringHttpCallback() {
            @Override
            public void onSuccess(String response) {
                DebugLog.log(TAG, "CMCC UserId Response: ", response);
                RecLog.addLogFile(recTag + finalurl, recTag + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resultCode = jsonObject.optString("resultcode", "-1");

                    // On resultcode "0" the whole response is cached to the user-id file, even
                    // when it lacks pcId.
                    if ("0".equals(resultCode)) {
                        File file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_USER_ID);
                        FileUtils.string2File(response, file.getPath());

                        String pcId = jsonObject.optString("pcId", "");
                        // The new id goes into TrafficContext first, then the order-status request
                        // is chained with it.
                        if (!TextUtils.isEmpty(pcId)) {
                            TrafficContext.setCmccPackageUserId(pcId);
                            requestCMCCOrderStatusFromIqiyi(TrafficContext.getCmccPackageUserId(), context);

                            deliverCmccGetUserId(1, "", "" + requestFrom, finalReqDur, useridStatus);
                        } else {
                            deliverCmccGetUserId(2, response, "" + requestFrom, finalReqDur, useridStatus);
                        }
                    } else {
                        deliverCmccGetUserId(-1, "resultcode invalid:" + resultCode, "" + requestFrom, finalReqDur, useridStatus);
                    }
                } catch (JSONException e) {
                    ExceptionUtils.printStackTrace(e);

                    deliverCmccGetUserId(-1, "JSONException:" + e.getMessage(), "" + requestFrom, finalReqDur, useridStatus);
                }

                setRunning(false);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String responseString) {
                String recLog = statusCode + ";" + responseString;
                DebugLog.log(TAG, "CMCC UserId Error Response: ", recLog);

                ExceptionUtils.printStackTrace(e);

                // The flag is cleared before reporting, so a new request may start while the
                // failure is being logged.
                setRunning(false);

                deliverCmccGetUserId(-1, e != null ? "onErrorResponse with e: " + e.getMessage() : "onErrorResponse without e", "" + requestFrom, finalReqDur, useridStatus);

                RecLog.addLogFile(recTag + finalurl, recTag + recLog);
            }
        });

    }

    /**
     * 请求中国移动订购状态
     *
     * @param cmccUserId
     * @param context
     */
    public void requestCMCCOrderStatusFromIqiyi(String cmccUserId, final Context context) {
        // Returns without a request for an empty id, a null context, or the switch off.
        if (TextUtils.isEmpty(cmccUserId)) {
            return;
        }

        if (context == null) {
            return;
        }

        if (!TrafficSwitchModule.isFunctionCmccOpen()) {
            DebugLog.e(TAG, "requestCMCCOrderStatusFromIqiyi forbid!");
            return;
        }

        DebugLog.log(TAG, "requestCMCCOrderStatusFromIqiyi>>>>>>>>>>");
        StringBuffer sb = new StringBuffer();
        // The province from the switch module is appended unescaped.
        sb.append("http://carrier-api.example/carrier/2.0/cmcc/package/order?mob_code=");
        sb.append(cmccUserId);
        sb.append("&province=");
        sb.append(TrafficSwitchModule.getProvince());

        StringBuffer finalUrlSb = QyContextHelper.appendCommonParams(sb);
        final String finalUrl = finalUrlSb.toString();
        DebugLog.log(TAG, "CMCC Flow Status url: ", finalUrl);

        final String recTag = "%request% " + "requestCMCCOrderStatusFromIqiyi" + "#" + System.currentTimeMillis() + ": ";
        SimpleHttp.getInstance().getIqiyiString(finalUrl, new IStringHttpCallback() {
            @Override
            public void onSuccess(String response) {
                DebugLog.log(TAG, "CMCC Flow Status Response: ", response);
                RecLog.addLogFile(recTag + finalUrl, recTag + response);

                // Parsing happens first. The raw response is then saved for feedback whatever its
                // code.
                saveAndParseCmccOrderStatus(context, response);

                CmccFeedBackUtil.getInstance().saveCmccLastResponse(context, response);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String responseString) {
                // Failure leaves the current model, the caches and mOldStatusResponse unchanged.
                String recLog = statusCode + ";" + responseString;
                DebugLog.log(TAG, "CMCC Flow Status Error Response: ", recLog);
                RecLog.addLogFile(recTag + finalUrl, recTag + recLog);

                ExceptionUtils.printStackTrace(e);
            }
        });
    }

    /**
     * May be null: before init, after an invalid or cleared status, or when nothing has been
     * cached.
     */
    public ParamsModel getParamsModel() {
        return mParamsModel;
    }

    /**
     * 解析并保存 移动 订购状态数据
     *
     * @param context
     * @param response
     */
    private void saveAndParseCmccOrderStatus(Context context, String response) {
        // Only code 0 changes anything; other codes, empty bodies and parse errors leave memory
        // and files as they were.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);

            if (code == 0) {
                // The file is written before validation, so an invalid model is still cached and
                // is parsed again by init.
                File file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_NEW_ORDER_STATUS);
                FileUtils.string2File(response, file.getPath());

                // A missing data object gives status -1, which is written into the model when
                // generate returns one.
                JSONObject jsonData = jsonObject.optJSONObject("data");
                int status = -1;
                if (jsonData != null) {
                    status = jsonData.optInt("status", -1);
                }

                ParamsModel paramsModel = ParamsModel.generate(jsonObject.optJSONObject("params"));
                if (paramsModel != null) {
                    paramsModel.setStatus(status);
                }

                // A valid model replaces the field; an invalid one clears it to null, so an older
                // valid model does not survive a code-0 response.
                if (ParamsModel.isValid(paramsModel)) {
                    this.mParamsModel = paramsModel;

                    if (ParamsModel.isBanlanceValid(mParamsModel)) {
                        // Goes through the singleton, which is this same object; the percentage
                        // query still runs through all the gates and the throttle.
                        CMCCTrafficManager.getInstance().retrieveCMCCTrafficLeftInPercentageFromServer(context);
                    }
                } else {
                    this.mParamsModel = null;
                }

                // 删除原有的缓存
                File oldFile = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_STATUS);
                // The legacy file is emptied only if it has content, which avoids a needless
                // write.
                String oldOrderContent = FileUtils.file2String(oldFile);
                if (!TextUtils.isEmpty(oldOrderContent)) {
                    FileUtils.string2File("", oldFile.getPath());
                }
                // After any code-0 response, the legacy in-memory data is dropped, so the
                // old-cache getters return nothing until the next init.
                this.mOldStatusResponse = null;
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
            DebugLog.log(TAG, "CMCC Flow Status Response Exception: ", e.getMessage());
        }
    }

    /**
     * Reloads the caches on startup. The new-format file comes first, and the model is adopted
     * only if valid; a parse error leaves mParamsModel as it was.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        // 初始化新版包月缓存数据
        try {
            File file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_NEW_ORDER_STATUS);
            String content = FileUtils.file2String(file, null);
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                JSONObject jsonData = jsonObject.optJSONObject("data");
                int status = -1;
                if (jsonData != null) {
                    status = jsonData.optInt("status", -1);
                }

                ParamsModel paramsModel = ParamsModel.generate(jsonObject.optJSONObject("params"));
                if (paramsModel != null) {
                    paramsModel.setStatus(status);
                }

                if (ParamsModel.isValid(paramsModel)) {
                    this.mParamsModel = paramsModel;
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }

        // 初始化旧版包月缓存数据
        if (this.mParamsModel == null) {
            // The legacy file is read only when no model was restored. Otherwise
            // mOldStatusResponse keeps its current value, which is null on a fresh instance.
            File file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_STATUS);
            this.mOldStatusResponse = FileUtils.file2String(file, null);
        }
    }

    /**
     * 获取本地移动用户id
     *
     * @param context
     * @return
     */
    public String getCMCCUserIdFromLocal(Context context) {
        // Returns "" for a null context, an empty or missing file, a missing pcId, or unparsable
        // content.
        String returnString = "";
        if (context == null) {
            return returnString;
        }

        DebugLog.log(TAG, "getCMCCUserIdFromLocal");
        File file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_USER_ID);
        String content = FileUtils.file2String(file, null);
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                returnString = jsonObject.optString("pcId", "");
                DebugLog.log(TAG, "getCMCCUserIdFromLocal:", returnString);
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }

        return returnString;
    }

    /**
     * 从旧的缓存对象中获取产品id
     *
     * @param context
     * @return
     */
    private String getCmccProductIdFromOldCache(Context context) {
        // Returns null when a new model is held, the legacy text is empty, data is missing
        // (getJSONObject throws), the product is not in the list, or status is not 1 or 2.
        if (context == null) {
            return null;
        }

        // 如果是新的包月对象，不需要获取旧的
        if (this.mParamsModel != null) {
            return null;
        }

        String productId = null;
        try {
            DebugLog.log(TAG, "getCmccProductIdFromOldCache# content:" + this.mOldStatusResponse);

            if (!TextUtils.isEmpty(this.mOldStatusResponse)) {
                JSONObject json = new JSONObject(this.mOldStatusResponse);
                JSONObject jsonData = json.getJSONObject("data");
                int status = jsonData.optInt("status", -1);
                // E.g. {"data":{"status":2,"productId":"100000000315"}} gives "100000000315"; the
                // same with status 3 gives null.
                productId = jsonData.optString("productId", "");
                if ("100000000060".equals(productId)
                        || "100000000291".equals(productId)
                        || "100000000316".equals(productId)
                        || "100000000315".equals(productId)
                        || "100000000015".equals(productId)
                        || "100000000021".equals(productId)
                        || "100000000095".equals(productId)
                        || "100000000096".equals(productId)
                        || "100000000314".equals(productId)) {
                    if (status == 1 || status == 2) {
                        DebugLog.log(TAG, "getCmccProductIdFromOldCache: " + productId);

                        return productId;
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }

        return null;
    }

    /**
     * 从旧的缓存对象中获取状态码
     *
     * @param context
     * @return
     */
    private int getCmccStatusFromOldCache(Context context) {
        // Applies no product filter, so it can return a status for a product that
        // getCmccProductIdFromOldCache rejects.
        if (context == null) {
            return -1;
        }

        // 如果是新的包月对象，不需要获取旧的
        if (this.mParamsModel != null) {
            return -1;
        }

        try {
            if (!TextUtils.isEmpty(this.mOldStatusResponse)) {
                JSONObject json = new JSONObject(this.mOldStatusResponse);
                JSONObject jsonData = json.getJSONObject("data");
                return jsonData.optInt("status", -1);
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }

        return -1;
    }

    /**
     * True only when the legacy data names a listed product with status 1 or 2 and no new model is
     * held.
     */
    public boolean hasCmccOrderStatusFromOldCache(Context context) {
        String productIdFromOldCache = getCmccProductIdFromOldCache(context);
        return !TextUtils.isEmpty(productIdFromOldCache);
    }
    /**
     * 移动订购状态
     * 400 其他
     * 401 Vip
     * 402 Chat/本地流量包
     * 403 cmccPE
     * 404 cmccPI
     *
     * @param context
     * @return
     */
    public int getIsdcduFromOldCache(Context context) {
        // 0 when no eligible legacy product exists. Listed ids other than the four matched here
        // give 400; e.g. "100000000015" gives 400.
        String productId = getCmccProductIdFromOldCache(context);
        if (!TextUtils.isEmpty(productId)) {
            if ("100000000060".equals(productId)) {
                return 401;
            } else if ("100000000291".equals(productId)) {
                return 402;
            } else if ("100000000315".equals(productId)) {
                return 404;
            } else if ("100000000316".equals(productId)) {
                return 403;
            } else {
                return 400;
            }
        }
        return 0;
    }

    /**
     * 支付类型
     * 41 Vip
     * 42 Chat/本地流量包
     * 43 cmccPE
     * 44 cmccPI
     * 4 其他
     *
     * @param context
     * @return
     */
    public int getPayTypeFromOldCache(Context context) {
        // Same branches as getIsdcduFromOldCache, with 41 to 44, 4 for other listed ids, and 0
        // when none.
        String productId = getCmccProductIdFromOldCache(context);
        if (!TextUtils.isEmpty(productId)) {
            if ("100000000060".equals(productId)) {
                return 41;
            } else if ("100000000291".equals(productId)) {
                return 42;
            } else if ("100000000315".equals(productId)) {
                return 44;
            } else if ("100000000316".equals(productId)) {
                return 43;
            } else {
                return 4;
            }
        }
        return 0;
    }


    /**
     * True if the held model is valid or the legacy cache has an eligible product. Both are
     * checked on the singleton, which is this instance.
     */
    public boolean isCmccStatusValid(Context context) {
        return ParamsModel.isValid(CMCCTrafficManager.getInstance().getParamsModel())
                || CMCCTrafficManager.getInstance().hasCmccOrderStatusFromOldCache(context);
    }

    /**
     * The new model is preferred, with status fixed at "1". If that gives no product, the legacy
     * cache is used: the id is mapped to a code name, and status comes from the old cache.
     */
    public HashMap<String, String> getCmccValidMeal(Context context) {
        if (context == null) {
            return null;
        }

        String productId = "";
        String status = "";
        ParamsModel paramsModel = CMCCTrafficManager.getInstance().getParamsModel();
        if (ParamsModel.isValid(paramsModel)) {
            productId = paramsModel.getProduct();
            status = "1";
        }
        // If the model is valid but its product is empty, this fallback runs, but the old-cache
        // getter returns null while a model is held, so the method returns null.
        if (TextUtils.isEmpty(productId)) {
            productId = getCmccProductIdFromOldCache(context);

            if (!TextUtils.isEmpty(productId)) {
                if ("100000000315".equals(productId)) {
                    productId = "cmccPI";// PI
                } else if ("100000000060".equals(productId)) {
                    productId = "cmccPR_vip";// VIP
                } else if ("100000000291".equals(productId)) {
                    productId = "cmccCB";// Chat/本地包
                } else if ("100000000316".equals(productId)) {
                    productId = "cmccPE";// PE
                } else {
                    productId = "cmccPackage";
                }
            }

            if (!TextUtils.isEmpty(productId)) {
                // The int status becomes a string, e.g. 2 gives "2". The fallback getter returns
                // -1 rather than null, so a status string is set whenever a product was found.
                status = getCmccStatusFromOldCache(context) + "";// 状态
            }
        }

        // Both a name and a status are required; otherwise the result is null rather than a
        // partial map.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(status)) {
            return null;
        }

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(CMCCTrafficManager.KEY_CMCC_MEAL_NAME, productId);
        hashMap.put(CMCCTrafficManager.KEY_CMCC_MEAL_STATUS, status);

        return hashMap;
    }

    /**
     * 清除中国移动缓存数据，包括中国移动用户ID存储数据；包括中国移动流量包有效性状态存储数据；包括移动免流量百分比存储数据等
     *
     * @param context
     */
    public void clearCMCCAllCache(Context context, String from) {
        // Both status files are written empty, not deleted; init and the readers treat empty
        // content as absent.
        if (context == null) {
            return;
        }
        File file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_STATUS);
        FileUtils.string2File("", file.getPath());

        file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_NEW_ORDER_STATUS);
        FileUtils.string2File("", file.getPath());
        this.mParamsModel = null;
        this.mOldStatusResponse = null;

        // Resets the stored and in-memory percentage to -1 and may notify listeners, then clears
        // the user id.
        clearTrafficLeftInPercentage(context, from);

        clearCMCCUserId(context, "clearCMCCAllCache");

        RecLog.addLogFile("%clear%" + " clearCMCCAllCache" + " from " + from);
    }


    /**
     * 清除中国移动用户ID存储数据
     *
     * @param context
     */
    public void clearCMCCUserId(Context context, String from) {
        if (context == null) {
            return;
        }
        // The in-memory id is reset first, so requests made after this send an empty mob_code
        // until a new id is fetched.
        TrafficContext.setCmccPackageUserId("");
        File file = FileUtils.getFile(context, "content_cache", FILE_KEY_CMCC_USER_ID);
        FileUtils.string2File("", file.getPath());

        RecLog.addLogFile("%clear%" + " clearCMCCUserId" + " from " + from);
    }

    /**
     * 请求中国移动流量百分比接口
     * @param context
     */
    public void requestCMCCTrafficPercent(Context context) {
        // A valid order is required, from the new model or the legacy cache. The balance check
        // then uses mParamsModel, which is null whenever only the legacy cache qualified.
        if (!ParamsModel.isValid(mParamsModel)) {
            if (!hasCmccOrderStatusFromOldCache(context)) {
                DebugLog.log(TAG, "request cmcc traffic percent while cmcc invalid");
                return;
            }
        }
        DebugLog.log(TAG, "request cmcc traffic percent");
        if (!ParamsModel.isBanlanceValid(mParamsModel)) {
            return;
        }
        CMCCTrafficManager.getInstance().retrieveCMCCTrafficLeftInPercentageFromServer(context);
    }

    /**
     * 获取中国移动流量包剩余百分比
     * @return
     */
    public int getLeftPercent() {
        // Reads memory only; -1 means unknown or cleared.
        DebugLog.log(TAG,"getLeftPercent:",getCmccTrafficLeftInPercentage());
        return getCmccTrafficLeftInPercentage();
    }

    /**
     * 是否流量包余量百分比小于等于10
     * @return
     */
    public boolean isCMCCLeftPercentLessThan10() {
        // -1 is excluded, so only known values from 0 to 10 count.
        int cmccLeftPercent = getLeftPercent();
        return cmccLeftPercent >= 0 && cmccLeftPercent <= 10;
    }

    /**
     * 当前为移动卡时流量包余量百分比是否为0
     * @return
     */
    public boolean isCMCCLeftPercentZero(Context context) {
        int cmccLeftPercent = getLeftPercent();
        // True only when the operator check returns 1 and the in-memory value is exactly 0; an
        // unknown -1 never counts.
        boolean state = (TrafficOperatorUtil.getCurrentOperator(context) == 1 && cmccLeftPercent == 0);
        DebugLog.log(TAG,"isCMCCLeftPercentZero:",state);
        return state;
    }

    /**
     * Memory wins unless it is -1. The preference fallback also defaults to -1.
     */
    public int getCmccTrafficLeftInPercentage(final Context context) {
        if (getCmccTrafficLeftInPercentage() != -1) {
            return getCmccTrafficLeftInPercentage();
        }
        return getCMCCTrafficLeftInPercentageSP(context);
    }

    /**
     * A write is skipped when the value equals the stored one, so repeated identical thresholds
     * cause no preference writes.
     */
    public void setCMCCTrafficLeftInPercentageSP(Context context, int cmccTrafficLeftInPercentage) {
        if (context == null) {
            return;
        }

        if (cmccTrafficLeftInPercentage == getCMCCTrafficLeftInPercentageSP(context)) {
            return ;
        }
        SharedPreferencesFactory.set(context, "key_cmcc_traffic_left_in_percentage", cmccTrafficLeftInPercentage, "qy_traffic_plugin_sp", true);
    }

    public int getCMCCTrafficLeftInPercentageSP(Context context) {
        if (context == null) {
            return -1;
        }

        return SharedPreferencesFactory.get(context, "key_cmcc_traffic_left_in_percentage", -1, "qy_traffic_plugin_sp");
    }

    /**
     * Stored as given; the success path has already replaced an empty or "null" id with the
     * default.
     */
    public void setCMCCTrafficLeftInPercentageProductId(Context context, String cmccTrafficLeftInPercentageProductId) {
        if (context == null) {
            return;
        }

        SharedPreferencesFactory.set(context, "key_cmcc_traffic_left_in_percentage_product_id", cmccTrafficLeftInPercentageProductId, "qy_traffic_plugin_sp");
    }

    public void setCMCCTrafficLeftInPercentageProduct(Context context, String cmccTrafficLeftInPercentageProduct) {
        if (context == null) {
            return;
        }

        SharedPreferencesFactory.set(context, "key_cmcc_traffic_left_in_percentage_product", cmccTrafficLeftInPercentageProduct, "qy_traffic_plugin_sp");
    }

    public String getCMCCTrafficLeftInPercentageProduct(Context context) {
        if (context == null) {
            return "";
        }

        return SharedPreferencesFactory.get(context, "key_cmcc_traffic_left_in_percentage_product", "", "qy_traffic_plugin_sp");
    }
    /**
     * 设置tips字段，用于文案提示
     * @param context
     * @param tips
     */
    public void setCMCCTrafficLeftInPercentageTip(Context context, String tips) {
        if (context == null) {
            return;
        }

        SharedPreferencesFactory.set(context, "key_cmcc_traffic_left_in_percentage_tip", tips, "qy_traffic_plugin_sp");
    }

    public String getCMCCTrafficLeftInPercentageTip(Context context) {
        if (context == null) {
            return "";
        }

        return SharedPreferencesFactory.get(context, "key_cmcc_traffic_left_in_percentage_tip", "", "qy_traffic_plugin_sp");
    }

    /**
     * The default id is returned both for a null context and when nothing is stored.
     */
    public String getCMCCTrafficLeftInPercentageProductId(Context context) {
        if (context == null) {
            return "100000000015";
        }

        return SharedPreferencesFactory.get(context, "key_cmcc_traffic_left_in_percentage_product_id", "100000000015", "qy_traffic_plugin_sp");
    }

    /**
     * -1 is stored, then memory is set with isLimitedInterval true. That sends a null-bundle
     * notification only when the current left data's operator is "cmcc".
     */
    public void clearTrafficLeftInPercentage(Context context, String from) {
        String tips= "%clear%" + " clearTrafficLeftInPercentage" + " from " + from;
        DebugLog.log(TAG, tips);
        RecLog.addLogFile(tips);

        SharedPreferencesFactory.set(context, "key_cmcc_traffic_left_in_percentage", -1, "qy_traffic_plugin_sp");

        CMCCTrafficManager.setCmccTrafficLeftInPercentage(-1, true);
    }

    /**
     * Loads the stored percentage into memory. With isLimitedInterval true, this notifies only for
     * "cmcc" left data.
     */
    public void initTrafficLeftInPercentage(Context context) {
        CMCCTrafficManager.setCmccTrafficLeftInPercentage(SharedPreferencesFactory.get(context, "key_cmcc_traffic_left_in_percentage", -1, "qy_traffic_plugin_sp"), true);

        String limitInterval = TrafficSwitchModule.getTrafficLeftInterval(context, "key_traffic_switch_flow_cmcc_leftquota_interval");
        try {
            // The configured minutes become milliseconds, e.g. "3" gives 180000. An unparsable
            // value keeps the current limit.
            CMCCTrafficManager.setLimitRetrieveTrafficLeftInPercentage(Integer.parseInt(limitInterval) * 60 * 1000);
        } catch (NumberFormatException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    // 上报获取移动用户id请求的统计
    private static void deliverCmccGetUserId(int getStat, String reqErr, String reqFrom, String reqDur, String useridstat) {
        // A fixed operator value and business name are sent; http_stat carries the stage code from
        // requestCMCCUserId.
        HashMap<String, String> params = new HashMap<>();
        params.put("oper", String.valueOf(2));
        params.put("bizname", "getUserId");
        params.put("http_stat", String.valueOf(getStat));
        params.put("http_err", reqErr);

        params.put("request_from", reqFrom);
        params.put("req_dur", reqDur);
        params.put("userid_status", useridstat);
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), "http://stats.example/v5/mbd/traffic", params);
    }
}
