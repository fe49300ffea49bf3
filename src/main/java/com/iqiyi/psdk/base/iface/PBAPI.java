/*
 * Static wrappers for passport server calls. Each method builds an HttpRequest, attaches an
 * ICallback that reads the JSON reply's code, msg, data or value fields, and only then sends it
 * through PB.getHttpProxy(). Results go one of three ways: to the caller's callback, into stored
 * preferences and global helpers (switches, DNS IP, third-login strategy, edit tip, authorized
 * apps), or onward into the login flow through PBLoginMgr. Several methods write the same stored
 * keys, so the reply that arrives last decides the stored value.
 */
package com.iqiyi.psdk.base.iface;

import static com.iqiyi.passportsdk.utils.PsdkJsonUtils.readArray;
import static com.iqiyi.passportsdk.utils.PsdkJsonUtils.readBoolean;
import static com.iqiyi.passportsdk.utils.PsdkJsonUtils.readInt;
import static com.iqiyi.passportsdk.utils.PsdkJsonUtils.readObj;
import static com.iqiyi.passportsdk.utils.PsdkJsonUtils.readString;

import com.iqiyi.passportsdk.auth.PsdkIqiyiAuthChecker;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.iface.parser.GetAreaCodeParser;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.AreaCodeCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.internal.PBEncrypt;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBSwitchUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PBVerifyRecord;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PBAPI {

    private static final String TAG = "PBAPI--->";

    /**
     * Checks a phone number with the server and reports a Boolean on the success code. Otherwise
     * onFailed gets either the raw error code or the server message, so callers tell the cases
     * apart by comparing that string. The verify record is started before sending, so its result
     * message can be set when the reply arrives.
     */
    public static void checkAccount(String areaCode, final String phone, final ICallback<Boolean> callback) {
        final PBVerifyRecord verifyRecord = PBVerifyRecord.getInstance();
        verifyRecord.setVerifyStartMsg("psms", "check_account.action");
        PBLoginStatistics.sendVerifyStartPingback("");
        HttpRequest<JSONObject> httpRequest = PB.getHttpApi(IPBAPI.class).checkAccount(areaCode, phone, "1", 1);
        httpRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String code = readString(obj, "code");
                String msg = readString(obj, "msg");
                verifyRecord.setResultMsg(code, msg);
                PBLoginRecord.getInstance().setResultMsg(code, msg, "check_account.action");
                // A00000 is the only code routed to onSuccess; every other code goes to the
                // failure branches below.
                if ("A00000".equals(code)) {
                    PBLoginStatistics.sendVerifySuccessPingback("");
                    // The data field defaults to true when absent, so a reply of only
                    // {"code":"A00000"} yields true. A msg of A00302 then forces true whatever
                    // data held.
                    boolean checkSuccess = readBoolean(obj, "data", true);
                    if ("A00302".equals(msg)) {
                        checkSuccess = true;
                    }
                    if (callback != null) {
                        callback.onSuccess(checkSuccess);
                    }
                } else if (callback != null) {
                    // P00159 and P02040 pass the code itself to onFailed and are still pinged as
                    // verify success. Any other code passes msg and sends a failed pingback.
                    if ("P00159".equals(code)) {
                        callback.onFailed("P00159");
                        PBLoginStatistics.sendVerifySuccessPingback("");
                    } else if ("P02040".equals(code)) {
                        JSONObject data = readObj(obj, "data");
                        // The sport-merge data is parsed with the phone and area code before
                        // onFailed runs, so whatever it records is already in place when the
                        // caller reacts to P02040.
                        PbSportMergeHelper.parseSportMergeMsg(data, phone,
                                areaCode);
                        callback.onFailed(code);
                        PBLoginStatistics.sendVerifySuccessPingback("");
                    } else {
                        callback.onFailed(msg);
                        PBLoginStatistics.sendVerifyFailedPingback("", code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object e) {
                // A transport failure sends two exception pingbacks and forwards the raw error
                // object unchanged.
                PBLoginExceptionPingback.sendVerifyExceptionPingback("", e);
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", e, "check_account.action");
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
        PB.getHttpProxy().request(httpRequest);
    }

    public static void getAreaCode(int from, final AreaCodeCallback requestCallback) {
        // The parser turns the reply into a map of region lists before onSuccess runs. A null map
        // counts as failure, and AreaCodeCallback.onFailed carries no detail in either failure
        // path.
        HttpRequest<Map<String, List<Region>>> httpRequest = PB.getBaseApi().getAreaCode(1, 1, from);
        httpRequest.parser(new GetAreaCodeParser(false));
        httpRequest.callback(new ICallback<Map<String, List<Region>>>() {
            @Override
            public void onSuccess(Map<String, List<Region>> obj) {
                if (obj != null) {
                    if (requestCallback != null) {
                        requestCallback.onSuccess(obj);
                    }
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed();
                    }
                }
            }

            @Override
            public void onFailed(Object e) {
                if (requestCallback != null) {
                    requestCallback.onFailed();
                }
            }
        });
        PB.getHttpProxy().request(httpRequest);
    }

    public static void requestMobileAppKey() {
        HttpRequest<JSONObject> httpRequest = PB.getBaseApi().getMobileLoginAppKey(
                PBUtils.getFromSDK());
        // The callback runs on a worker thread. It only persists values and never touches a
        // caller, so no thread switch is needed.
        httpRequest.callBackOnWorkThread();
        httpRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                PBLog.d(TAG, "requestMobileAppKey result is : " + obj);
                String code = readString(obj, "code");
                if ("A00000".equals(code)) {
                    JSONObject dataObj = readObj(obj, "data");
                    // Nothing is stored unless the code is A00000 and data is present, so earlier
                    // stored values survive a failed or empty reply.
                    if (dataObj != null) {
                        // 解析开关信息
                        PBSwitchUtil.parseSwitchInfo(PB.app(), dataObj);
                        // 获取CMCC短信验证相关信息
                        PBSpUtil.saveMobileAppKeyInfo(readString(dataObj, "CmccConfig"));
                        PBSpUtil.saveBaiduLoginType(readString(dataObj, "baiduLoginType"));
                        // Account management is enabled only when AccountManage reads exactly 1;
                        // any other value disables it.
                        PBSpUtil.setOpenAccountManage(readInt(dataObj, "AccountManage") == 1);

                        // fallback_ip goes into KEY_DNS_IP, the same key requestAndCacheIP writes,
                        // so the later of the two replies wins.
                        PBSP.saveKeyValue("KEY_DNS_IP", readString(dataObj, "fallback_ip"),
                                "com.iqiyi.passportsdk.SharedPreferences");
                        String msgTip = readString(dataObj, "msg_tip");
                        // msg_tip uses the same setter as requestEditInfoDes, so the two requests
                        // overwrite each other's text.
                        PBSpUtil.setEditInfoDes(msgTip);

                        String whiteUrlList = readString(dataObj, "white_url_list_s");

                        PBSpUtil.saveWhiteUrlList(whiteUrlList);
                        // no_verify_login is kept as the int read from data, not converted to a
                        // flag.
                        PBSP.saveKeyValue("no_verify_login", readInt(dataObj, "no_verify_login"),
                                "com.iqiyi.passportsdk.SharedPreferences");
                    }

                }
            }

            @Override
            public void onFailed(Object e) {
                PBLog.d(TAG, "requestMobileAppKey result onFailed");
            }
        });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * Refreshes the stored DNS IP from the value field on success. Failures are ignored, leaving
     * any earlier stored IP in place.
     */
    public static void requestAndCacheIP() {
        HttpRequest<JSONObject> httpRequest = HttpRequest.create(JSONObject.class).method(0).
                url("https://config-api.example/kestrel/fetch?key=passport-{resolve-[all]}")
                .callback(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        String code = readString(obj, "code");
                        if ("A00000".equals(code)) {
                            PBSP.saveKeyValue("KEY_DNS_IP", readString(obj, "value"),
                                    "com.iqiyi.passportsdk.SharedPreferences");
                        }
                    }

                    @Override
                    public void onFailed(Object e) {
                    }
                });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * The reply's value field is itself a JSON string. It is parsed again, and only its thirdlogin
     * object reaches ThirdLoginStrategy.parse.
     */
    public static void requestStrategy() {
        HttpRequest<JSONObject> httpRequest = HttpRequest.create(JSONObject.class).method(0).
                url("https://config-api.example/kestrel/fetch?key=passport-{strategy-[all]}")
                .callback(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        String code = readString(obj, "code");
                        if ("A00000".equals(code)) {
                            String value = readString(obj, "value");

                            // A malformed value string is caught and the whole reply is logged, so
                            // the strategy keeps whatever it held before.
                            try {
                                JSONObject jsonObject = readObj(new JSONObject(value), "thirdlogin");
                                if (jsonObject != null) {
                                    ThirdLoginStrategy.parse(jsonObject);
                                }
                            } catch (JSONException e) {
                                PBLog.d("requestStrategy", obj.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object e) {
                        PBLog.d(TAG, "requestStrategy failed");
                    }
                });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * Overload without a callback; the fetched text is only stored.
     */
    public static void requestEditInfoDes() {
        requestEditInfoDes(null);
    }

    /**
     * On A00000 the text is stored first and then passed to the callback. Error codes and
     * transport failures both end in onFailed(null), so callers cannot tell them apart.
     */
    public static void requestEditInfoDes(final ICallback<String> callback) {
        HttpRequest<JSONObject> httpRequest = HttpRequest.create(JSONObject.class).method(0).
                url("https://config-api.example/kestrel/fetch?key=passport-{msg-[all]}")
                .callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String code = readString(obj, "code");
                if ("A00000".equals(code)) {
                    String value = readString(obj, "value");
                    PBSpUtil.setEditInfoDes(value);
                    if (callback != null) {
                        callback.onSuccess(value);
                    }
                } else if (callback != null) {
                    callback.onFailed(null);
                }
            }

            @Override
            public void onFailed(Object e) {
                PBLog.d(TAG, "requestStrategy failed");
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * 查询所有应用的授权状态
     */
    public static void queryUserAuthAppList(String authcookie, final ICallback<Void> callback) {
        HttpRequest<JSONObject> httpRequest = PB.getBaseApi().queryAuthAppList(authcookie);
        // A short timeout is set on this request only; the other methods keep the proxy's default.
        httpRequest.timeout(1000);
        httpRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                PBLog.d(TAG, "queryUserAuthAppList result is : " + obj);
                String code = readString(obj, "code");
                // A non-success code is sent to this callback's own onFailed(null). The caller
                // therefore sees the same result as for a network error, and the stored app list
                // is left unchanged.
                if (!"A00000".equals(code)) {
                    PBLog.d(TAG, "queryUserAuthAppList result code is : " + code);
                    onFailed(null);
                    return;
                }
                JSONObject appListObj = readObj(obj, "data");
                JSONArray jsonArray = readArray(appListObj, "apps");
                // The apps array from data is handed to the auth checker with true, replacing its
                // app list before the caller is told of success.
                PsdkIqiyiAuthChecker.setIqiyiAuthApp(jsonArray, true);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(Object e) {
                PBLog.d(TAG, "queryUserAuthAppList result failed");
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * 更新用户与app之间经过服务器授权的状态
     */
    public static void updateUserAppAuthStatus(String authcookie, String appId, int status) {
        HttpRequest<JSONObject> httpRequest = PB.getBaseApi().updateAppAuthStatus(authcookie, appId, status);
        httpRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                PBLog.d(TAG, "updateUserAppAuthStatus : " + obj);
            }

            @Override
            public void onFailed(Object e) {
                PBLog.d(TAG, "updateUserAppAuthStatus onFailed ");
            }
        });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * Needs the login flow to hold a SportMergeBean, because its fields are read without a null
     * check. The merge token, login type, service id, request type and auth code are sent as
     * stored.
     */
    public static void sportMergeGetAuthCookie(final RequestCallback requestCallback) {
        String cellPhone = "";
        String areaCode = "";

        SportMergeBean sportMergeBean = PBLoginFlow.get().getSportMergeBean();
        // Phone and area code are sent only when the bean lacks its own values, using the
        // user-entered ones with the phone encrypted. If cellPhoneNum is empty and the user
        // entered a number, the encrypted number is sent; if cellPhoneNum is set, an empty string
        // is sent.
        if (PBUtils.isEmpty(sportMergeBean.cellPhoneNum)) {
            cellPhone = PBEncrypt.encrypt(sportMergeBean.userEnterPhoneNum);
        }
        if (PBUtils.isEmpty(sportMergeBean.areaCode)) {
            areaCode = sportMergeBean.userEnterAreaCode;
        }
        HttpRequest<JSONObject> httpRequest = PB.getBaseApi().sportMergeLogin(
                sportMergeBean.mergeConfirmToken, sportMergeBean.loginType, sportMergeBean.serviceId,
                sportMergeBean.requestType, sportMergeBean.authCode,
                cellPhone, areaCode);
        httpRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                PBLog.d(TAG, "sportMergeGetAuthCookie is : " + obj);
                String code = readString(obj, "code");
                String msg = readString(obj, "msg");
                String authCookie;
                if ("A00000".equals(code)) {
                    JSONObject dataObj = readObj(obj, "data");
                    authCookie = readString(dataObj, "authcookie");
                    // On success the authcookie from data starts loginByAuth with the same
                    // callback. The caller's onSuccess therefore comes from that login, not from
                    // this request.
                    PBLoginMgr.getInstance().loginByAuth(authCookie, requestCallback);
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object e) {
                if (requestCallback != null) {
                    // Transport failures map to onNetworkError, while server error codes go to
                    // onFailed(code, msg).
                    requestCallback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * 换取运动cookie
     */
    public static void exchangeSportXAuthCookie(final UserInfo.LoginResponse loginResponse, final RequestCallback callback) {
        // Sends the login response's cookie_qencry and writes the result back into that same
        // object.
        HttpRequest<JSONObject> request = PB.getBaseApi().exchangeSportXauthCookie(
                loginResponse.cookie_qencry);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                PBLog.d(TAG, "exchangeSportXAuthCookie is : " + obj);
                String code = readString(obj, "code");
                String msg = readString(obj, "msg");
                // sportAuthCookie is assigned before the code is checked, so an error reply
                // overwrites it with whatever data holds. A transport failure leaves it untouched.
                loginResponse.sportAuthCookie = readString(obj, "data");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object e) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

}
