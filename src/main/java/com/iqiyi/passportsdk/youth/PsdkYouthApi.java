/*
 * Wraps the youth-mode password and real-name identity calls to the passport server in static
 * helpers that report back through a RequestCallbackNew. Each helper reads the current auth cookie
 * and builds a request from PL.getPassportApi(). It then attaches an ICallback that turns the JSON
 * reply into a success, a server failure with code and msg, or a network error, and only after
 * that hands the request to PL.getHttpProxy(). No state is kept between calls, and the login comes
 * from the auth cookie read at call time. A missing auth cookie, and for the password calls a
 * missing password, ends the call at once with onNetworkError(null), and no request is sent.
 */
package com.iqiyi.passportsdk.youth;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RequestCallbackNew;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;

public class PsdkYouthApi {

    /**
     * Prefix for every debug line logged here, including the raw server replies passed through
     * String.valueOf.
     */
    private final static String TAG = "PsdkYouthApi----->";

    /**
     * 检查当前帐号是否设置了青少年密码
     *
     * @param callback
     */
    public static void queryIfSetYouthPwd(final RequestCallbackNew<Boolean> callback) {
        // The cookie is read at call time, so the request acts for whoever is logged in now. An
        // empty value means no session, and the guard below reports it synchronously as a network
        // error with a null payload before any request exists.
        String authCookie = PBUtil.getAuthcookie();
        if (PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }

            PBLog.d(TAG, "authcookie is null ,so return");
            return;
        }

        // The request is only built here and nothing is sent until the proxy call at the end. That
        // is why the callback can be attached first and still see the reply.
        HttpRequest<JSONObject> request = PL.getPassportApi().queryIfSetYouthPwd(authCookie);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                PBLog.d(TAG, String.valueOf(result));

                // A00000 is the only code this class treats as success. Any other code goes to
                // onFailed with the server's own code and msg, so callers can show or branch on
                // them.
                if("A00000".equals(code)) {
                    JSONObject dataJson = PsdkJsonUtils.readObj(result, "data");
                    // The flag sits in the nested data object, and false is the default passed to
                    // readBoolean when it cannot be read. A reply without it therefore reads as no
                    // youth password set.
                    boolean has_ym_secret  = PsdkJsonUtils.readBoolean(dataJson, "has_ym_secret", false);

                    if(callback != null) {
                        callback.onSuccess(has_ym_secret);
                    }
                    return;
                }

                if(callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        // Submitting is the last step; when the callback runs relative to this return is decided
        // by the proxy.
        PL.getHttpProxy().request(request);
    }

    /**
     * 设置青少年密码
     *
     * @param pwd
     * @param callback
     */
    public static void setYouthPwd(String pwd, final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        // Both the password and the cookie must be non-empty. If either is missing, the call
        // short-circuits with onNetworkError(null) rather than onFailed, so no server code exists
        // in this case.
        if (PBUtils.isEmpty(pwd) || PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }

            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        HttpRequest<JSONObject> request = PL.getPassportApi().setYouthPwd(authCookie, pwd);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                PBLog.d(TAG, String.valueOf(result));

                if("A00000".equals(code)) {
                    if(callback != null) {
                        // Success carries no data from the reply; the call of onSuccess is itself
                        // the result.
                        callback.onSuccess("");
                    }

                    return;
                }

                if(callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }

    /**
     * 验证青少年密码
     *
     * @param pwd
     * @param callback
     */
    public static void verifyYouthPwd(String pwd, final RequestCallbackNew<JSONObject> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if (PBUtils.isEmpty(pwd) || PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        HttpRequest<JSONObject> request = PL.getPassportApi().verifyYouthPwd(authCookie, pwd);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                PBLog.d(TAG, String.valueOf(result));

                if("A00000".equals(code)) {
                    // The whole data object is passed on unparsed, so the caller decides which
                    // fields of the verification result it reads.
                    JSONObject dataJson = PsdkJsonUtils.readObj(result, "data");
                    if(callback != null) {
                        callback.onSuccess(dataJson);
                    }
                    return;
                }

                if(callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }

    /**
     * 修改青少年密码
     *
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    public static void modifyYouthPwd(String oldPwd, String newPwd, final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        // Only the old password and the cookie are checked here; newPwd is forwarded to the
        // request as given.
        if (PBUtils.isEmpty(oldPwd) || PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }

            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        HttpRequest<JSONObject> request = PL.getPassportApi().modifyYouthPwd(authCookie, oldPwd, newPwd);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                PBLog.d(TAG, String.valueOf(result));

                if("A00000".equals(code)) {

                    if(callback != null) {
                        callback.onSuccess("");
                    }

                    return;
                }

                if(callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }

    /**
     * 用户可查看自己的身份证申诉审核状态
     *
     * @param callback
     */
    public static void queryAppealStatus(final RequestCallbackNew<JSONObject> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if (PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        // The current time in milliseconds goes with the request, as in the real-name calls below,
        // and each call takes a fresh value.
        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PL.getPassportApi().queryAppealStatus(authCookie, ts);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, String.valueOf(result));

                // Unlike the other helpers, any HTTP reply counts as success here, and the full
                // JSON with its code and msg goes to onSuccess. The caller must check the code
                // itself, because this method never calls onFailed(code, msg).
                if(callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }

    /**
     * 验证真实姓名
     *
     * @param name
     * @param idCard
     * @param token
     * @param callback
     */
    public static void verifyRealName(String name,
                                      String idCard,
                                      String token,
                                      final RequestCallbackNew<JSONObject> callback) {
        String authCookie = PBUtil.getAuthcookie();
        // Only the cookie is checked; name, idCard and token are sent as given, even when empty.
        if (PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }

            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PL.getPassportApi().verifyRealName(authCookie, name, idCard, token, ts);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, String.valueOf(result));

                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                if("A00000".equals(code)) {
                    // On A00000 the caller gets only the data object, not the top-level code or
                    // msg.
                    JSONObject dataJson = PsdkJsonUtils.readObj(result, "data");
                    if(callback != null) {
                        callback.onSuccess(dataJson);
                    }
                    return;
                }

                if(callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }

    /**
     * 校验本人继续实名
     *
     * @param name
     * @param idCard
     * @param email
     * @param token
     * @param callback
     */
    public static void checkRealName(String name,
                                     String idCard,
                                     String email,
                                     String token,
                                     final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if (PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        long ts = System.currentTimeMillis();
        // The email is sent along with the name, ID number and token, and the same cookie-only
        // guard applies.
        HttpRequest<JSONObject> request = PL.getPassportApi().checkRealName(authCookie, name, idCard, email, token, ts);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                PBLog.d(TAG, String.valueOf(result));

                if("A00000".equals(code)) {
                    if(callback != null) {
                        // On success the caller receives the server's msg string, not a data
                        // field.
                        callback.onSuccess(msg);
                    }
                    return;
                }

                if(callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }

    /**
     * 实名信息尾号校验
     *
     * @param tailNum
     * @param token
     * @param callback
     */
    public static void verifyIdentityTailNum(String tailNum,
                                             String token,
                                             final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if (PBUtils.isEmpty(authCookie)) {
            if(callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        long ts = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PL.getPassportApi().verifyIdentityTailNum(authCookie, tailNum, token, ts);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                PBLog.d(TAG, String.valueOf(result));

                if("A00000".equals(code)) {
                    // Here data is read as a string rather than an object, so the caller receives
                    // it as text.
                    String data = PsdkJsonUtils.readString(result, "data");
                    if(callback != null) {
                        callback.onSuccess(data);
                    }
                    return;
                }

                if(callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                if(callback != null) {
                    callback.onNetworkError(object);
                }
            }
        });

        PL.getHttpProxy().request(request);
    }
}
