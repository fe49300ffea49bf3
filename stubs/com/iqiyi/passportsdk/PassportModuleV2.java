package com.iqiyi.passportsdk;

import com.iqiyi.passportsdk.interflow.api.InterflowApi;
import com.iqiyi.passportsdk.interflow.QYInterflow;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.iface.IPBAPI;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;

/**
 * Sign-in SDK stand-in: the sign-in module ("passport") through which the rest of the app asks
 * about and acts on the signed-in user. A request's action says what:
 * <ul>
 * <li>answers: 100 signed in?, 101 the user, 102 authcookie, 103 user id, 104 name, 105 icon,
 * 106 phone, 107 membership valid?, 108 gold, 109 Taiwan, 110 mainland, 111 silver, 112
 * platinum member?, 113 membership paused?, 114 paused now?, 115 paused for good?, 116 expired?,
 * 118 email confirmed?, 119 membership end date, 120/121 image code address, 122 login type, 128
 * an address with the session added, 227 tennis member?, 258 all membership types, 302 a copy of
 * the user;</li>
 * <li>acts: 200 sign in with bean.authcookie, 201 sign out, 204 refresh the user (the callback
 * gets the profile), 214 sign out from the account page, 216 sign in with another app's token,
 * 219 make a token for another app, 222 the phone must be verified, 300 store bean.userInfo, 317
 * refuse another device's login.</li>
 * </ul>
 * Import of a bound QQ or WeChat account's profile is offered too.
 */
public class PassportModuleV2 extends BaseCommunication<PassportExBean> {

    @Override
    public String getModuleName() {
        return "passport";
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> V getDataFromModule(PassportExBean bean) {
        return (V) answer(bean);
    }

    private Object answer(PassportExBean bean) {
        if (bean == null) {
            return null;
        }
        UserInfo user = PB.user();
        UserInfo.LoginResponse response = user.getLoginResponse();
        switch (bean.getAction()) {
            case 100:
                return PB.isLogin();
            case 101:
                return user;
            case 102:
                return PBUtil.getAuthcookie();
            case 103:
                return PBUtil.getUserId();
            case 104:
                return PBUtil.getUserName();
            case 105:
                return PBUtil.getUserIcon();
            case 106:
                return PBUtil.getUserPhone();
            case 107:
                return PBUtil.isVipValid();
            case 108:
                return PassportUtil.isHuangjinVip();
            case 109:
                return PBUtil.isVipValid() && PB.client() != null && PB.client().isTaiwanMode();
            case 110:
                return PBUtil.isMainlandAllVip();
            case 111:
                return PassportUtil.isBaiyinVip();
            case 112:
                return PassportUtil.isBaijinVip();
            case 113:
                return PBUtil.isVipSuspendedNow() || isVipPausedForGood(response);
            case 114:
                return PBUtil.isVipSuspendedNow();
            case 115:
                return isVipPausedForGood(response);
            case 116:
                return PB.isLogin() && response != null && response.vip != null
                        && "1".equals(response.vip.type) && !PBUtil.isVipValid();
            case 118:
                return PassportUtil.isEmailActivite();
            case 119:
                return PassportUtil.getVipDeadline();
            case 120:
            case 121:
                return IPBAPI.BASE + "vcode/image.action?token=" + PBUtils.encoding(PBUtils.getQyId());
            case 122:
                return PBUtil.getLoginType();
            case 128:
                return withSession(bean.bundle != null ? bean.bundle.getString("url") : null);
            case 227:
                return PB.isLogin() && response != null && response.tennisVip != null
                        && "1".equals(response.tennisVip.type) && "1".equals(response.tennisVip.status);
            case 258:
                return PBUtil.getAllVipTypes();
            case 302:
                return PB.cloneUserInfo();
            default:
                return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> void sendDataToModule(final PassportExBean bean, final Callback<V> callback) {
        if (bean == null) {
            return;
        }
        switch (bean.getAction()) {
            case 200:
                PBLoginMgr.getInstance().loginByAuth(bean.authcookie, toRequestCallback(callback));
                break;
            case 201:
            case 214:
                PB.logout();
                if (callback != null) {
                    callback.onSuccess(null);
                }
                break;
            case 204:
                PBLoginMgr.getInstance().loginByAuth(PBUtil.getAuthcookie(), true, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            ((Callback<UserInfo.LoginResponse>) (Callback<?>) callback).onSuccess(PB.user().getLoginResponse());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                });
                break;
            case 216:
                InterflowApi.optLogin(false, bean.bundle != null ? bean.bundle.getString("token") : "", "",
                        toRequestCallback(callback));
                break;
            case 219:
                QYInterflow.generate_opt(new GetInterflowTokenCallback() {
                    @Override
                    public void onGetInterflowToken(String token) {
                        if (callback != null) {
                            ((Callback<Object>) (Callback<?>) callback).onSuccess(token);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }
                });
                break;
            case 222:
                // The stand-in service never holds a login back for a phone check.
                if (callback != null) {
                    callback.onFail("no phone check pending");
                }
                break;
            case 300:
                if (bean.userInfo != null) {
                    PB.setCurrentUser(bean.userInfo);
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
                break;
            case 317:
                Map<String, String> params = new HashMap<>();
                params.put("authcookie", PBUtil.getAuthcookie());
                params.put("token", bean.authcookie);
                PassportCall.send("qrcode/cancel", params, toRequestCallback(callback));
                break;
            default:
                if (callback != null) {
                    callback.onFail("unknown action " + bean.getAction());
                }
                break;
        }
    }

    /**
     * Fills the user's name and icon from the bound WeChat account.
     */
    public void importInfoFromWx(Callback<String> callback) {
        PassportLoginModuleHelper.getInfoFromWx(callback);
    }

    public void importInfoFromQQ(Callback<String> callback) {
        PassportLoginModuleHelper.getInfoFromQQ(callback);
    }

    /**
     * A membership paused for good has status "2".
     */
    private static boolean isVipPausedForGood(UserInfo.LoginResponse response) {
        return PB.isLogin() && response != null && response.vip != null && "2".equals(response.vip.status);
    }

    private static String withSession(String url) {
        if (url == null || !PB.isLogin()) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "authcookie=" + PBUtils.encoding(PBUtil.getAuthcookie());
    }

    private static <V> RequestCallback toRequestCallback(final Callback<V> callback) {
        return new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        };
    }
}
