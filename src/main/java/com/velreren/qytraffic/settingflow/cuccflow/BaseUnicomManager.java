/*
 * Finds the carrier user id for the device and, from that id, the status of the user's
 * data-package order. It caches both and reports each step to a statistics endpoint.
 * requestUnicomPackageUserId asks the pseudo-code service for an id, passing the device IP. It
 * stores the id in TrafficContext and a cache file, broadcasts when the id changes, and then calls
 * requestUnicomPackageOrderStatusFromIqiyi. That call parses the order reply through
 * parseCurrentUnicomMeal into a WOFlowStatusBean and hands it to UnicomPackageManager. When no id
 * or no valid order is found, control falls through to UnicomNewCardManager. A static running flag
 * keeps one id request in flight at a time, and shouldRequestUserId throttles requests using
 * per-source timestamps in SharedPreferences.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.FileUtils;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficRequestMoudle;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.module.data.UnicomData;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.settingflow.RequestStatisticHelper;
import com.velreren.qytraffic.utils.DataMockManager;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.RequestPolicy;
import com.velreren.qytraffic.utils.TrafficDeliverHelper;
import com.velreren.qytraffic.utils.TrafficHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUnicomManager {
    public static final String TAG = "SettingFlow_base_unicom";

    /**
     * Extra name under which the new user id travels in the change broadcast sent by
     * requestUnicomPackageUserId.
     */
    private static final String BROADCAST_KEY_USERID = "key_wo_flow_userid";
    /**
     * Intent action for that broadcast; the intent is limited to this app's own package before it
     * is sent.
     */
    private static final String ACTION_WO_FLOW_PESUDOCODE_CHANGED = "action_liantong_flow_pesudocode_changed";

    /**
     * Host and port used only by getUnicomUrl.
     */
    private static final String HOST = "203.0.113.10:8090";

    public static final String FILE_KEY_UNICOM_NEW_CARD_STATUS = "unicom_new_card_status";
    public static final String FILE_KEY_UNICOM_PACKAGE_STATUS = "wo_flow_status";
    /**
     * File name, under the content_cache directory, that holds the last saved user id.
     */
    public static final String FILE_KEY_UNICOM_PACKAGE_USER_ID = "file_key_wo_flow_user_id";

    // 设备IP
    private String mLocalIp;
    // 运营商请求状态机
    private static boolean mIsRunning;

    /**
     * All three accessors synchronize on the class, so reads and writes of the shared static flag
     * are seen consistently across threads.
     */
    private static synchronized void setRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    private static synchronized boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Checks and sets the flag in one synchronized step, so two concurrent callers cannot both see
     * false and both start a request; returns true only to the caller that claimed the slot.
     */
    private static synchronized boolean tryStartRunning() {
        if (mIsRunning) {
            return false;
        }
        mIsRunning = true;
        return true;
    }

    /**
     * Never returns null: empty input gives a default bean, and a parse failure gives whatever was
     * filled before the exception. Missing ints default to -1 and missing strings to an empty
     * string.
     */
    public WOFlowStatusBean parseUnicomPackageStatus(String data) {
        WOFlowStatusBean bean = new WOFlowStatusBean();
        if (TextUtils.isEmpty(data)) {
            return bean;
        }
        try {
            JSONObject object = new JSONObject(data);
            bean.setShow_entry(object.optInt("show_entry", -1));
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                bean.setUsermob(dataObject.optString("usermob", ""));
                bean.setCpid(dataObject.optString("cpid", ""));
                bean.setSpid(dataObject.optString("spid", ""));
                bean.setType(dataObject.optString("type", ""));
                bean.setOrdertime(dataObject.optString("ordertime", ""));
                bean.setCanceltime(dataObject.optString("canceltime", ""));
                bean.setEndtime(dataObject.optString("endtime", ""));
                bean.setChannelcode(dataObject.optString("channelcode", ""));
                bean.setProvince(dataObject.optString("province", ""));
                bean.setArea(dataObject.optString("area", ""));
                bean.setOrder(dataObject.optString("order", ""));
                bean.setOrdertype(dataObject.optString("ordertype", ""));
                bean.setVideoid(dataObject.optString("videoid", ""));
                bean.setExpire(dataObject.optInt("expire", -1));
                bean.setStatus(dataObject.optInt("status", -1));
                bean.setFakeId(dataObject.optString("fakeid", ""));
            }
            // A status of 1 or 2 without a usermob is treated as unusable. The whole bean is
            // replaced by a default one, so its status reads as whatever the default bean holds
            // rather than 1 or 2, and an invalid-data statistic is sent.
            if (TextUtils.isEmpty(bean.getUsermob()) && (bean.getStatus() == 1 || bean.getStatus() == 2)) {
                bean = new WOFlowStatusBean();
                DebugLog.e(TAG, "parseUnicomPackageStatus: data error[NO usermob]");
                DeliverHelper.deliverCuccOrderDataInvalid();
                return bean;
            }
            JSONObject paramsObject = object.optJSONObject("params");
            if (paramsObject != null) {
                // The params model gets a copy of the parsed status so it can be used without the
                // bean; generate may return null, in which case null is stored on the bean.
                ParamsModel paramsModel = ParamsModel.generate(paramsObject);
                if (paramsModel != null) {
                    paramsModel.setStatus(bean.getStatus());
                }
                bean.setParamsModel(paramsModel);
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return bean;
    }

    /**
     * Rejects an empty id, the literal text null, and a null context. The in-memory id is set
     * before the file write, so TrafficContext has the new id even if the write does not complete.
     */
    public void saveUnicomPackageUserId(Context context, String userId) {
        if (TextUtils.isEmpty(userId) || "null".equals(userId) || context == null) {
            return;
        }
        TrafficContext.setUnicomUserId(userId);
        DebugLog.log(TAG, "saveUnicomPackageUserId:", userId);
        File file = FileUtils.getFile(context, "content_cache", FILE_KEY_UNICOM_PACKAGE_USER_ID);
        FileUtils.string2File(userId, file.getPath());
    }

    /**
     * Reads back the file written by saveUnicomPackageUserId; returns an empty string when the
     * context is null or the file yields nothing.
     */
    public String getUnicomPackageUserId(Context context) {
        if (context == null) {
            return "";
        }
        File file = FileUtils.getFile(context, "content_cache", FILE_KEY_UNICOM_PACKAGE_USER_ID);
        return FileUtils.file2String(file, "");
    }

    /**
     * Takes the top-level userid field; empty or malformed input gives an empty string instead of
     * an exception.
     */
    public String parseFakeUserId(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String userId = "";
        try {
            JSONObject object = new JSONObject(data);
            userId = object.optString("userid", "");
            DebugLog.log(TAG, "userid From Net API: ", userId);
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return userId;
    }

    /**
     * 通过 mob_code 查询当前 WO+ 的状态
     */
    public void requestUnicomPackageOrderStatusFromIqiyi(String userId, final Context context, final int requestFrom) {
        // An unusable id skips the order lookup and goes straight to the new-card status check.
        // That check is called even when the context is null, so the fallback decides how to
        // handle it.
        if (TextUtils.isEmpty(userId) || "null".equals(userId) || context == null) {
            DebugLog.e(TAG, "requestUnicomPackageOrderStatusFromIqiyi mob_code:" + userId + " ; context is null:" + (context == null));
            UnicomNewCardManager.getInstance().requestNewCardOrderStatus(context, requestFrom);
            return;
        }

        // When the function switch is off, the method returns without any fallback request.
        if (!TrafficSwitchModule.isFunctionCuccOpen()) {
            DebugLog.e(TAG, "requestUnicomPackageOrderStatusFromIqiyi forbid!");
            return;
        }

        DebugLog.log(TAG, "requestUnicomPackageOrderStatusFromIqiyi from:" + requestFrom);

        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("http://api.example/carrier/2.0/unicom/package/order?");
        // The id is URL-encoded because it arrives URL-decoded; the province value is appended as
        // returned.
        urlBuffer.append("mob_code=").append(URLEncoder.encode(userId));
        urlBuffer.append("&province=").append(TrafficSwitchModule.getProvince());

        final String url = QyContextHelper.appendCommonParams(urlBuffer).toString();
        DebugLog.log(TAG, "WO+ Status URL: ", url);
        // The timestamp makes each request's log tag unique, so the logged URL and reply can be
        // paired.
        final String recTag = "%request% requestUnicomPackageOrderStatusFromIqiyi#" + System.currentTimeMillis() + ": ";
        SimpleHttp.getInstance().getIqiyiString(url, new IStringHttpCallback() {
            @Override
            public void onSuccess(String result) {
                DebugLog.log(TAG, "UnicomPackageOrder Status Response: ", result);
                RecLog.addLogFile(recTag + url, recTag + result);
                // An empty body is handled like a missing order: the new-card check runs instead.
                if (TextUtils.isEmpty(result)) {
                    UnicomNewCardManager.getInstance().requestNewCardOrderStatus(context, requestFrom);
                } else {
                    parseCurrentUnicomMeal(context, result);
                    // The parsed status is saved first, and only then is validity read back
                    // through UnicomData. A valid package clears the plain card cache and resets
                    // the new-card status to empty, so only the package state remains.
                    if (UnicomData.isCuccPackageStatusValid(context)) {
                        UnicomCardManager.getInstance().clearUnicomCardCache(context, "onResponse");
                        UnicomNewCardManager.getInstance().saveUnicomNewCardStatus(context, "", null);
                        DebugLog.log(TAG, "获取包的订购关系为已订购，清空联通卡缓存");
                    } else {
                        UnicomNewCardManager.getInstance().requestNewCardOrderStatus(context, requestFrom);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, int i, String s) {
                String message = i + ";" + s;
                RecLog.addLogFile(recTag + url, recTag + message);
                ExceptionUtils.printStackTrace(error);
                // A failed request keeps any earlier valid package state and falls back to the
                // new-card check only when no valid status is cached.
                if (!UnicomData.isCuccPackageStatusValid(context)) {
                    UnicomNewCardManager.getInstance().requestNewCardOrderStatus(context, requestFrom);
                }
            }
        });
    }

    /**
     * Order of steps: clear the cached state when the status is -1, then store the decoded user
     * id, then save the raw reply with its bean. The save is last, so it sees the state the first
     * two steps left.
     */
    private void parseCurrentUnicomMeal(Context context, String result) {
        WOFlowStatusBean model = parseUnicomPackageStatus(result);
        DebugLog.log(TAG, "parseCurrentUnicomMeal");
        // parseUnicomPackageStatus always returns a bean, so this guard is never taken for that
        // result.
        if (model == null) {
            return;
        }
        // A status of -1 means the reply had no data status. The cached state is cleared except
        // the user id, so the id survives for the next lookup.
        if (model.getStatus() == -1) {
            UnicomCSManager.getInstance().clearUnicomCSCacheNotUserId(context, "parseCurrentUnicomMeal");
        }
        //缓存用户userid
        try {
            String encodeUserId = model.getUsermob();
            if (!TextUtils.isEmpty(encodeUserId)) {
                // usermob comes URL-encoded; for example, a value with %2B is decoded to + before
                // it is saved.
                String userId = URLDecoder.decode(encodeUserId, "UTF-8");
                saveUnicomPackageUserId(context, userId);
            }
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils.printStackTrace(e);
        }
        UnicomPackageManager.getInstance().saveUnicomPackageStatus(context, result, model);
    }

    /**
     * Records the chosen IP in mLocalIp as a side effect; requestUnicomPackageUserId reads that
     * field right after calling this to report it as pip.
     */
    private StringBuffer getUnicomNewUrl() {
        // 优先获取本机IP，如果是内网IP再换取其他IP。
        String local_ip = TrafficHelper.getLocalIpAddress();
        // A 192.168. address is a private LAN address, most likely from Wi-Fi, so a second lookup
        // is tried. A statistic is sent for the bad IP, and another one only if the replacement is
        // non-empty and not private. The replacement is used either way.
        if (!TextUtils.isEmpty(local_ip) && local_ip.startsWith("192.168.")) {
            DeliverHelper.deliverCuccLocalIpInvalid();
            local_ip = TrafficHelper.getIPAddress(true);
            if (!TextUtils.isEmpty(local_ip) && !local_ip.startsWith("192.168.")) {
                DeliverHelper.deliverCuccLocalIpReplaceSuc();
            }
        }
        // The extra lookups in this log run only in debug builds.
        if (DebugLog.isDebug()) {
            DebugLog.log(TAG, "all_local_ip:" + TrafficHelper.getAllLocalIpAddress()
                    + "; local_ip[old]:" + TrafficHelper.getLocalIpAddress()
                    + "; local_ip[new]:" + TrafficHelper.getIPAddress(true));
        }
        mLocalIp = local_ip;
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("http://api.example/carrier/2.0/unicom/pseudo");
        urlBuffer.append("?");
        urlBuffer.append("pip=").append(local_ip);
        return urlBuffer;
    }

    /**
     * Builds a URL on HOST by inserting date, response and encodeIP exactly as passed; cpid and
     * apptype are fixed.
     */
    private String getUnicomUrl(String date, String response, String encodeIP) {
        String url = "http://" + HOST + "/video/netNumber.do?cpid=aiqy&timestamp=" + date + "&response=" + response + "&apptype=app&ip=" + encodeIP;
        return url;
    }

    public String parseFakeId(String data) {
        // A non-empty mock id from DataMockManager wins over any server reply, even an empty one.
        if (!TextUtils.isEmpty(DataMockManager.getTestCuccUserId())) {
            return DataMockManager.getTestCuccUserId();
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String userId = "";
        try {
            JSONObject object = new JSONObject(data);
            // The id is read only when code is 0, from data.pcode; any other code, or a missing
            // pcode, gives an empty string.
            if (object.optInt("code", -1) == 0) {
                JSONObject dataObject = object.optJSONObject("data");
                userId = dataObject.optString("pcode");
                DebugLog.log(TAG, "userid From Net API[mobile]: ", userId);
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return userId;
    }

    /**
     * Entry point of the id flow. The later steps must run in this order: claim the running flag,
     * check the request limit, build the URL, record timing, then send.
     */
    public void requestUnicomPackageUserId(final Context context, final int requestFrom) {
        if (context == null) {
            return;
        }

        if (!TrafficSwitchModule.isFunctionCuccOpen()) {
            DebugLog.e(TAG, "requestUnicomPackageUserId forbid!");
            return;
        }
        // 流程重入校验-中止。
        // 设置请求状态，标识请求开始。
        if (!tryStartRunning()) {
            return;
        }
        // The flag is already set here, so it must be released before returning when the request
        // limit is hit.
        if (RequestPolicy.isOverMaxReq(context, 2, requestFrom)) {
            setRunning(false);
            DeliverHelper.deliverOverMaxReq();
            return;
        }
        StringBuffer requestUrl = getUnicomNewUrl();
        // 添加公参。
        final String urlStr = QyContextHelper.appendCommonParams(requestUrl).toString();
        DebugLog.log(TAG, "Unicom UserId URL: ", urlStr);
        // Copied right after getUnicomNewUrl so the callback reports the IP used for this request,
        // even if another call changes mLocalIp later.
        String pip = mLocalIp;
        // 2 means no user id was cached when the request started and 1 means one was, for
        // statistics only.
        String userid_status = TextUtils.isEmpty(TrafficContext.getUnicomUserId()) ? "2" : "1";
        // reqDur is the gap since the previous saved start time of this request type, or -1 if
        // none was saved. The new start time is saved only after this, so the duration measures
        // from the previous request.
        long startReqTime = RequestStatisticHelper.getOperRequestTime(2);
        String reqDur = "-1";
        if (startReqTime != -1) {
            reqDur = RequestStatisticHelper.getReqDuration(Math.abs(System.currentTimeMillis() - startReqTime)) + "";
        }
        // 保存网络请求时间 - 开始
        RequestStatisticHelper.saveOperRequestTime(2);
        // http_stat 0 marks the request start; the callbacks report 1 for success, 2 for an empty
        // id and -1 for a network failure.
        deliverUnicomNetNumber(0, "", requestFrom + "", reqDur, userid_status, "");
        final String recTag = "%request% requestUnicomPackageUserId#" + System.currentTimeMillis() + ": ";
        final String finalReqDur = reqDur;
        final String userIdStatus = userid_status;
        SimpleHttp.getInstance().getIqiyiString(urlStr, new IStringHttpCallback() {
            @Override
            public void onSuccess(String result) {
                DebugLog.log(TAG, "Unicom UserId Response: ", result);
                RecLog.addLogFile(recTag + urlStr, recTag + result);
                String userId = parseFakeId(result);
                // The literal text null is treated as no id, just like an empty string.
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    deliverUnicomNetNumber(2, result, requestFrom + "", finalReqDur, userIdStatus, pip);
                    setRunning(false);
                    // When the carrier check matches, the operator is fetched again through
                    // getOperatorOnLaunch.
                    if (isCuccCarrierWrong(result)) {
                        TrafficRequestMoudle.getOperatorOnLaunch(context, "ONLY_GET_OPERATOR");
                        DeliverHelper.deliverCuccCarrierWrong();
                    }
                    if (NetWorkTypeUtilsWrapper.isWifiNetwork(TrafficContext.getAppContext())) {
                        DeliverHelper.deliverGetCuccUserIdInWifi();
                    }
                } else {
                    deliverUnicomNetNumber(1, "", requestFrom + "", finalReqDur, userIdStatus, "");
                    saveRequestUserIdSuccessTime(context, requestFrom);
                    String oldUserId = getUnicomPackageUserId(context);
                    //在获取包信息前存储userid。
                    TrafficContext.setUnicomUserId(userId);
                    requestUnicomPackageOrderStatusFromIqiyi(TrafficContext.getUnicomUserId(), context, requestFrom);
                    // The file is rewritten and the broadcast is sent only when the id differs
                    // from the cached one; repeated identical ids do neither.
                    if (!userId.equals(oldUserId)) {
                        DebugLog.log(TAG, "Set WO Flow User ID from Net API: ", userId);
                        saveUnicomPackageUserId(context, userId);
                        Intent intent = new Intent(ACTION_WO_FLOW_PESUDOCODE_CHANGED);
                        intent.setPackage(context.getPackageName());
                        intent.putExtra(BROADCAST_KEY_USERID, userId);
                        context.sendBroadcast(intent);
                    }
                    // Released after the order lookup has been started, not after it completes.
                    setRunning(false);
                }
            }

            @Override
            public void onFailure(Throwable error, int i, String s) {
                String message = i + ";" + s;
                DebugLog.log(TAG, "Unicom UserId Error Response: ", message);
                ExceptionUtils.printStackTrace(error);
                deliverUnicomNetNumber(-1, error.getMessage(), requestFrom + "", finalReqDur, userIdStatus, "");
                setRunning(false);
                RecLog.addLogFile(recTag + urlStr, recTag + message);
            }
        });
    }

    /**
     * True only when code is 0 and data has resp_type 0 and resp_code 6. optInt returns 0 for a
     * missing field, so a reply with resp_code 6 and no resp_type also matches.
     */
    private boolean isCuccCarrierWrong(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("code", -1) == 0) {
                JSONObject dataObject = object.optJSONObject("data");
                int respType = dataObject.optInt("resp_type");
                int respCode = dataObject.optInt("resp_code");
                if (respType == 0 && respCode == 6) {
                    return true;
                }
            }

        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return false;
    }

    /**
     * Sends one QYCUCCGetNumber statistic with oper fixed at 1. extinfo is added only for a
     * non-empty pip, which in this code is the empty-id case.
     */
    private static void deliverUnicomNetNumber(int related, String httpErr, String requestFrom, String reqDur, String userIdStatus, String pip) {
        HashMap<String, String> args = new HashMap<>();
        args.put("oper", String.valueOf(1));
        args.put("bizname", "QYCUCCGetNumber");
        args.put("http_stat", String.valueOf(related));
        args.put("http_err", httpErr);
        args.put("request_from", requestFrom);
        args.put("req_dur", reqDur);
        args.put("userid_status", userIdStatus);
        try {
            if (!TextUtils.isEmpty(pip)) {
                JSONObject extinfo = new JSONObject();
                extinfo.put("pip", pip);
                args.put("extinfo", extinfo.toString());
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        String url = "http://stats.example/v5/mbd/traffic";
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), url, args);
    }

    /**
     * Same payload as deliverUnicomNetNumber but with bizname QYCUCCNewCardStatus; pip is wrapped
     * as {"pip":value} in extinfo only when non-empty.
     */
    public static void deliverUnicomNewCardStatus(int related, String httpErr, String requestFrom,
                                                  String reqDur, String userIdStatus, String pip) {
        HashMap<String, String> args = new HashMap<>();
        args.put("oper", String.valueOf(1));
        args.put("bizname", "QYCUCCNewCardStatus");
        args.put("http_stat", String.valueOf(related));
        args.put("http_err", httpErr);
        args.put("request_from", requestFrom);
        args.put("req_dur", reqDur);
        args.put("userid_status", userIdStatus);
        try {
            if (!TextUtils.isEmpty(pip)) {
                JSONObject extinfo = new JSONObject();
                extinfo.put("pip", pip);
                args.put("extinfo", extinfo.toString());
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        String url = "http://stats.example/v5/mbd/traffic";
        TrafficDeliverHelper.deliver(TrafficContext.getAppContext(), url, args);
    }

    /**
     * Each scenario has its own pair of keys, chosen by requestFrom 1, 2 or 4. Any other
     * requestFrom stores nothing, and the getters return their defaults.
     */
    public static final String KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_LAUNCH = "key_unicom_userid_req_suc_time"; // 启动时已经获取到userid
    public static final String KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_CHANGE = "key_unicom_userid_req_suc_time_4_change"; // 变化时已经获取到userid
    public static final String KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_OTHER = "key_unicom_userid_req_suc_time_4_other"; // 其他场景已经获取到userid
    public static final String KEY_UNICOM_NO_USERID_TIME_FOR_LAUNCH = "key_unicom_no_userid_time"; // 启动时没获取到userid
    public static final String KEY_UNICOM_NO_USERID_TIME_FOR_CHANGE = "key_unicom_no_userid_time_4_change"; // 变化时没获取到userid
    public static final String KEY_UNICOM_NO_USERID_TIME_FOR_OTHER = "key_unicom_no_userid_time_4_other"; // 其他场景没获取到userid

    /**
     * Returns true at once when no operator id was recorded before or the operator changed. The
     * other cases are throttled in hours: interval2 hours while there is no id or no success time,
     * and interval hours since the last success otherwise.
     */
    public boolean shouldRequestUserId(Context context, int requestFrom) {
        int operation = TrafficHelper.readOperatorIdFromSp(context);
        DebugLog.log(TAG, "shouldRequestUserId: requestFrom=" + requestFrom);
        int lastOperation = TrafficContext.getLastOperationId();
        if (lastOperation == -1 || lastOperation != operation) {
            DebugLog.log(TAG, "shouldRequestUserId:true[lastOperationId:" + lastOperation
                    + " currentOperation:" + operation + "]");
            return true;
        }
        int interval2 = TrafficSwitchModule.getUnicomInterval2(context);
        if (TextUtils.isEmpty(TrafficContext.getUnicomUserId())) {
            long currentTime = System.currentTimeMillis();
            long lastTime = getNoUserIdTime(context, requestFrom);
            boolean isFirst = false;
            // -1 is the getter's default, meaning no no-id time was ever stored for this source. 0
            // means it was reset after an allowed request.
            if (lastTime == -1) {
                isFirst = true;
            }
            // For both -1 and 0 the current time is stored, which starts a new waiting window.
            if (lastTime <= 0) {
                saveNoUserIdTime(context, requestFrom, currentTime);
            }
            // On the first call the whole epoch time is compared, so the request is allowed. For
            // example, with interval2 = 24 the limit is 86,400,000 ms. After a reset to 0 the next
            // call stores now, finds a gap near 0 and refuses. After 24 hours the next call is
            // allowed and resets the time to 0 again.
            boolean shouldRequest = 3600L * 1000 * interval2 < (isFirst ? Math.abs(currentTime) : Math.abs(currentTime - getNoUserIdTime(context, requestFrom)));
            DebugLog.log(TAG, "shouldRequestUserId:", shouldRequest,
                    "[unicom userid is empty], interval2:", interval2, "; currentT:", currentTime, "; isFirst:", isFirst);
            if (shouldRequest) {
                saveNoUserIdTime(context, requestFrom, 0);
            }

            if (!shouldRequest) {
                //没有userId的返回
                DeliverHelper.deliverCuccKeep4NoUserId(requestFrom + "");
            }

            return shouldRequest;
        }
        // A cached id with no success time for this source, for example a first run in this
        // scenario, is throttled by the no-id timestamp in the same way as the empty-id case.
        long lastTime = getRequestUserIdSuccessTime(context, requestFrom);
        if (lastTime <= 0) {
            long currentTime = System.currentTimeMillis();
            long nolasttime = getNoUserIdTime(context, requestFrom);
            boolean isFirst = false;
            if (nolasttime == -1) {
                isFirst = true;
            }
            if (nolasttime <= 0) {
                saveNoUserIdTime(context, requestFrom, currentTime);
            }
            boolean shouldRequest = 3600L * 1000 * interval2 < (isFirst ? Math.abs(currentTime) : Math.abs(currentTime - getNoUserIdTime(context, requestFrom)));
            DebugLog.log(TAG, "shouldRequestUserId:", shouldRequest,
                    "[lastTime is 0], interval2:", interval2, "; currentT:", currentTime);
            if (shouldRequest) {
                saveNoUserIdTime(context, requestFrom, 0);
            }
            if (!shouldRequest) {
                //没有userId的返回
                DeliverHelper.deliverCuccKeep4NoUserId(requestFrom + "");
            }

            return shouldRequest;
        }
        int interval = TrafficSwitchModule.getUnicomInterval(context);
        // Math.abs makes the result not depend on the order of the two times; a clock set back
        // before lastTime still gives a positive gap.
        long currentInterval = Math.abs(System.currentTimeMillis() - lastTime);
        DebugLog.log(TAG, "shouldRequestUserId:",
                3600L * 1000 * interval < currentInterval,
                "[lastTime:" + lastTime + " interval:", interval, " currentInterval:", currentInterval, "]");
        return 3600L * 1000 * interval < currentInterval;
    }

    /**
     * Stores the current time under the key for this source; requestFrom values other than 1, 2
     * and 4 are ignored.
     */
    public void saveRequestUserIdSuccessTime(Context context, int requestFrom) {
        if (context == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        DebugLog.log(TAG, "saveRequestUserIdSuccessTime:" + currentTime);
        if (requestFrom == 1) {
            SharedPreferencesFactory.set(context, KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_LAUNCH, currentTime, "qy_traffic_plugin_sp");
        } else if (requestFrom == 2) {
            SharedPreferencesFactory.set(context, KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_CHANGE, currentTime, "qy_traffic_plugin_sp");
        } else if (requestFrom == 4) {
            SharedPreferencesFactory.set(context, KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_OTHER, currentTime, "qy_traffic_plugin_sp");
        }
    }

    /**
     * 0 means never stored or an unknown source, and shouldRequestUserId treats any value of 0 or
     * less as no success yet.
     */
    public long getRequestUserIdSuccessTime(Context context, int requestFrom) {
        if (context == null) {
            return 0;
        }
        long time = 0;
        if (requestFrom == 1) {
            time = SharedPreferencesFactory.get(context, KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_LAUNCH, 0L, "qy_traffic_plugin_sp");
        } else if (requestFrom == 2) {
            time = SharedPreferencesFactory.get(context, KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_CHANGE, 0L, "qy_traffic_plugin_sp");
        } else if (requestFrom == 4) {
            time = SharedPreferencesFactory.get(context, KEY_UNICOM_USERID_REQ_SUC_TIME_FOR_OTHER, 0L, "qy_traffic_plugin_sp");
        }
        DebugLog.log(TAG, "getRequestUserIdSuccessTime:" + time);
        return time;
    }

    /**
     * Writing 0 marks a reset; shouldRequestUserId stores a fresh time on its next call. A null
     * context or unknown source writes nothing.
     */
    public void saveNoUserIdTime(Context context, int requestFrom, long time) {
        if (context == null) {
            return;
        }
        DebugLog.log(TAG, "saveNoUserIdTime:" + time);
        if (requestFrom == 1) {
            SharedPreferencesFactory.set(context, KEY_UNICOM_NO_USERID_TIME_FOR_LAUNCH, time, "qy_traffic_plugin_sp");
        } else if (requestFrom == 2) {
            SharedPreferencesFactory.set(context, KEY_UNICOM_NO_USERID_TIME_FOR_CHANGE, time, "qy_traffic_plugin_sp");
        } else if (requestFrom == 4) {
            SharedPreferencesFactory.set(context, KEY_UNICOM_NO_USERID_TIME_FOR_OTHER, time, "qy_traffic_plugin_sp");
        }
    }

    /**
     * -1 means no value; shouldRequestUserId reads it as the first call for this source and lets
     * the request through.
     */
    public long getNoUserIdTime(Context context, int requestFrom) {
        if (context == null) {
            return -1;
        }
        long time = -1;
        if (requestFrom == 1) {
            time = SharedPreferencesFactory.get(context, KEY_UNICOM_NO_USERID_TIME_FOR_LAUNCH, -1L, "qy_traffic_plugin_sp");
        } else if (requestFrom == 2) {
            time = SharedPreferencesFactory.get(context, KEY_UNICOM_NO_USERID_TIME_FOR_CHANGE, -1L, "qy_traffic_plugin_sp");
        } else if (requestFrom == 4) {
            time = SharedPreferencesFactory.get(context, KEY_UNICOM_NO_USERID_TIME_FOR_OTHER, -1L, "qy_traffic_plugin_sp");
        }
        DebugLog.log(TAG, "getNoUserIdTime:" + time);
        return time;
    }

}
