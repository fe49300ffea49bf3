package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBModules;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: runs a password login for its screen: the account (phone number or email)
 * and password (with an image code or slide token when the screen has one) go to the passport
 * service; the session it returns is signed in, its refusal goes to the screen with its code and
 * message.
 */
public class PwdLoginPresenter implements PwdLoginContract.Presenter {

    private final PwdLoginContract.View view;

    public PwdLoginPresenter(PwdLoginContract.View view) {
        this.view = view;
    }

    @Override
    public void login(String areaCode, String account, String password) {
        request(areaCode, account, password, "", "");
    }

    @Override
    public void loginWithVcode(String areaCode, String account, String password, String vcode) {
        request(areaCode, account, password, vcode, "");
    }

    @Override
    public void loginWithSlideToken(String areaCode, String account, String password, String slideToken) {
        request(areaCode, account, password, "", slideToken);
    }

    private void request(final String areaCode, String account, String password, String vcode, String slideToken) {
        view.showLoading();
        PBLoginFlow.get().setPwdLogin(true);
        Map<String, String> params = new HashMap<>();
        params.put("area_code", areaCode);
        params.put("account", account);
        params.put("passwd", password);
        params.put("vcode", vcode);
        params.put("slidetoken", slideToken);
        params.put("envinfo", PBModules.getEnvinfo());
        PassportCall.send("reglogin/login", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                String msg = reply.optString("msg");
                JSONObject data = reply.optJSONObject("data");
                if (PassportCall.CODE_OK.equals(code) && data != null) {
                    signIn(data.optString("authcookie"), areaCode);
                    return;
                }
                view.dismissLoading();
                view.onLoginFailed(code, msg);
            }

            @Override
            public void onFailed(Object error) {
                view.dismissLoading();
                view.onLoginNetworkError();
            }
        });
    }

    private void signIn(String authcookie, String areaCode) {
        PBLoginMgr.getInstance().loginByAuth(authcookie, false, areaCode, false, new RequestCallback() {
            @Override
            public void onSuccess() {
                view.dismissLoading();
                view.onLoginSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                view.dismissLoading();
                view.onLoginFailed(code, msg);
            }

            @Override
            public void onNetworkError() {
                view.dismissLoading();
                view.onLoginNetworkError();
            }
        });
    }
}
