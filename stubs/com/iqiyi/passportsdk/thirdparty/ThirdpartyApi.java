package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.thirdparty.iface.SNSUnBindTask;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: third-party account calls: sign in with a Xiaomi account, unbind a
 * third-party account, and fetch the Baidu access token and phone of the signed-in account.
 */
public class ThirdpartyApi {

    private static final int LOGIN_TYPE_XIAOMI = 30;

    public static void getXiaoMiUserInfo(String openId, String accessToken, ThirdpartyLoginCallback callback) {
        ThirdpartyLogin.login(LOGIN_TYPE_XIAOMI, openId, accessToken, "", "", "", callback);
    }

    /**
     * Unbinds the signed-in account's third-party account of the bind type; the callback gets the
     * service's code.
     */
    public static void snsUnBind(int bindType, ICallback<String> callback) {
        SNSUnBindTask task = new SNSUnBindTask(bindType);
        HttpRequest<String> request = HttpRequest.create(String.class).method(0).url(task.getUrl()).parser(task);
        request.callback(callback);
        PB.getHttpProxy().request(request);
    }

    public static void getAtokenAndPhone(ICallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        PassportCall.sendForData("thirdparty/baidu_atoken", params, callback);
    }
}
