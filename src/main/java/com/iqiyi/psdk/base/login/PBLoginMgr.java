/*
 * Runs the passport login session: it turns an authcookie into a user profile, installs that
 * profile as the current user, copies the session into WebView cookies, and tears it all down
 * again on logout. A login flows through loginByAuth, an optional VIP lookup in
 * getVipInfoFromBoss, onGetUserInfo and updateUserInfoAndNotify, ending in PB.setCurrentUser.
 * tryToSyncCookie writes the cookies for a logged-in user and fires login listeners through
 * sendLoginSuccessCallback. Logout builds a logged-out UserInfo that keeps account details, calls
 * the server logout, and stores the authcookie under LOGIN_OUT_INFO when that call fails so
 * handleLogoutInfo can retry it later. SMS sending and verification, authcookie renewal and
 * verification-state queries are further request wrappers that share the singleton's one-shot
 * tokens, login type and verification state, the last two also persisted in SharedPreferences.
 */
package com.iqiyi.psdk.base.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.external.http.IWithHeaderCallback;
import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.iface.parser.VipResponseParser;
import com.iqiyi.passportsdk.login.PwdLoginCallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.model.UserInfo.FunVip;
import com.iqiyi.passportsdk.model.UserInfo.LoginResponse;
import com.iqiyi.passportsdk.model.UserInfo.SportVip;
import com.iqiyi.passportsdk.model.UserInfo.TennisVip;
import com.iqiyi.passportsdk.model.UserInfo.Vip;
import com.iqiyi.passportsdk.model.UserInfo.VipListBean;
import com.iqiyi.passportsdk.register.GetOtherAuthcookieCallback;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.db.PbLogoutCacheInfo;
import com.iqiyi.psdk.base.iface.IPBAPI;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.internal.PBEncrypt;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PBVerifyRecord;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.utils.PsdkYouthUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.event.passport.PassportEvent;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Process-wide holder of session state. Most network methods build an HttpRequest from
 * PB.getBaseApi() or PB.getHttpApi, attach an ICallback, and hand it to PB.getHttpProxy(); results
 * reach callers only through the callback they passed in, never as a return value.
 */
public class PBLoginMgr {

    public static final String TAG = "PBLoginMgr---> ";

    private static final String QIYI_DOMAIN = ".vendor.example";
    private static final String GAME_CENTER_DOMAIN = ".gamecenter.example";
    /**
     * Evaluated once at class load by replacing each '|' with '.', giving a dotted package name
     * that getAppId compares against Context.getPackageName().
     */
    public static final String QIYIYS = "com|qiyi|video".replace('|', '.');
    public static final String PPSYS = "tv.pps.mobile";

    private static final String LOGIN_OUT_INFO = "LOGIN_OUT_INFO";
    public static final String LATEST_LOGIN_USER_ID = "LATEST_LOGIN_USER_ID";
    /**
     * 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms. renewAuthcookie compares the time since the last
     * stored renewal for the current user against this value.
     */
    private static final long PERIOD_RENEW_AUTH = 1 * 24 * 60 * 60 * 1000L;//刷新authcookie间隔24小时
    /**
     * Cookie name under which the authcookie is written to WebView (syncDefaultCookieForH5),
     * looked up again by getP00001Cookie, and sent as the Cookie header of the VIP info request.
     */
    public static final String KEY_WEBVIEW_COOKIE = "P00001";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed instance.
     */
    private static volatile PBLoginMgr instance;

    /**
     * Only one registered callback is kept; registerCallback replaces it. It is notified before
     * the listeners held by PBLoginFlow on login, logout and user-info change.
     */
    private PassportCallback passportCallback;

    /**
     * The constructor overwrites this default with the persisted value from getLoginTypeFromSP,
     * and setLoginType keeps memory and SharedPreferences in step.
     */
    private int loginType = -1;//默认为-1，表示未设置状态
    /**
     * Built lazily by getQC005 and then kept for the lifetime of this instance.
     */
    private String mQC005;
    public static final String ACTIVE_LOGOUT_COUNT = "ACTIVE_LOGOUT_COUNT";
    public static final String LOGIN_MAIL_ACTIVATED = "LOGIN_MAIL_ACTIVATED";
    public static final String SNS_LOGIN_TYPE = "SNS_LOGIN_TYPE";
    /**
     * Filled from the token field of a successful SMS login or registration response in
     * loginOrRegisterBySms.
     */
    private String setPwdToken;
    /**
     * Filled by parseUserBindInfo when an SMS code of type 2 is verified.
     */
    private String modifyPwdToken;
    /**
     * Filled by parseUserBindInfo when an SMS code of type 4 or 5 is verified.
     */
    private String replacePhoneToken;
    private boolean fidoEnable;
    /**
     * setInspectHelpToken normalizes null or empty input to "", so after any set the getter never
     * returns null; before the first set it does.
     */
    private String inspectHelpToken;

    /**
     * Created on first use by getPbRetryCommand and reused afterwards.
     */
    private PbRetryCommand pbRetryCommand;

    /**
     * Double-checked locking: the outer null check avoids taking the class lock on every call, the
     * inner one stops two racing threads from both constructing an instance.
     */
    public static PBLoginMgr getInstance() {
        if (instance == null) {
            synchronized (PBLoginMgr.class) {
                if (instance == null) {
                    instance = new PBLoginMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so instances can also be created outside getInstance. The field initializers,
     * including verificationState = VERIFICATION_UNKNOW, run before this body, so the values read
     * from SharedPreferences here win.
     */
    public PBLoginMgr() {
        loginType = getLoginTypeFromSP();
        verificationState = getVerificationStateFromSP();
    }

    public void setInspectHelpToken(String inspectHelpToken) {
        if (!PBUtils.isEmpty(inspectHelpToken)) {
            this.inspectHelpToken = inspectHelpToken;
        } else {
            this.inspectHelpToken = "";
        }
    }

    public String getInspectHelpToken() {
        return inspectHelpToken;
    }

    public String getReplacePhoneToken() {
        return replacePhoneToken;
    }

    public void setReplacePhoneToken(String replacePhoneToken) {
        this.replacePhoneToken = replacePhoneToken;
    }

    public String getModifyPwdToken() {
        return modifyPwdToken;
    }

    public void setModifyPwdToken(String modifyPwdToken) {
        this.modifyPwdToken = modifyPwdToken;
    }

    /**
     * -101 serves as a "not present" sentinel for the passport preferences file. Only when it is
     * absent does the method fall back to the default preferences file, where a non -1 value is
     * migrated into the passport file. Example: passport file empty, default file holds 3, so 3 is
     * copied over and returned, and the next call finds 3 directly.
     */
    private int getLoginTypeFromSP() {
        int loginType = PBSP.getValue(SNS_LOGIN_TYPE, -101, "com.iqiyi.passportsdk.SharedPreferences");
        if (loginType == -101) {
            try {
                loginType = PBSP.getValue(SNS_LOGIN_TYPE, -1, "default_sharePreference");
            } catch (ClassCastException e) {
                return -1;
            }
            if (loginType != -1) {
                PBSP.saveKeyValue(SNS_LOGIN_TYPE, loginType, "com.iqiyi.passportsdk.SharedPreferences");
            }
        }
        return loginType;
    }

    public void registerCallback(PassportCallback callback) {
        passportCallback = callback;
    }

    /**
     * The id is the encoded result of PBUtils.getQyIdV2() with the current time in milliseconds
     * appended. Because it is built only while mQC005 is empty, the timestamp is fixed at the
     * first call and every later request reuses the same string.
     */
    public String getQC005() {
        if (TextUtils.isEmpty(mQC005)) {
            mQC005 = PBUtils.encoding(PBUtils.getQyIdV2()) + System.currentTimeMillis();
        }
        return mQC005;
    }

    /**
     * Step one of the real cookie sync: asks the server for Set-Cookie headers for the authcookie,
     * then hands a non-empty header list to syncRealCookieForH5; any failure ends in
     * callback.onFailed.
     */
    private void synCookies(String authcookie, final GetOtherAuthcookieCallback<String> callback) {
        //首先去获取Set-cookie返回，然后将返回的set-cookie存储到本地
        requestAuthcookie2ForOther(authcookie, new GetOtherAuthcookieCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> headerList) {
                if (headerList != null && headerList.size() != 0) {
                    syncRealCookieForH5(headerList, callback);
                    return;
                }
                // A null or empty header list is routed into this anonymous callback's own
                // onFailed, so it is logged and reported exactly like a server failure.
                onFailed("response header without Set-cookie");
            }

            @Override
            public void onFailed(String failMsg) {
                PBLog.d(TAG, "acquire authcookie2 failed, msg is : " + failMsg);
                callbackForFailed(callback, failMsg);
            }
        });
    }

    /**
     * Writes the headers into WebView on a background thread, then posts the success callback to
     * the UI handler. The callback receives null rather than a value, so callers only learn that
     * the sync finished.
     */
    private void syncRealCookieForH5(final List<String> headers, final GetOtherAuthcookieCallback<String> callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                synCookies2Real(headers);
                PBLog.d(TAG, "acquire authcookie2 successful");
                PBUtils.sUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fallback that writes cookies built from local login data instead of server headers. A null
     * response only clears the persisted sync flag. The user JSON holds uid, names, email and
     * account type and is URL-encoded as UTF-8 before being used as a cookie value.
     */
    public void syncDefaultCookieForH5(LoginResponse response) {
        if (response == null) {
            recordSyncCookieResult(false);
            return;
        }
        String user_info = null;
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", response.getUserId());
            obj.put("user_name", response.uname);
            obj.put("email", response.email);
            obj.put("nickname", response.uname);
            obj.put("pru", response.getUserId());
            obj.put("type", response.accountType);
            obj.put("pnickname", response.uname);
        } catch (JSONException e) {
            PBLog.d(TAG, e.getMessage());
        }
        try {
            user_info = URLEncoder.encode(obj.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            PBLog.d(TAG, e.getMessage());
        }
        try {
            // On API levels below LOLLIPOP, CookieSyncManager has to be created before
            // CookieManager is used; newer levels skip this.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PB.app());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // The same three cookies (authcookie, encoded user JSON, user id) are written to each
            // of the two domain constants.
            String domain = QIYI_DOMAIN;
            String cookie = KEY_WEBVIEW_COOKIE + "=" + response.cookie_qencry;
            cookieManager.setCookie(domain, cookie);
            cookieManager.setCookie(domain, "P00002" + "=" + user_info);
            cookieManager.setCookie(domain, "P00003" + "=" + response.getUserId());
            domain = GAME_CENTER_DOMAIN;
            cookie = KEY_WEBVIEW_COOKIE + "=" + response.cookie_qencry;
            cookieManager.setCookie(domain, cookie);
            cookieManager.setCookie(domain, "P00002" + "=" + user_info);
            cookieManager.setCookie(domain, "P00003" + "=" + response.getUserId());
            // The boolean from refreshToCookie is dropped here and recordSyncCookieResult(true) is
            // never called on this path, so a later tryToSyncCookie will not take its
            // already-synced shortcut after a fallback sync.
            refreshToCookie();
        } catch (Throwable throwable) {
            PBLog.d(TAG, throwable.getMessage());
            PBPingback.abnormalPingback("", "B0002", "", "", throwable.getMessage(), "", "", "");
        }
    }

    /**
     * Persists pending cookie writes (sync below LOLLIPOP, flush otherwise) and then reports,
     * through pingback B0000 or B0001, whether the P00001 cookie can be read back. Below LOLLIPOP
     * hasP00001Cookie always returns true, so that branch always reports B0000 and returns true.
     */
    private boolean refreshToCookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        boolean hasP00001Cookie = hasP00001Cookie();
        if (hasP00001Cookie) {
            PBPingback.abnormalPingback( "", "B0000", "", "", "", "", "", "");
        } else {
            PBLog.d(TAG, "h5 cookie is empty");
            PBPingback.abnormalPingback( "", "B0001", "", "", "", "", "", "");
        }
        return hasP00001Cookie;
    }

    /**
     * Each Set-Cookie header is cut at the first ';' so only its name=value pair is stored; for
     * example "P00001=abc; Path=/; HttpOnly" becomes "P00001=abc", written to both domains. Only
     * the cookie name is logged, never the value.
     */
    private void synCookies2Real(List<String> cookieList) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PB.app());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookie : cookieList) {
                String[] result = cookie.split(";");
                cookieManager.setCookie(QIYI_DOMAIN, result[0]);
                cookieManager.setCookie(GAME_CENTER_DOMAIN, result[0]);
                PBLog.d(TAG, "the h5 cookie name is : " + result[0].split("=")[0]);
            }
            boolean refreshResult = refreshToCookie();
            PBLog.d(TAG, "synCookies2Real-->refreshToCookie is : " + refreshResult);
            // The persisted flag is set to true only when the P00001 cookie is readable after
            // flushing; on failure the flag is left as it was rather than set to false.
            if (refreshResult) {
                recordSyncCookieResult(true);
            }
        } catch (Throwable throwable) {
            PBLog.d(TAG, throwable.getMessage());
            PBPingback.abnormalPingback( "", "B0002", "", "", throwable.getMessage(), "", "", "");
        }
    }

    /**
     * The callback is used without a null check, so callers must pass one. On code A00000 it
     * receives the "Set-Cookie" entry of the header map, which can be null when the response
     * carries none; other codes yield the response msg and a transport failure yields "".
     */
    public void requestAuthcookie2ForOther(String authcookie, final GetOtherAuthcookieCallback<List<String>> callback) {
        IContext context = PB.getter();
        String envinfo = PBModules.getEnvinfo();
        String temp_agent_type = context.getAgentTypeForH5();
        String qc005 = getQC005();
        HttpRequest<JSONObject> request = PB.getBaseApi()
                .requestAuthcookie2ForOther(authcookie, envinfo, temp_agent_type, qc005, true);
        request.callback(new IWithHeaderCallback<JSONObject, Map<String, List<String>>>() {
            @Override
            public void onSuccess(JSONObject jsonObject, Map<String, List<String>> map) {
                String code = PsdkJsonUtils.readString(jsonObject, "code");
                if ("A00000".equals(code)) {
                    final List<String> cookieList = map.get("Set-Cookie");
                    callback.onSuccess(cookieList);
                } else {
                    String msg = PsdkJsonUtils.readString(jsonObject, "msg");
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFailed(Object o) {
                callback.onFailed("");
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * The flag written here is read back by tryToSyncCookie to decide whether a new sync is
     * needed.
     */
    private void recordSyncCookieResult(boolean result) {
        PBSpUtil.setSyncCookieResult(result);
    }

    /**
     * Runs removeCookie off the calling thread; logout uses this once setCurrentUser reports
     * completion.
     */
    private void removeCookieAsync() {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                removeCookie();
            }
        });
    }

    private void removeCookie() {
        removeCookie(null, "");
    }

    /**
     * Clears the persisted sync flag before touching WebView, then removes every cookie WebView
     * holds, not just those of the two domains. Pingback B0003 or B0004 reports whether the domain
     * cookie string is empty afterwards, and B0005 reports an exception. Whatever the outcome, a
     * non-null callback gets onFailed(message); the only caller in this class passes null.
     */
    private void removeCookie(final GetOtherAuthcookieCallback<String> callback, String message) {
        recordSyncCookieResult(false);
        try {
            CookieSyncManager.createInstance(PB.app());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            PBLog.d(TAG, "removeCookie success");
            String str = cookieManager.getCookie(".vendor.example");
            if (PBUtils.isEmpty(str)) {
                PBLog.d(TAG, "remove cookie success");
                PBPingback.abnormalPingback("", "B0003", "", "", "", "", "", "");
            } else {
                PBLog.d(TAG, "remove cookie failed");
                PBPingback.abnormalPingback( "", "B0004", "", "", "", "", "", "");
            }
        } catch (Exception e) {
            PBLog.d(TAG, "removeCookie failed : " + e.getMessage());
            PBPingback.abnormalPingback( "", "B0005", "", "", e.getMessage(), "", "", "");
        }
        callbackForFailed(callback, message);
    }

    /**
     * Null-safe wrappers so each request path can report results without repeating null checks on
     * optional callbacks.
     */
    private void callbackForFailed(GetOtherAuthcookieCallback<String> callback, String failMsg) {
        if (callback != null) {
            callback.onFailed(failMsg);
        }
    }

    private void callbackForFailed(RequestCallback requestCallback, String code, String message) {
        if (requestCallback != null) {
            requestCallback.onFailed(code, message);
        }
    }

    private void callbackForNetError(RequestCallback requestCallback) {
        if (requestCallback != null) {
            requestCallback.onNetworkError();
        }
    }

    private void callbackForSuccess(RequestCallback requestCallback) {
        if (requestCallback != null) {
            requestCallback.onSuccess();
        }
    }

    /**
     * Decides how WebView cookies follow a user change. No logged-in user or no authcookie:
     * cookies are removed and login callbacks still run. Already synced, same authcookie as
     * preP00001 and P00001 present: only callback.onEnd runs, so login listeners are not notified
     * on this path even when needSendPassportCallback is true. Otherwise real cookies are
     * requested, with locally built cookies as the fallback, and both outcomes end in
     * sendLoginSuccessCallback.
     */
    public void tryToSyncCookie(final String preP00001, final UserInfo newUser, final boolean needSendPassportCallback, final SimpleEndCallback callback) {
        if (newUser != null && newUser.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            String authcookie = null;
            if (newUser.getLoginResponse() != null) {
                authcookie = newUser.getLoginResponse().cookie_qencry;
            }
            if ( PBUtils.isEmpty(authcookie)) {
                onCantSyncH5Cooke(needSendPassportCallback, callback);
                return;
            }
            boolean hasSyncCookieSuc = PBSpUtil.getSyncCookieResult();
            boolean hasP00001Cookie = hasP00001Cookie();
            // Example: preP00001 "X", new authcookie "X", flag true, cookie present, so no request
            // is made; if the new authcookie were "Y", a full sync would follow.
            if (hasSyncCookieSuc && authcookie.equals(preP00001) && hasP00001Cookie) {
                callbackOnEnd(callback);
                return;
            }
            synCookies(authcookie, new GetOtherAuthcookieCallback<String>() {
                @Override
                public void onSuccess(String o) {
                    PBLog.d(TAG, "create cookie for h5 successful");
                    sendLoginSuccessCallback(needSendPassportCallback, callback);
                }

                @Override
                public void onFailed(String failMsg) {
                    PBLog.d(TAG, "create cookie for h5 failed");
                    onSyncDefaultH5Cooke(newUser, needSendPassportCallback, callback);
                }
            });
            return;
        }
        onCantSyncH5Cooke(needSendPassportCallback, callback);
    }

    /**
     * Below LOLLIPOP the cookie cannot be checked this way, so it is assumed present; that keeps
     * the skip test in tryToSyncCookie and the pingback in refreshToCookie from always seeing a
     * missing cookie.
     */
    private boolean hasP00001Cookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PBLog.d(TAG, "sdk version is low than 5.0, so return true");
            return true;
        }
        String cookieStr = getP00001Cookie();
        return !PBUtils.isEmpty(cookieStr);
    }

    /**
     * Reads the cookie string WebView holds for the domain, splits it on ';' into pairs and on '='
     * into name and value, trimming only the name. Returns "" when nothing is stored or below
     * LOLLIPOP, and null when cookies exist but none is named P00001. A value containing '=' keeps
     * only the text between the first and second '='.
     */
    public String getP00001Cookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PBLog.d(TAG, "sdk version is low than 5.0, so return null");
            return "";
        }
        String allCookieStr = null;
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            allCookieStr = cookieManager.getCookie(".vendor.example");
        } catch (Throwable throwable) {
            PBExceptionUtils.printStackTrace(throwable);
        }
        PBLog.d(TAG, "current webview cookie is empty : " + PBUtils.isEmpty(allCookieStr));
        if (PBUtils.isEmpty(allCookieStr)) {
            return "";
        }
        String[] cookies = allCookieStr.split(";");
        if (cookies == null || cookies.length == 0) {
            PBLog.d(TAG, "cookie is null or length is zero ,so return false");
            return "";
        }

        Map<String, String> cookieMap = new HashMap<>();
        for (String str : cookies) {
            if (PBUtils.isEmpty(str)) {
                continue;
            }
            String[] cook = str.split("=");
            if (cook != null && cook.length >= 2) {
                if (cook[0] != null) {
                    cookieMap.put(cook[0].trim(), cook[1]);
                }
            }
        }
        return cookieMap.get(KEY_WEBVIEW_COOKIE);
    }

    /**
     * Runs the fallback cookie write on a worker thread and posts the login notification to the UI
     * handler only after the write, so listeners see cookies already written. newUser is non-null
     * here because tryToSyncCookie checks it before reaching this path.
     */
    private void onSyncDefaultH5Cooke(final UserInfo newUser, final boolean needSendPassportCallback, final SimpleEndCallback callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                syncDefaultCookieForH5(newUser.getLoginResponse());
                PBUtils.sUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendLoginSuccessCallback(needSendPassportCallback, callback);
                    }
                });
            }
        });
    }

    /**
     * Unlike the other paths, removeCookie runs synchronously on the calling thread before
     * listeners are notified.
     */
    private void onCantSyncH5Cooke(final boolean needSendPassportCallback, final SimpleEndCallback callback) {
        removeCookie();
        sendLoginSuccessCallback(needSendPassportCallback, callback);
    }

    /**
     * Notification order: event bus PassportEvent(1) when enabled, the registered
     * passportCallback, every non-null PBLoginFlow listener, then the one-shot
     * OnLoginSuccessListener, which is cleared after it runs so it fires once per registration.
     * callback.onEnd runs last on every path, including when needSendPassportCallback is false and
     * nothing else is notified.
     */
    private void sendLoginSuccessCallback(final boolean needSendPassportCallback, final SimpleEndCallback callback) {
        PBLog.d(TAG, "sendLoginSuccessCallback, send is : " + needSendPassportCallback);
        if (!needSendPassportCallback) {
            PBLog.d(TAG, "sendLoginSuccessCallback has send, so return");
            callbackOnEnd(callback);
            return;
        }
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PassportEvent(1));
        }
        if (passportCallback != null) {
            PBLog.d(TAG, "sendLoginSuccessCallback on All");
            passportCallback.onLogin();
        }
        PBLoginFlow loginFlow = PBLoginFlow.get();
        if (loginFlow != null && loginFlow.getLoginChangeListenerList() != null) {
            for (PassportCallback passportCallback : loginFlow.getLoginChangeListenerList()) {
                if (passportCallback != null) {
                    passportCallback.onLogin();
                }
            }
        }
        if (loginFlow != null && loginFlow.getOnLoginSuccessListener() != null) {
            PBLog.d(TAG, "sendLoginSuccessCallback call loginSuccess");
            loginFlow.getOnLoginSuccessListener().loginSuccess();
            loginFlow.setOnLoginSuccessListener(null);
        }
        callbackOnEnd(callback);
    }

    private void callbackOnEnd(SimpleEndCallback callback) {
        if (callback != null) {
            callback.onEnd();
        }
    }

    /**
     * Same fan-out as login, with PassportEvent(3) and onLoginUserInfoChanged; unlike
     * sendLoginSuccessCallback it calls PBLoginFlow.get() without a null check.
     */
    public void onLoginUserInfoChanged() {
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PassportEvent(3));
        }
        if (passportCallback != null) {
            passportCallback.onLoginUserInfoChanged();
        }
        if (PBLoginFlow.get().getLoginChangeListenerList() != null) {
            for (PassportCallback callback : PBLoginFlow.get().getLoginChangeListenerList()) {
                if (callback != null) {
                    callback.onLoginUserInfoChanged();
                }
            }
        }
    }

    /**
     * Retries a server logout that failed earlier: httpLogout and httpLogoutNewAndSaveInfo leave
     * the authcookie under LOGIN_OUT_INFO when their request fails, and a later success removes
     * it.
     */
    public void handleLogoutInfo() {
        String authcookie = PBSP.getValue(LOGIN_OUT_INFO, null, "com.iqiyi.passportsdk.SharedPreferences");
        if (!PBUtils.isEmpty(authcookie)) {
            httpLogout(authcookie);
        }
    }

    /**
     * The overloads below all funnel into the seven-argument form. Parameter names differ between
     * them, so follow positions rather than names: the first boolean of the final form is passed
     * on as the first argument of onGetUserInfo or getVipInfoFromBoss, and the fifth-position
     * boolean becomes the value stored by PBSpUtil.setNewRegUser.
     */
    public void loginByAuth(RequestCallback callback) {
        loginByAuth(PBUtil.getAuthcookie(), false, callback);
    }

    public void loginByAuth() {
        loginByAuth(PBUtil.getAuthcookie(), false, null);
    }

    public void loginByAuth(String auth, RequestCallback callback) {
        loginByAuth(auth, false, callback);
    }

    public void loginByAuth(String auth, boolean isUpdate, RequestCallback callback) {
        loginByAuth(auth, false, "", isUpdate, callback);
    }

    public void loginByAuth(String auth, boolean repeatable, String areaCode, boolean isNewUser, RequestCallback callback) {
        loginByAuth(false, auth, repeatable, areaCode, isNewUser, callback);
    }

    public void loginByAuth(boolean repeatable, String auth, boolean isUpdate, String areaCode, RequestCallback callback) {
        loginByAuth(repeatable, auth, isUpdate, areaCode, false, callback);
    }

    public void loginByAuth(boolean isNewUser, String auth, boolean repeatable, String areaCode, boolean isUpdate, RequestCallback requestCallback) {
        loginByAuth(isNewUser, auth, repeatable, areaCode, isUpdate, false, requestCallback);
    }

    /**
     * isLogin is true when nobody is logged in yet, marking a fresh login, and gates the login
     * pingbacks; isUpdate holds the opposite and is passed on as needUpdateNotification. An empty
     * auth falls back to the stored authcookie, and the request asks for user info, VIP list,
     * sports and other fields in one call.
     */
    public void loginByAuth(boolean changeAuth, String auth, boolean repeatable, String areaCode, boolean isNewUser, boolean isWorkThread, RequestCallback requestCallback) {
        final boolean isLogin = !PB.isLogin();
        final boolean isUpdate = PB.isLogin();
        if (PBUtils.isEmpty(auth)) {
            auth = PBUtil.getAuthcookie();
        }
        final String authCookie = auth;
        String appVersion = PBUtils.getVersionName(PB.app());
        HttpRequest<LoginResponse> request = PB.getBaseApi()
                .info(auth, 0, 1, "userinfo,vip_list,update_items,reginfo,icon_pendant,sports,auditing,private,encrypt_id", appVersion == null ? "" : appVersion, "1");
        if (isWorkThread) {
            // Requests the callback on a worker thread instead of the default delivery thread, for
            // callers that already run off the main thread.
            request.callBackOnWorkThread();
        }
        request.parser(new LoginResponseParser(0)).callback(new ICallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                String code = "";
                String msg = "";
                if (loginResponse != null) {
                    code = loginResponse.code;
                    msg = loginResponse.msg;
                }
                if (isLogin) {
                    PBLoginRecord.getInstance().setResultMsg( code, msg, "info.action");
                }
                // Code A00000 with a parsed body is the only success path; every other code goes
                // to requestCallback.onFailed.
                if (loginResponse != null && "A00000".equals(code)) {
                    PBSpUtil.setNewRegUser(isNewUser);
                    // When the server marks the data as degraded, transUserInfo may substitute a
                    // cached or current profile, and the assignment below then stores the
                    // authcookie into that substituted object.
                    LoginResponse response = transUserInfo(!isLogin, loginResponse);
                    response.cookie_qencry = authCookie;
                    // A msg of A00301 makes the flow fetch VIP data from the separate VIP endpoint
                    // before building the user; any other msg builds the user straight away.
                    if (!"A00301".equals(msg)) {
                        onGetUserInfo(changeAuth, response, isUpdate, requestCallback);
                    } else {
                        getVipInfoFromBoss(changeAuth, response, isUpdate, null, requestCallback);
                    }
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed(code, msg);
                    }
                    if (isLogin) {
                        PBLoginStatistics.sendLoginFailedPingbackNew("PBLoginMgrInfo");
                    }
                }
            }

            @Override
            public void onFailed(Object o) {
                if (requestCallback != null) {
                    requestCallback.onNetworkError();
                }
                if (isLogin) {
                    PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", o, "info.action");
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Same as the six-argument form with an empty login device.
     */
    public void loginOrRegisterBySms(final int type, String phone, String smsCode, String validateToken, final LoginOrRegisterCallback callback) {
        loginOrRegisterBySms(type, phone, smsCode, validateToken, "", callback);
    }

    /**
     * Sends the phone, SMS code and validate token with the given type and a fixed 1. Every parsed
     * response is recorded and passed to PsdkLoginSecVerifyManager before the result is checked.
     * Success needs code A00000 and a data object; isNewUser defaults to true when the field is
     * missing, and the token is kept as setPwdToken, "" when absent.
     */
    public void loginOrRegisterBySms(final int type, String phone, String smsCode, String validateToken, String loginDevice, final LoginOrRegisterCallback callback) {
        String envinfo = PBModules.getEnvinfo();
        HttpRequest<JSONObject> request = PB.getHttpApi(IPBAPI.class)
                .smsLoginOrRegister(phone, smsCode, validateToken, type, 1, envinfo, loginDevice);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = PsdkJsonUtils.readString(jsonObject, "code");
                String msg = PsdkJsonUtils.readString(jsonObject, "msg");
                PBLoginRecord.getInstance().setResultMsg( code, msg, "cellphone_authcode_login");
                JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                PsdkLoginSecVerifyManager.INSTANCE.parseData(code, data);
                if ("A00000".equals(code) && data != null) {
                    String authcookie = data.optString("authcookie");
                    boolean newly_regisgered = data.optBoolean("isNewUser", true);
                    String token = data.optString("token");
                    setSetPwdToken(token);
                    if (callback != null) {
                        callback.onSuccess(authcookie, newly_regisgered);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
                // Code P00950 reaches the callback but sends no login-failure pingback; every
                // other failure code does.
                if (!"P00950".equals(code)) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("PBLoginOrRegisterBySms");
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    callback.onNetworkError();
                }
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", o, "cellphone_authcode_login");
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Fire-and-forget logout. Any parsed response counts as success and clears the pending entry
     * regardless of its code; a transport failure stores the authcookie under LOGIN_OUT_INFO for
     * handleLogoutInfo.
     */
    private void httpLogout(final String authcookie) {
        if (PBUtils.isEmpty(authcookie)) {
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().logout(authcookie, "");
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                clearLogoutInfo();
            }

            @Override
            public void onFailed(Object o) {
                saveLogoutInfo(authcookie);
            }

            private void saveLogoutInfo(String authcookie) {
                PBSP.saveKeyValue(LOGIN_OUT_INFO, authcookie, "com.iqiyi.passportsdk.SharedPreferences");
            }

            private void clearLogoutInfo() {
                PBSP.removeKeyValue(LOGIN_OUT_INFO, "com.iqiyi.passportsdk.SharedPreferences");
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Snapshots icon, name, phone, uid and VIP level before the logout request, since logout
     * replaces the current user right after this call is made. Runs only while logged in and with
     * a non-empty authcookie, and mVipList must be non-null for the loop below.
     */
    public void httpLogoutNewAndSaveInfo(final String authcookie) {
        if (PBUtils.isEmpty(authcookie)) {
            return;
        }
        if (!PB.isLogin()) {
            return;
        }
        final String icon = PB.user().getLoginResponse().icon;
        final String userName = PB.user().getLoginResponse().uname;
        final String phoneNum = PB.user().getLoginResponse().phone;
        final String _uid = PB.user().getLoginResponse().getUserId();
        final long userAddTime = System.currentTimeMillis();
        String defaultVipLevel = "";
        // The loop keeps the level of the last entry that is a default VIP type with a positive
        // surplus; for example qualifying entries with levels "3" and then "5" give "5", and none
        // give "".
        for (int i = 0; i < PB.user().getLoginResponse().mVipList.size(); i++) {
            VipListBean tempVIP = PB.user().getLoginResponse().mVipList.get(i);
            if ((PBUtil.isDefaultVipType(tempVIP.v_type)) && PBUtils.parseInt(tempVIP.surplus) > 0) {
                defaultVipLevel = tempVIP.level;
            }
        }
        final String finalVipLevel = defaultVipLevel;
        httpLogoutNew(authcookie, new INetReqCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                clearLogoutInfo();
                String opt_key = PsdkJsonUtils.readString(responseObj, "opt_key");
                Long expire = PsdkJsonUtils.readLong(responseObj, "expire");
                // The snapshot is written only when the server returns an opt_key, into the
                // preferences file named for that user's id, so each user keeps its own
                // last-logout record.
                if (!PBUtils.isEmpty(opt_key)) {
                    JSONObject saveObj = new JSONObject();
                    PsdkJsonUtils.putJson(saveObj, "user_icon", icon);
                    PsdkJsonUtils.putJson(saveObj, "user_name", userName);
                    PsdkJsonUtils.putJson(saveObj, "user_vip_level", finalVipLevel);
                    PsdkJsonUtils.putJson(saveObj, "user_phone_num", phoneNum);
                    PsdkJsonUtils.putJson(saveObj, "user_id", _uid);
                    PsdkJsonUtils.putJson(saveObj, "user_token", opt_key);
                    PsdkJsonUtils.putJson(saveObj, "user_add_time", userAddTime);
                    PsdkJsonUtils.putJson(saveObj, "user_expire_time", expire);
                    PsdkJsonUtils.putJson(saveObj, "user_is_checked", true);
                    PBSP.saveKeyValue("LOGOUT_USER_INFO_LAST_SAVE", saveObj.toString(), PBSpUtil.getSpNameUserId(_uid));
                }
            }

            @Override
            public void onFailed(String failCode, String failMsg) {
                saveLogoutInfo(authcookie);
                PBLog.d(TAG, "save message failed : " + failMsg);
            }

            // A network error saves LOGIN_OUT_INFO, like a server failure.
            @Override
            public void onNetworkError(Throwable t) {
                saveLogoutInfo(authcookie);
                PBLog.d(TAG, "save message on net error");
            }

            private void saveLogoutInfo(String authcookie) {
                PBSP.saveKeyValue(LOGIN_OUT_INFO, authcookie, "com.iqiyi.passportsdk.SharedPreferences");
            }

            private void clearLogoutInfo() {
                PBSP.removeKeyValue(LOGIN_OUT_INFO, "com.iqiyi.passportsdk.SharedPreferences");
            }
        });
    }

    /**
     * Logout variant sent with "4" as its second argument. An empty authcookie returns without
     * calling the callback. On A00000 the callback gets the data object, which may be null; other
     * codes give onFailed(code, msg); a transport failure gives onNetworkError(null), so no
     * Throwable is passed on.
     */
    public void httpLogoutNew(String authCookie, final INetReqCallback<JSONObject> callback) {
        if (PBUtils.isEmpty(authCookie)) {
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().logout(authCookie, "4");
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = PsdkJsonUtils.readString(data, "code");
                String msg = PsdkJsonUtils.readString(data, "msg");
                if ("A00000".equals(code)) {
                    JSONObject responseObj = PsdkJsonUtils.readObj(data, "data");
                    if (callback != null) {
                        callback.onSuccess(responseObj);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    callback.onNetworkError(null);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Private shortcut used after renewal reports a logout code: status LOGOUT and no saving of
     * logout info.
     */
    private void logout(boolean isFromError) {
        logout(isFromError, UserInfo.USER_STATUS.LOGOUT);
    }

    public void logout(boolean isFromError, UserInfo.USER_STATUS userStatus) {
        logout(isFromError, userStatus, false);
    }

    /**
     * In youth mode a user-initiated logout (isFromError false) is handed to doOtherStuf(3) and
     * stops there; an error logout runs doOtherStuf(2) and then the full logout. The server logout
     * and the clearing of the switch-account record run only for user-initiated logouts. The
     * counter below increases on every logout that gets that far, error logouts included.
     */
    public void logout(boolean isFromError, UserInfo.USER_STATUS userStatus, boolean isSaveLogoutInfo) {
        boolean isYouthMode = PBSpUtil.isYouthModel();
        if (isYouthMode) {
            if (!isFromError) {
                PB.client().sdkLogin().doOtherStuf(3, null);
                return;
            }
            PB.client().sdkLogin().doOtherStuf(2, null);
        }
        PsdkYouthUtils.refreshYouthData(PBUtil.getUserId(), isYouthMode);
        final UserInfo userInfo = PB.user();
        if (!isFromError) {
            // The authcookie is read here, before the current user is replaced further down.
            if (isSaveLogoutInfo) {
                httpLogoutNewAndSaveInfo(PBUtil.getAuthcookie());
            } else {
                httpLogout(PBUtil.getAuthcookie());
            }
            PsdkSwitchLoginHelper.Companion.clearCurrentUserInfo(userInfo);
        }
        recoreUserLoginStatus(false);
        PBSpUtil.saveUserDeviceType("");
        int activeLogout = PBSP.getValue(PBLoginMgr.ACTIVE_LOGOUT_COUNT, 0, "com.iqiyi.passportsdk.SharedPreferences") + 1;
        PBSP.saveKeyValue(PBLoginMgr.ACTIVE_LOGOUT_COUNT, activeLogout, "com.iqiyi.passportsdk.SharedPreferences");
        doOtherLogoutStuff();
        // The logged-out user keeps account, area code, phone, email and icon, but gets an empty
        // LoginResponse, so login screens can prefill details without any session data.
        UserInfo logoutUserInfo = new UserInfo();
        recordLogoutUserInfo(userInfo);
        logoutUserInfo.setUserAccount(userInfo.getUserAccount());
        logoutUserInfo.setAreaCode(userInfo.getAreaCode());
        logoutUserInfo.setUserPhoneNum(userInfo.getUserPhoneNum());
        logoutUserInfo.setUserEmail(userInfo.getUserEmail());
        String reservedIcon = userInfo.getLastIcon();
        // Falls back to the icon of the old LoginResponse when no last icon was kept.
        logoutUserInfo
                .setLastIcon(PBUtils.isEmpty(reservedIcon) && userInfo.getLoginResponse() != null ? userInfo.getLoginResponse().icon : reservedIcon);
        logoutUserInfo.setUserStatus(userStatus);
        logoutUserInfo.setLoginResponse(getLogoutUserInfo());
        // Must run before setCurrentUser, as it reads the old user's LoginResponse.
        saveFingerRelateInfo(userInfo);
        // Cookies are removed only once setCurrentUser reports completion, and then on a
        // background thread.
        PB.setCurrentUser(logoutUserInfo, false, new SimpleEndCallback() {
            @Override
            public void onEnd() {
                removeCookieAsync();
            }
        });
        saveActivated(false);
        PBUtil.setLoginType(-1);
        // Each external login SDK is told to log out as well, so a later login through it starts
        // fresh.
        PB.client().sdkLogin().logout_baidu();
        PB.client().sdkLogin().logout_facebook();
        PB.client().sdkLogin().logout_huawei();
        PB.client().sdkLogin().logout_xiaomi();
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PassportEvent(2));
        }
        if (passportCallback != null) {
            passportCallback.onLogout();
        }
        // Logout fan-out: event bus PassportEvent(2), then the registered callback, then each
        // PBLoginFlow listener.
        if (PBLoginFlow.get().getLoginChangeListenerList() != null) {
            for (PassportCallback passportCallback : PBLoginFlow.get().getLoginChangeListenerList()) {
                if (passportCallback != null) {
                    passportCallback.onLogout();
                }
            }
        }
    }

    /**
     * Stores the departing user on a background thread; transUserInfo later reads this cache by
     * uid to fill in degraded login responses.
     */
    private void recordLogoutUserInfo(final UserInfo userInfo) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                PbLogoutCacheInfo cacheInfo = new PbLogoutCacheInfo();
                cacheInfo.recordLogoutUserInfo(userInfo);
            }
        });
    }

    private void recoreUserLoginStatus(boolean isLogin) {
        PBSpUtil.setUserLoginStatus(isLogin);
    }

    /**
     * The uid is always saved, but the last user id and phone are saved only while the
     * fingerprint-login sign is set; otherwise both become "". The phone comes from that user's
     * own preferences file.
     */
    private void saveFingerRelateInfo(UserInfo userInfo) {
        if (userInfo.getLoginResponse() != null) {
            String uid = userInfo.getLoginResponse().getUserId();
            PBSpUtil.saveUidWhenLogout(uid);
            String phone = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", PBSpUtil.getSpNameUserId(uid));
            boolean lastContainFingerSign = PBSpUtil.getFingerLoginAvailableSign();
            PBSpUtil.setLastUserIdWhenLogout(!lastContainFingerSign ? "" : uid);
            PBSpUtil.setLastUserPhoneWhenLogout(!lastContainFingerSign ? "" : phone);
        }
    }

    private void doOtherLogoutStuff() {
        clearTokenForLotteryH5();
    }

    /**
     * Zeroes the expiry and save times and empties the refresh and access tokens kept in the
     * passport preferences file.
     */
    private void clearTokenForLotteryH5() {
        PBLog.d(TAG, "logout so refresh all token data");
        PBSP.saveKeyValue("passport_expires_in", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        PBSP.saveKeyValue("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        PBSP.saveKeyValue("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        PBSP.saveKeyValue("passport_save_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        PBSP.saveKeyValue(SNS_LOGIN_TYPE, loginType, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Every VIP object is created, so code that reads vip, tennisVip, funVip or sportVip on a
     * logged-out user finds objects rather than null.
     */
    private LoginResponse getLogoutUserInfo() {
        LoginResponse response = new LoginResponse();
        response.vip = new Vip();
        response.tennisVip = new TennisVip();
        response.funVip = new FunVip();
        response.sportVip = new SportVip();
        return response;
    }

    /**
     * When logged out it returns without calling authCallback at all. The request may be retried
     * twice. A code that AuthChecker counts as a logout code leads to onFailed, plus an error
     * logout when logoutWhenFailed is set; every other code, including non-A00000 ones, is
     * reported as success. resObj is used without a null check.
     */
    public void authentication(final boolean logoutWhenFailed, @NonNull final RequestCallback authCallback) {
        if (!PB.isLogin()) {
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().authTask(PBUtil.getAuthcookie(), "insecure_account");
        request.maxRetry(2).callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resObj) {
                String code = resObj.optString("code");
                if (isLogoutCode(code)) {
                    if (logoutWhenFailed) {
                        PB.logout(true);
                    }
                    authCallback.onFailed(code, resObj.optString("msg"));
                } else {
                    authCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Object o) {
                authCallback.onNetworkError();
            }
        });
        PB.getHttpProxy().request(request);
    }

    private boolean isLogoutCode(String code) {
        return AuthChecker.isLogoutCode(code);
    }

    /**
     * Retries any pending server logout first. A logged-out state gives onFailed("", "").
     * Otherwise user info is reloaded with the stored authcookie, and any server failure code
     * forces an error logout before it is reported.
     */
    public void updateUserInfoAndAuthentication(@NonNull final RequestCallback authCallback) {
        handleLogoutInfo();
        if (!PB.isLogin()) {
            callbackForFailed(authCallback, "", "");
            return;
        }
        loginByAuth(PBUtil.getAuthcookie(), new RequestCallback() {
            @Override
            public void onSuccess() {
                callbackForSuccess(authCallback);
            }

            @Override
            public void onFailed(String code, String message) {
                PB.logout(true);
                callbackForFailed(authCallback, code, message);
            }

            @Override
            public void onNetworkError() {
                callbackForNetError(authCallback);
            }
        });
    }

    /**
     * Shortcut with empty phone code, phone number and account override.
     */
    private void onGetUserInfo(boolean isNewUser, final LoginResponse loginResponse, boolean needUpdateNotification, RequestCallback callback) {
        onGetUserInfo(isNewUser, loginResponse, "", "", "", needUpdateNotification, callback);
    }

    /**
     * Public entry whose phone code and number override the values from the response when
     * non-empty; no callback is passed.
     */
    public void onGetUserInfoAndPhone(LoginResponse loginResponse, String phoneCode, String phoneNum, boolean isUpdate) {
        onGetUserInfo(loginResponse, phoneCode, phoneNum, "", isUpdate);
    }

    /**
     * Replaces only the authcookie of the current user. It skips when logged out, when the new
     * value is empty or equal to the stored one, and during account switching. The user is cloned
     * before editing and reinstalled through PB.setCurrentUser.
     */
    public void setAuthcookie(final String cookie_qencry) {
        if (!PB.isLogin()) {
            return;
        }
        if (PBUtils.isEmpty(cookie_qencry)) {
            return;
        }
        if (cookie_qencry.equals(PBUtil.getAuthcookie())) {
            return;
        }
        if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            return;
        }else {
            UserInfo userInfo = PB.cloneUserInfo();
            userInfo.getLoginResponse().cookie_qencry = cookie_qencry;
            PB.setCurrentUser(userInfo);
        }
    }

    /**
     * isShowToast only decides whether early exits (logged out: P998, throttled: P999) are
     * reported; otherwise those exits are silent. The throttle key holds the user id, so each
     * account has its own 24-hour window.
     */
    public void renewAuthcookie(String authcookie, final RequestCallback callback, final boolean isShowToast) {
        if (!PB.isLogin()) {
            if (isShowToast) {
                callbackForFailed(callback, "P998", "current is logout");
            }
            return;
        }
        final String key = "Last_RenewAuthcookie_Time" + "_" + PBUtil.getUserId();
        // Reads the passport file first with -101 as the "missing" sentinel, then the default file
        // with 0. A missing timestamp therefore becomes 0 and the window check passes.
        long lastTime = PBSP.getValue(key, -101L, "com.iqiyi.passportsdk.SharedPreferences");
        if (lastTime == -101) {
            lastTime = PBSP.getValue(key, 0L, "default_sharePreference");
        }
        // Example: last renewal at 10:00 yesterday, call at 09:00 today, so 23 hours is below the
        // 24-hour window and the request is not sent.
        if (System.currentTimeMillis() - lastTime < PERIOD_RENEW_AUTH) {
            if (isShowToast) {
                callbackForFailed(callback, "P999", "renew authcookie count > 1 in 24 hours, so return");
            }
            return;
        }
        String _pdnt = PBUtils.getQyId();
        String _dfp = PBUtils.getIqid();
        HttpRequest<JSONObject> request = PB.getBaseApi()
                .renewAuthcookie(authcookie, PBModules.getEnvinfo(), _pdnt, _dfp);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String code = PsdkJsonUtils.readString(response, "code");
                String msg = PsdkJsonUtils.readString(response, "msg");
                // An empty code is treated as a transport problem rather than a server refusal.
                if (PBUtils.isEmpty(code)) {
                    if (callback != null) {
                        callback.onNetworkError();
                    }
                    return;
                }
                if (isLogoutCode(code)) {
                    logout(true);
                    if (callback != null) {
                        // The renewal time is stored only when a callback was given, so calls
                        // without a callback never start the 24-hour window.
                        PBSP.saveKeyValue(key, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        callback.onFailed(code, response.optString("msg"));
                    }
                } else {
                    // The new authcookie arrives as the plain "data" string and goes through
                    // setAuthcookie with all of its guards.
                    String authcookie = response.optString("data");
                    if (!PBUtils.isEmpty(authcookie)) {
                        setAuthcookie(authcookie);
                    }
                    if (callback != null) {
                        PBSP.saveKeyValue(key, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * The smsCode argument is forwarded into the parameter that updateUserInfoAndNotify uses as
     * the account name when non-empty.
     */
    private void onGetUserInfo(final LoginResponse loginResponse, String phoneCode, String phoneNum, String smsCode, boolean needUpdateNotification) {
        onGetUserInfo(false, loginResponse, phoneCode, phoneNum, smsCode, needUpdateNotification, null);
    }

    /**
     * A null response returns without calling the callback. On a fresh login
     * (needUpdateNotification false) in the sport app, an extra cookie exchange runs before the
     * user is built; all other cases build the user directly.
     */
    private void onGetUserInfo(final boolean isNewUser, final LoginResponse loginResponse, String phoneCode, String phoneNum, String smsCode, boolean needUpdateNotification, final RequestCallback callback) {
        if (loginResponse == null) {
            PBLog.d(TAG, "loginResponse is null, so return");
            return;
        }
        PBLog.d(TAG, "onGetUserInfo");
        if (!needUpdateNotification) {
            if (PbSportMergeHelper.isSportApp()) {
                obtainXAuthcookieForXinying(isNewUser, loginResponse, phoneCode, phoneNum, smsCode, needUpdateNotification, callback);
                return;
            }
        }
        updateUserInfoAndNotify(isNewUser, loginResponse, phoneCode, phoneNum, smsCode, needUpdateNotification, callback);
    }

    /**
     * All three outcomes of the exchange continue identically, so a failed or unreachable exchange
     * never blocks login.
     */
    private void obtainXAuthcookieForXinying(boolean isNewUser, final LoginResponse loginResponse, String phoneCode, String phoneNum, String smsCode, boolean needUpdateNotification, final RequestCallback callback) {
        PBAPI.exchangeSportXAuthCookie(loginResponse, new RequestCallback() {
            @Override
            public void onSuccess() {
                updateUserInfoAndNotify(isNewUser, loginResponse, phoneCode, phoneNum, smsCode, needUpdateNotification, callback);
            }

            @Override
            public void onFailed(String code, String msg) {
                updateUserInfoAndNotify(isNewUser, loginResponse, phoneCode, phoneNum, smsCode, needUpdateNotification, callback);
            }

            @Override
            public void onNetworkError() {
                updateUserInfoAndNotify(isNewUser, loginResponse, phoneCode, phoneNum, smsCode, needUpdateNotification, callback);
            }
        });
    }

    /**
     * Builds and installs the logged-in user. Login-type calls (not a refresh, or an account
     * switch) also send success pingbacks, save the device type, clear cached mobile-login data
     * and promote the intended login way to the last login way. The final steps after
     * setCurrentUser run immediately, not inside its onEnd.
     */
    private void updateUserInfoAndNotify(boolean isNewUser, LoginResponse loginResponse, String phoneCode, String phoneNum, final String email, boolean needUpdateNotification, final RequestCallback callback) {
        recoreUserLoginStatus(true);
        if (!needUpdateNotification || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            PBLoginStatistics.sendLoginSuccessPingbackNew("PmOnGetUserInfo");
            if (PBLoginFlow.get().isLitePage()) {
                PBPingback.showL("pssdkhf-lgscs");
            }
            PBPingback.show("login_success");
            PBSpUtil.saveUserDeviceType(PBUtils.getDeviceType());
            clearMobileLoginInfo();
            String targetLoginWay = PBUserBehavior.getIntentLoginWay();
            if (!PBUtils.isEmpty(targetLoginWay)) {
                PBUserBehavior.setLastLoginWay(targetLoginWay);
                PBUserBehavior.setIntentToLoginWay("");
            }
        }

        UserInfo userInfo = new UserInfo();
        String authcookie = loginResponse.cookie_qencry;
        // An account switch is always handled as a new user, so the response authcookie is used
        // and a switch record is written below.
        if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            isNewUser = true;
        }
        // 刷新信息时保留本地已有的authcookie，其余情况使用接口返回的authcookie
        if (isNewUser || !needUpdateNotification || PBUtils.isEmpty(PBUtil.getAuthcookie())) {
            loginResponse.cookie_qencry = authcookie;
        } else {
            loginResponse.cookie_qencry = PBUtil.getAuthcookie();
        }
        userInfo.setAuth(loginResponse.cookie_qencry);
        // The account name is the override argument when given, else the response uname; area code
        // and phone work the same way with their own overrides.
        userInfo.setUserAccount(PBUtils.isEmpty(email) ? loginResponse.uname : email);
        userInfo.setAreaCode(PBUtils.isEmpty(phoneCode) ? loginResponse.area_code : phoneCode);
        userInfo.setUserPhoneNum(PBUtils.isEmpty(phoneNum) ? loginResponse.phone : phoneNum);
        userInfo.setUserEmail(loginResponse.email);
        userInfo.setLastIcon(loginResponse.icon);
        userInfo.setLoginResponse(loginResponse);
        userInfo.setUserStatus(UserInfo.USER_STATUS.LOGIN);

        // The youth-mode prompt check runs only on a real login, not on background refreshes.
        if (!needUpdateNotification) {
            checkYouth(loginResponse.getUserId());
        }
        if (!needUpdateNotification || isNewUser) {
            PsdkSwitchLoginHelper.Companion.addNewUserRecord(userInfo, "", 0L, true);
        }
        // Listeners are notified by setCurrentUser only for a login (second argument true);
        // refreshes update silently.
        PB.setCurrentUser(userInfo, !needUpdateNotification, new SimpleEndCallback() {
            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.onSuccess();
                }
                //当needUpdateNotification不为true，表示登录、切号等行为，为true，则表示自动、主动刷新信息
                if (!needUpdateNotification || PbRetryCommand.Companion.checkCanRetry()) {
                    //登录时重置空请求次数为0
                    if (!needUpdateNotification) {
                        PbRetryCommand.Companion.setRetryTime(0);
                    }
                    PBLog.d(TAG, "tryToObtainUserInfoInterval start");
                    getPbRetryCommand().tryToObtainUserInfoInterval();
                }
            }
        });
        refreshVerifycationState(loginResponse);
        // The activated flag is stored as true only when the response field is exactly "1".
        saveActivated("1".equals(loginResponse.activated));
        PBSpUtil.saveLatestUserId(loginResponse.getUserId());
        PBSpUtil.setLastLoginVip(PBUtil.isSpecifyVip());
        // A login type still unset (-1) becomes 0 so later code sees a defined type; an existing
        // type is kept.
        if (PBUtil.getLoginType() == -1) {
            PBUtil.setLoginType(0);
        }
    }

    private PbRetryCommand getPbRetryCommand() {
        if (pbRetryCommand == null) {
            pbRetryCommand = new PbRetryCommand();
        }
        return pbRetryCommand;
    }

    /**
     * Handles degraded responses. Null gives an empty LoginResponse; a normal response is returned
     * as is. A degraded one while already logged in returns the current user's LoginResponse
     * unchanged; on a fresh login it returns the cached logout snapshot for the uid with the fresh
     * VIP fields copied in and isDegrade kept true, or the degraded response when no snapshot
     * exists.
     */
    private LoginResponse transUserInfo(boolean noInfoUseCache, LoginResponse response) {
        if (response == null) {
            return new LoginResponse();
        }
        if (response.isDegrade == false) {
            return response;
        }
        if (noInfoUseCache) {
            return PB.user().getLoginResponse();
        }
        PbLogoutCacheInfo cacheInfo = new PbLogoutCacheInfo();
        UserInfo user = cacheInfo.getCacheUserInfoByUid(response.getUserId());
        if (user != null && user.getLoginResponse() != null) {
            LoginResponse cache = user.getLoginResponse();
            cache.isDegrade = true;
            cache.mVipList = response.mVipList;
            cache.vip = response.vip;
            cache.tennisVip = response.tennisVip;
            cache.funVip = response.funVip;
            cache.sportVip = response.sportVip;
            return cache;
        }
        return response;
    }

    private void clearMobileLoginInfo() {
        PBLoginFlow.get().clearMobileCacheInfo();
    }

    /**
     * The youth file maps user ids to booleans. When this user's entry is true, the fingerprint
     * guide after login is suppressed and the youth settings screen is opened with type 5, using
     * the application context.
     */
    private void checkYouth(String userId) {
        JSONObject json = PsdkYouthUtils.readFileFromPath();
        if (json != null && PsdkJsonUtils.readBoolean(json, userId, false)) {
            PBLoginFlow.get().setGuideFingerAfterLogin(false);
            QYIntent intent = new QYIntent("iqiyi://router/youth_model_set");
            intent.withParams("type", 5);
            ActivityRouter.getInstance().start(PB.app(), intent);
        }
    }

    /**
     * Only promotes: a non-empty phone, or bind_type "3" or "4", marks the user verified, and
     * nothing here moves the state back to unverified or unknown.
     */
    private void refreshVerifycationState(LoginResponse loginResponse) {
        if (getVerificationState() == VERIFICATION_VERIFIED) {
            return;
        }
        if (loginResponse == null) {
            return;
        }
        if (!PBUtils.isEmpty(loginResponse.phone)
                || "3".equals(loginResponse.bind_type)
                || "4".equals(loginResponse.bind_type)) {

            PBLoginMgr.getInstance().setVerificationState(VERIFICATION_VERIFIED);
        }
    }

    private void saveActivated(boolean activated) {
        PBSP.saveKeyValue(LOGIN_MAIL_ACTIVATED, activated, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static final int VERIFICATION_UNKNOW = -1;
    public static final int VERIFICATION_UNVERIFIED = 0;
    public static final int VERIFICATION_VERIFIED = 1;
    public static final String VERIFICATION_STATE = "VERIFICATION_STATE";
    private int verificationState = VERIFICATION_UNKNOW;//0:未认证 1：已认证 -1 未知
    /**
     * Promotes lazily: while logged in and not verified, a user who PBUtil.isNeedBindPhone says
     * needs no phone binding is marked verified and persisted. It never demotes.
     */
    public int getVerificationState() {//verificationState 是在登录，切换账号，刷新用户信息时更新
        if (verificationState != VERIFICATION_VERIFIED && PB.isLogin()) {
            if (!PBUtil.isNeedBindPhone()) {
                setVerificationState(VERIFICATION_VERIFIED);
            }
        }
        return verificationState;
    }

    /**
     * Persisted in the preferences file named for the user current at call time, so the value
     * belongs to whoever is logged in then.
     */
    public void setVerificationState(int verificationState) {
        this.verificationState = verificationState;
        PBSP.saveKeyValue(VERIFICATION_STATE, verificationState, PBUtil.getSpNameUserId());
    }

    /**
     * Only the constructor calls this, so the in-memory state reflects the user current when the
     * singleton was created until a setter changes it.
     */
    private int getVerificationStateFromSP() {
        return PBSP.getValue(VERIFICATION_STATE, VERIFICATION_UNKNOW, PBUtil.getSpNameUserId());
    }

    /**
     * Public entry with isNewUser false.
     */
    public void getVipInfoFromBoss(LoginResponse response, boolean isUpdate, PwdLoginCallback pwdLoginCallback, RequestCallback requestCallback) {
        getVipInfoFromBoss(false, response, isUpdate, pwdLoginCallback, requestCallback);
    }

    /**
     * On success the VIP fields are copied into the login response and msg is cleared, removing
     * the A00301 marker. On failure msg and each VIP object's code are set to A00301, which
     * requires those four objects to be non-null. Either way onGetUserInfo runs first and
     * pwdCallback second.
     */
    private void getVipInfoFromBoss(boolean isNewUser, final LoginResponse mLoginResponse, final boolean isUpdate, final PwdLoginCallback pwdCallback, final RequestCallback requestCallback) {
        getVipInfoFromBoss(mLoginResponse, new ICallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // instanceof also fails for null, so a null response takes the failure path.
                if (response instanceof LoginResponse) {
                    LoginResponse bossResponse = response;
                    mLoginResponse.mVipList = bossResponse.mVipList;
                    mLoginResponse.tennisVip = bossResponse.tennisVip;
                    mLoginResponse.vip = bossResponse.vip;
                    mLoginResponse.funVip = bossResponse.funVip;
                    mLoginResponse.sportVip = bossResponse.sportVip;
                    mLoginResponse.msg = "";
                    callBack();
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(Object errorMsg) {
                mLoginResponse.msg = "A00301";
                mLoginResponse.tennisVip.code = "A00301";
                mLoginResponse.vip.code = "A00301";
                mLoginResponse.funVip.code = "A00301";
                mLoginResponse.sportVip.code = "A00301";
                callBack();
            }

            private void callBack() {
                onGetUserInfo(isNewUser,mLoginResponse, isUpdate, requestCallback);
                if (pwdCallback != null) {
                    pwdCallback.onSuccess(mLoginResponse);
                }
            }
        });
    }

    /**
     * The endpoint is picked by global mode, and for the app's own package the platform id is
     * replaced by one of two fixed ids chosen by Taiwan mode. The authcookie goes in the Cookie
     * header as P00001. Up to two retries and a timeout of 500 are set; a null parsed result is
     * turned into onFailed(null).
     */
    private void getVipInfoFromBoss(LoginResponse mLoginResponse, final ICallback<LoginResponse> callback) {
        String bossPtid = PB.getter().getPtid();
        String url;
        if (PB.client().isGlobalMode()) {
            url = "https://intl-vinfo.vip.vendor.example/external/vip_info";
        } else {
            url = "https://vinfo.vip.vendor.example/external/vip_info";
        }

        if (PBUtils.isIqiyiPackage(PB.app())) {
            if (PB.client().isTaiwanMode()) {
                bossPtid = "02022001010010000000";
            } else {
                bossPtid = "02022001010000000000";
            }
        }
        // The message id is the prefix plus the UUID with its four dashes removed, leaving 32 hex
        // characters after the underscore.
        final String messageId = "GphoneBaseline_" + UUID.randomUUID().toString().replaceAll("-", "");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("platform", bossPtid);
        parameters.put("appVersion", PBUtils.getVersionName(PB.app()));
        parameters.put("bizSource", "GphoneBaseline");
        parameters.put("messageId", messageId);
        parameters.put("version", "3.0");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", KEY_WEBVIEW_COOKIE + "=" + mLoginResponse.cookie_qencry);
        HttpRequest httpRequest = HttpRequest.create(LoginResponse.class)
                .method(1)
                .url(url)
                .maxRetry(2)
                .params(parameters)
                .timeout(500)
                .parser(new VipResponseParser())
                .headers(headers)
                .callback(new ICallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse data) {
                        if (data != null) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(Object errorMsg) {
                        if (callback != null) {
                            callback.onFailed(null);
                        }
                    }
                });
        PB.getHttpProxy().request(httpRequest);
    }

    /**
     * Picks one of four fixed platform codes: region mode selects the pair, and getAppId equal to
     * PPSYS selects the entry within it.
     */
    public static String getBossPlatformCode(Context context) {
        if (PB.client().isTaiwanMode()) {
            return getAppId(context).equals(PPSYS) ? "<BOSS_PLATFORM_CODE_PPS_TW>" : "<BOSS_PLATFORM_CODE_TW>";
        } else {
            return getAppId(context).equals(PPSYS) ? "<BOSS_PLATFORM_CODE_PPS>" : "<BOSS_PLATFORM_CODE>";
        }
    }

    /**
     * Returns PPSYS only for that exact package name; every other package name, including QIYIYS
     * itself, yields QIYIYS.
     */
    public static String getAppId(Context context) {
        String app = context.getPackageName();
        if (app.equals(PPSYS)) {
            return PPSYS;
        } else {
            if (app.equals(QIYIYS)) {
                return QIYIYS;
            }
            return QIYIYS;
        }
    }

    /**
     * Overloads of getSmsCodeWithVcode with an empty ISO code; the first passes a null slide
     * token, the second the given one.
     */
    public void getSmsCode(int region_code, String fastLoginPhoneNum, String vcode, final GetSmsCodeCallback requestCallback) {
        getSmsCodeWithVcode(region_code, fastLoginPhoneNum, vcode, "", null, requestCallback);
    }

    public void getSmsCodeWithSlideToken(int region_code, String fastLoginPhoneNum, String vcode, String slideToken, final GetSmsCodeCallback requestCallback) {
        getSmsCodeWithVcode(region_code, fastLoginPhoneNum, vcode, "", slideToken, requestCallback);
    }

    /**
     * 發短信
     */
    public void getSmsCodeWithVcode(int region_code, String fastLoginPhoneNum, String vcode,
                                    String iso_code, String slideToken, final GetSmsCodeCallback requestCallback) {

        // A new-device token is attached only while PBLoginFlow says device verification is
        // pending; otherwise "" is sent. The verify record and start pingback are set up before
        // the request so the result handler can complete them.
        String token = "";
        if (PBLoginFlow.get().isNeedVerifyDevice()) {
            token = PBLoginFlow.get().getNewdevice_token();
        }
        final PBVerifyRecord verifyRecord = PBVerifyRecord.getInstance();
        verifyRecord.setVerifyStartMsg( "psms", "secure_send_cellphone_authcode");
        PBLoginStatistics.sendVerifyStartPingback( "");

        String desenFastLoginPhoneNum = PBUtils.getDesenPhone(fastLoginPhoneNum);
        HttpRequest<JSONObject> request;
        // A logged-in user outside account switching gets a code sent to the bound phone,
        // identified by the authcookie alone; otherwise the phone number passed through
        // PBUtils.getDesenPhone and PBEncrypt.encrypt is sent.
        if (PB.isLogin() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            request = PB.getBaseApi().getSmsCodeNoPhone(region_code, vcode, "1", PBUtil.getAuthcookie(), slideToken, token, "0");
        } else {
            request = PB.getBaseApi().getSmsCodeWithVcode(region_code, PBEncrypt.encrypt(desenFastLoginPhoneNum), vcode, "1", "", slideToken, token);
        }
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = PsdkJsonUtils.readString(data, "code");
                String msg = PsdkJsonUtils.readString(data, "msg");
                PBLoginRecord.getInstance().setResultMsg( code, msg, "secure_send_cellphone_authcode");
                verifyRecord.setResultMsg(code, msg);
                // The verify-success pingback is sent for every parsed response, whatever its
                // code.
                PBLoginStatistics.sendVerifySuccessPingback("");
                switch (code) {
                    case "A00000":
                        if (requestCallback != null) {
                            requestCallback.onSuccess();
                        }
                        break;
                    // P00174 is reported through onVerifyUpSMS rather than onFailed, so the caller
                    // can switch to an upstream-SMS check.
                    case "P00174":
                        if (requestCallback != null) {
                            requestCallback.onVerifyUpSMS(code, msg);
                        }
                        break;
                    // P00223 first stores the level, token and auth type from the nested data.data
                    // object into PBLoginFlow as the secondary environment check, then reports
                    // onFailed, so the caller can read that stored result.
                    case "P00223":
                    {
                        JSONObject jsonObject = PsdkJsonUtils.readObj(data, "data");
                        JSONObject dataObj = PsdkJsonUtils.readObj(jsonObject, "data");
                        if (dataObj != null) {
                            CheckEnvResult checkEnvResult = new CheckEnvResult();
                            checkEnvResult.setLevel(dataObj.optInt("level"));
                            checkEnvResult.setToken(dataObj.optString("token"));
                            checkEnvResult.setAuth_type(dataObj.optInt("auth_type"));
                            PBLoginFlow.get().setSecondaryCheckEnvResult(checkEnvResult);
                        }
                        if (requestCallback != null) {
                            requestCallback.onFailed(code, msg);
                        }
                        break;
                    }
                    default:
                        if (requestCallback != null) {
                            requestCallback.onFailed(code, msg);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(Object o) {
                PBLoginExceptionPingback.sendVerifyExceptionPingback("", o);
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", o, "secure_send_cellphone_authcode");
                if (requestCallback != null) {
                    requestCallback.onNetworkError(o);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Same request choice as getSmsCodeWithVcode but without pingbacks or code handling: the raw
     * JSON goes to the callback, which must be non-null, and only P00223 stores the secondary
     * environment check first.
     */
    public void getSmsCode(int phoneNetCode, String phoneNum, String imageCode, String validateToken, final ICallback<JSONObject> callback) {
        String newDeviceToken = "";
        if (PBLoginFlow.get().isNeedVerifyDevice()) {
            newDeviceToken = PBLoginFlow.get().getNewdevice_token();
        }

        String encodePhone = PBUtils.getDesenPhone(phoneNum);
        HttpRequest<JSONObject> request;
        if (PB.isLogin() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            request = PB.getBaseApi().getSmsCodeNoPhone(phoneNetCode, imageCode, "1", PBUtil.getAuthcookie(), validateToken, newDeviceToken, "0");
        } else {
            request = PB.getBaseApi().getSmsCodeWithVcode(phoneNetCode, PBEncrypt.encrypt(encodePhone), imageCode, "1", "", validateToken, newDeviceToken);
        }
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                if ("P00223".equals(code)) {
                    JSONObject data = PsdkJsonUtils.readObj(jsonObject, "data");
                    JSONObject dataObj = PsdkJsonUtils.readObj(data, "data");
                    if (dataObj != null) {
                        CheckEnvResult checkEnvResult = new CheckEnvResult();
                        checkEnvResult.setLevel(dataObj.optInt("level"));
                        checkEnvResult.setToken(dataObj.optString("token"));
                        checkEnvResult.setAuth_type(dataObj.optInt("auth_type"));
                        PBLoginFlow.get().setSecondaryCheckEnvResult(checkEnvResult);
                    }
                }
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFailed(Object o) {
                callback.onFailed(o);
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Swaps in an upgraded authcookie on A00000 with a non-empty data string, through
     * setAuthcookie and its guards; every other result, transport failure included, leaves the
     * session unchanged and reports nothing.
     */
    public void upgradeAuthcookie(String verifiedToken) {
        String originalCookie = PBUtil.getAuthcookie();
        HttpRequest<JSONObject> request = PB.getBaseApi().upgradeAuthcookie(originalCookie, verifiedToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resObject) {
                String code = resObject.optString("code");
                if ("A00000".equals(code)) {
                    String authcookie = resObject.optString("data");
                    if (!PBUtils.isEmpty(authcookie)) {
                        PBLoginMgr.getInstance().setAuthcookie(authcookie);
                    }
                }
            }

            @Override
            public void onFailed(Object o) {

            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Only stored and read here; nothing in this class sets it as part of login.
     */
    public boolean isFidoEnable() {
        return fidoEnable;
    }

    public void setFidoEnable(boolean fidoEnable) {
        this.fidoEnable = fidoEnable;
    }

    public String getSetPwdToken() {
        return setPwdToken;
    }

    public void setSetPwdToken(String setPwdToken) {
        this.setPwdToken = setPwdToken;
    }

    /**
     * The device token prefers the must-verify token, then the new-device token while device
     * verification is pending; each, like the validate token, goes through PBUtils.encoding. The
     * phone number is passed through PBUtils.getDesenPhone but not encrypted, unlike the SMS send
     * requests.
     */
    public void verifySmsCode(String code, String validateToken, final String phoneNum, final int type, final RequestCallback requestCallback) {
        String  cookieQencry = PBUtil.getAuthcookie();
        String  newDeviceToken = "";
        if (!TextUtils.isEmpty(PBLoginFlow.get().getMustverify_token())) {
            newDeviceToken = PBUtils.encoding(PBLoginFlow.get().getMustverify_token());
        } else {
            if (PBLoginFlow.get().isNeedVerifyDevice()) {
                newDeviceToken = PBUtils.encoding(PBLoginFlow.get().getNewdevice_token());
            }
        }
        String desenPhoneNum = PBUtils.getDesenPhone(phoneNum);
        HttpRequest<JSONObject> request = PB.getHttpApi(IPBAPI.class)
                .verifySmsCode(code, PBUtils.encoding(validateToken), desenPhoneNum, String.valueOf(type), cookieQencry, "1", newDeviceToken);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = PsdkJsonUtils.readString(jsonObject, "code");
                if ("A00000".equals(code)) {//Verification Code is valid 验证码有效
                    // Tokens are stored before onSuccess so the callback can already read them
                    // through the getters.
                    parseUserBindInfo(jsonObject, type);
                    if (requestCallback != null) {
                        requestCallback.onSuccess();
                    }
                    return;
                }
                if (requestCallback != null) {
                    requestCallback.onFailed(code, PsdkJsonUtils.readString(jsonObject, "msg"));
                }
            }

            @Override
            public void onFailed(Object o) {
                if (requestCallback != null) {
                    requestCallback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Example: type 5 stores the token as replacePhoneToken, type 2 as modifyPwdToken, and any
     * other type stores no token. A verifyPhoneResult object, when present, is copied into
     * PBLoginFlow whatever the type.
     */
    private void parseUserBindInfo(JSONObject resObject, int type) {
        JSONObject jsonObject = PsdkJsonUtils.readObj(resObject, "data");
        if (jsonObject != null) {
            String token = PsdkJsonUtils.readString(jsonObject, "token");
            if (type == 4 || type == 5) {
                setReplacePhoneToken(token);
            } else if (type == 2) {
                setModifyPwdToken(token);
            }
            JSONObject verifyJson = PsdkJsonUtils.readObj(jsonObject, "verifyPhoneResult");
            if (verifyJson != null) {
                VerifyPhoneResult phoneResult = new VerifyPhoneResult();
                phoneResult.newUser = verifyJson.optInt("newUser");
                phoneResult.toBind = verifyJson.optInt("toBind");
                phoneResult.notAllowBindOld = verifyJson.optInt("notAllowBindOld");
                phoneResult.bind_type = verifyJson.optInt("bind_type");
                phoneResult.accountType = verifyJson.optString("accountType");
                phoneResult.name = verifyJson.optString("name");
                PBLoginFlow.get().setVerifyPhoneResult(phoneResult);
            }
        }
    }

    /**
     * An empty authcookie falls back to the stored one. P00807 stores unverified and A00000 stores
     * verified, both reporting onSuccess, so callers read the result from getVerificationState;
     * any other code stores unknown and reports onFailed. getVerificationState may still promote
     * an unverified user who needs no phone binding.
     */
    public void queryVerificationState(String authcookie, final RequestCallback callback) {
        if (PBUtils.isEmpty(authcookie)) {
            authcookie = PBUtil.getAuthcookie();
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().queryVerificationState(authcookie);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                if ("P00807".equals(code)) {//未认证
                    setVerificationState(VERIFICATION_UNVERIFIED);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if ("A00000".equals(code)) {//验证普通
                    setVerificationState(VERIFICATION_VERIFIED);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    setVerificationState(VERIFICATION_UNKNOW);
                    if (callback != null) {
                        callback.onFailed(code, jsonObject.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Both local precondition failures use code P800 and differ only in the message: logged out,
     * or logged in without an authcookie.
     */
    public void updateUserTouch(int pushType, final RequestCallback callback) {
        if (!PB.isLogin()) {
            if (callback != null) {
                callback.onFailed("P800", "user logout");
            }
            return;
        }
        String authCookie = PBUtil.getAuthcookie();
        if (PBUtils.isEmpty(authCookie)) {
            if (callback != null) {
                callback.onFailed("P800", "authCookie is null");
            }
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().updateInfoUserReach(authCookie, pushType);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resObj) {
                String code = resObj.optString("code");
                if (callback != null) {
                    if ("A00000".equals(code)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(code, resObj.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Check verification status
     */
    public void checkAuthStatus(@NonNull final RequestCallback authCallback) {
        // When logged out it returns without calling authCallback. The request may be retried
        // once, and only A00000 counts as success.
        if (!PB.isLogin()) {
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().checkAuthStatus(PBUtil.getAuthcookie());
        request.maxRetry(1).callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resObj) {
                String code = resObj.optString("code");
                if ("A00000".equals(code)) {//成功
                    authCallback.onSuccess();
                } else {
                    authCallback.onFailed(code, resObj.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object o) {
                authCallback.onNetworkError();
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 校验用户是否可触达
     */
    public void checkAdInfo(@NonNull final RequestCallback authCallback) {
        // Being logged out is reported as a network error rather than a failure. On A00000,
        // userReachable 1 gives onSuccess and 0 gives onFailed with "0" as the message. A missing
        // userinfo object, any other value, a missing data object or a non-A00000 code gives
        // onFailed with the server msg.
        if (!PB.isLogin()) {
            authCallback.onNetworkError();
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().authTask(PBUtil.getAuthcookie(), "show_user_reach");
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resObj) {
                if (resObj == null) {
                    authCallback.onNetworkError();
                    return;
                }
                String code = resObj.optString("code");
                if ("A00000".equals(code)) {//成功
                    JSONObject dataJson = resObj.optJSONObject("data");
                    if (dataJson != null) {
                        JSONObject userInfo = dataJson.optJSONObject("userinfo");
                        if (userInfo != null && userInfo.optInt("userReachable") == 1) {
                            authCallback.onSuccess();
                        } else if (userInfo != null && userInfo.optInt("userReachable") == 0) {
                            authCallback.onFailed(code, "0");
                        } else {
                            authCallback.onFailed(code, resObj.optString("msg"));
                        }
                        return;
                    }
                }
                authCallback.onFailed(code, resObj.optString("msg"));
            }

            @Override
            public void onFailed(Object o) {
                authCallback.onNetworkError();
            }
        });
        PB.getHttpProxy().request(request);
    }

}
