package org.velreren.android.video.ui.account.extraapi;

import android.text.TextUtils;

import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.register.IAuthCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyApi;
import com.iqiyi.psdk.base.PBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile and third-party account calls of the account pages that the passport SDK itself does
 * not make: saving the profile, the avatar, binding and unbinding WeChat or QQ, the bound
 * third-party accounts, a third-party account's nickname and avatar, the city list and the token
 * of the lottery page. They go to the passport service with the signed-in user's authcookie.
 */
public class PassportExtraApi {

    private static final String CODE_OK = "A00000";

    private static Map<String, String> withAuth() {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        return params;
    }

    /**
     * Saves every field of the profile page as given; the callback gets "success" or the
     * service's message.
     */
    public static void updatePersonalInfo(String nickname, String gender, String birthday, String province,
                                          String city, String selfIntro, ICallback<String> callback) {
        PassportApi.updatePersonalInfo(nickname, "", gender, birthday, province, city, "", "", "",
                selfIntro, "", callback);
    }

    /**
     * Saves only the fields that are not empty and leaves the others as they are; the callback
     * gets "success" or the service's message.
     */
    public static void updatePersonalInfoNew(String nickname, String gender, String birthday, String province,
                                             String city, String selfIntro, final ICallback<String> callback) {
        Map<String, String> params = withAuth();
        putIfNotEmpty(params, "nickname", nickname);
        putIfNotEmpty(params, "gender", gender);
        putIfNotEmpty(params, "birthday", birthday);
        putIfNotEmpty(params, "province", province);
        putIfNotEmpty(params, "city", city);
        putIfNotEmpty(params, "self_intro", selfIntro);
        PassportCall.send("user/update_info", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                callback.onSuccess(CODE_OK.equals(reply.optString("code")) ? "success" : reply.optString("msg"));
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public static void modify_icon(String iconUrl, ICallback<Void> callback) {
        PassportApi.modify_icon(iconUrl, callback);
    }

    /**
     * Binds a third-party account (4 QQ with its uid and token, 29 WeChat with its code) to the
     * signed-in account.
     */
    public static void snsBind(int type, String uid, String accessToken, String expires, String code,
                               final ICallback<Boolean> callback) {
        Map<String, String> params = withAuth();
        params.put("type", String.valueOf(type));
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("expires_in", expires);
        params.put("code", code);
        PassportCall.send("thirdparty/bind", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                if (CODE_OK.equals(reply.optString("code"))) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    public static void snsUnBind(int type, final ICallback<Boolean> callback) {
        ThirdpartyApi.snsUnBind(type, new ICallback<String>() {
            @Override
            public void onSuccess(String code) {
                if (CODE_OK.equals(code)) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    /**
     * The third-party account types and whether the signed-in account has bound each; the list
     * is also kept in BindInfo.sBindInfos.
     */
    public static void getSnsBindInfo(final ICallback<List<BindInfo>> callback) {
        PassportCall.sendForData("thirdparty/bind_list", withAuth(), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                List<BindInfo> bindInfos = new ArrayList<>();
                JSONArray list = data.optJSONArray("list");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        BindInfo info = new BindInfo();
                        info.type = item.optInt("type");
                        info.isBind = item.optBoolean("isBind");
                        info.nickname = item.optString("nickname");
                        bindInfos.add(info);
                    }
                }
                BindInfo.sBindInfos = bindInfos;
                callback.onSuccess(bindInfos);
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    /**
     * Nickname ("nickname") and avatar ("icon") of a third-party account, by its uid and token or
     * by an authorization code.
     */
    public static void thirdExtInfo(int type, String uid, String accessToken, String oAuthCode,
                                    ICallback<JSONObject> callback) {
        Map<String, String> params = withAuth();
        params.put("type", String.valueOf(type));
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("code", oAuthCode);
        PassportCall.sendForData("thirdparty/ext_info", params, callback);
    }

    /**
     * Provinces and their cities for the profile's city row: the whole reply, which Province and
     * City read.
     */
    public static void getCityList(ICallback<JSONObject> callback) {
        PassportCall.send("user/city_list", new HashMap<String, String>(), callback);
    }

    /**
     * Signs the current user in to a sub-account of the game platform.
     */
    public static void subLogin(com.iqiyi.passportsdk.http.ICallback<JSONObject> callback) {
        PassportCall.sendForData("user/sub_login", withAuth(), callback);
    }

    /**
     * An access token of the signed-in user for the lottery web page.
     */
    public static void authForLotteryH5Page(IAuthCallback<String> callback) {
        requestLotteryToken(withAuth(), callback);
    }

    public static void refreshAuthForLotteryH5Page(String refreshToken, IAuthCallback<String> callback) {
        Map<String, String> params = withAuth();
        params.put("refresh_token", refreshToken);
        requestLotteryToken(params, callback);
    }

    private static void requestLotteryToken(Map<String, String> params, final IAuthCallback<String> callback) {
        PassportCall.send("oauth/lottery_token", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                if (CODE_OK.equals(reply.optString("code"))) {
                    JSONObject data = reply.optJSONObject("data");
                    callback.onSuccess(data != null ? data.optString("access_token") : "");
                } else {
                    callback.onFailed(reply.optString("code"), reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onNetworkError();
            }
        });
    }
}
