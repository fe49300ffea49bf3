package com.iqiyi.psdk.base.iface;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the passport service's calls, as an HTTP API interface. Each method builds
 * one request; the caller attaches parser and callback and sends it. Arguments are bound by
 * position to the names in {@link Param}.
 */
public interface IPBAPI {

    String BASE = "https://passport.vendor.example/apis/";

    @Method(1)
    @Url(BASE + "user/check_account.action")
    HttpRequest<JSONObject> checkAccount(@Param("area_code") String areaCode,
                                         @Param("cellphoneNumber") String phone,
                                         @Param("checkExist") String checkExist,
                                         @Param("serviceId") int serviceId);

    @Method(0)
    @Url(BASE + "phone/get_area_code.action")
    HttpRequest<Map<String, List<Region>>> getAreaCode(@Param("use_type") int useType,
                                                       @Param("local") int local,
                                                       @Param("from") int from);

    @Method(0)
    @Url(BASE + "sdk/mobile_login_config.action")
    HttpRequest<JSONObject> getMobileLoginAppKey(@Param("from_sdk") String fromSdk);

    @Method(1)
    @Url(BASE + "auth/query_auth_app_list.action")
    HttpRequest<JSONObject> queryAuthAppList(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(BASE + "auth/update_app_auth_status.action")
    HttpRequest<JSONObject> updateAppAuthStatus(@Param("authcookie") String authcookie,
                                                @Param("appId") String appId,
                                                @Param("status") int status);

    @Method(1)
    @Url(BASE + "user/authcookie2_for_other.action")
    HttpRequest<JSONObject> requestAuthcookie2ForOther(@Param("authcookie") String authcookie,
                                                       @Param("envinfo") String envinfo,
                                                       @Param("agenttype") String agentType,
                                                       @Param("QC005") String qc005,
                                                       @Param("set_cookie") boolean setCookie);

    @Method(1)
    @Url(BASE + "user/info.action")
    HttpRequest<UserInfo.LoginResponse> info(@Param("authcookie") String authcookie,
                                             @Param("antiCsrf") int antiCsrf,
                                             @Param("serviceId") int serviceId,
                                             @Param("fields") String fields,
                                             @Param("appVersion") String appVersion,
                                             @Param("need_sports") String needSports);

    @Method(1)
    @Url(BASE + "reglogin/cellphone_authcode_login.action")
    HttpRequest<JSONObject> smsLoginOrRegister(@Param("area_code") String areaCode,
                                               @Param("cellphoneNumber") String phone,
                                               @Param("authCode") String authCode,
                                               @Param("requestType") int requestType,
                                               @Param("serviceId") int serviceId,
                                               @Param("envinfo") String envinfo,
                                               @Param("loginDevice") String loginDevice);

    @Method(1)
    @Url(BASE + "user/logout.action")
    HttpRequest<JSONObject> logout(@Param("authcookie") String authcookie,
                                   @Param("logoutType") String logoutType);

    @Method(1)
    @Url(BASE + "user/auth_task.action")
    HttpRequest<JSONObject> authTask(@Param("authcookie") String authcookie,
                                     @Param("type") String type);

    @Method(1)
    @Url(BASE + "user/renew_authcookie.action")
    HttpRequest<JSONObject> renewAuthcookie(@Param("authcookie") String authcookie,
                                            @Param("envinfo") String envinfo,
                                            @Param("pdnt") String pdnt,
                                            @Param("dfp") String dfp);

    @Method(1)
    @Url(BASE + "phone/secure_send_cellphone_authcode.action")
    HttpRequest<JSONObject> getSmsCodeNoPhone(@Param("requestType") int requestType,
                                              @Param("area_code") String areaCode,
                                              @Param("serviceId") String serviceId,
                                              @Param("authcookie") String authcookie,
                                              @Param("slidetoken") String slideToken,
                                              @Param("token") String token,
                                              @Param("needPhone") String needPhone);

    @Method(1)
    @Url(BASE + "phone/secure_send_cellphone_authcode.action")
    HttpRequest<JSONObject> getSmsCodeWithVcode(@Param("requestType") int requestType,
                                                @Param("cellphoneNumber") String phone,
                                                @Param("area_code") String areaCode,
                                                @Param("serviceId") String serviceId,
                                                @Param("iso_code") String isoCode,
                                                @Param("slidetoken") String slideToken,
                                                @Param("token") String token);

    @Method(1)
    @Url(BASE + "user/upgrade_authcookie.action")
    HttpRequest<JSONObject> upgradeAuthcookie(@Param("authcookie") String authcookie,
                                              @Param("verified_token") String verifiedToken);

    @Method(1)
    @Url(BASE + "phone/verify_cellphone_authcode.action")
    HttpRequest<JSONObject> verifySmsCode(@Param("authCode") String authCode,
                                          @Param("validateToken") String validateToken,
                                          @Param("cellphoneNumber") String phone,
                                          @Param("requestType") String requestType,
                                          @Param("authcookie") String authcookie,
                                          @Param("serviceId") String serviceId,
                                          @Param("token") String token);

    @Method(1)
    @Url(BASE + "user/query_verification_state.action")
    HttpRequest<JSONObject> queryVerificationState(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(BASE + "user/update_info_user_reach.action")
    HttpRequest<JSONObject> updateInfoUserReach(@Param("authcookie") String authcookie,
                                                @Param("push_type") int pushType);

    @Method(1)
    @Url(BASE + "auth/check_auth_status.action")
    HttpRequest<JSONObject> checkAuthStatus(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(BASE + "phone/snatch_bind_phone.action")
    HttpRequest<JSONObject> snatchBindPhone(@Param("authcookie") String authcookie,
                                            @Param("snatch_token") String snatchToken);

    @Method(1)
    @Url(BASE + "sports/merge_login.action")
    HttpRequest<JSONObject> sportMergeLogin(@Param("merge_confirm_token") String mergeConfirmToken,
                                            @Param("login_type") int loginType,
                                            @Param("serviceId") int serviceId,
                                            @Param("requestType") int requestType,
                                            @Param("authCode") String authCode,
                                            @Param("cellphoneNumber") String phone,
                                            @Param("area_code") String areaCode);

    @Method(1)
    @Url(BASE + "sports/exchange_xauthcookie.action")
    HttpRequest<JSONObject> exchangeSportXauthCookie(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(BASE + "youth/query_appeal_status.action")
    HttpRequest<JSONObject> queryAppealStatus(@Param("authcookie") String authcookie, @Param("ts") long ts);

    @Method(1)
    @Url(BASE + "youth/verify_real_name.action")
    HttpRequest<JSONObject> verifyRealName(@Param("authcookie") String authcookie,
                                           @Param("name") String name,
                                           @Param("id_card") String idCard,
                                           @Param("token") String token,
                                           @Param("ts") long ts);

    @Method(1)
    @Url(BASE + "youth/check_real_name.action")
    HttpRequest<JSONObject> checkRealName(@Param("authcookie") String authcookie,
                                          @Param("name") String name,
                                          @Param("id_card") String idCard,
                                          @Param("email") String email,
                                          @Param("token") String token,
                                          @Param("ts") long ts);

    @Method(1)
    @Url(BASE + "youth/verify_identity_tail.action")
    HttpRequest<JSONObject> verifyIdentityTailNum(@Param("authcookie") String authcookie,
                                                  @Param("tail_num") String tailNum,
                                                  @Param("token") String token,
                                                  @Param("ts") long ts);

    @Method(1)
    @Url(BASE + "youth/query_secret.action")
    HttpRequest<JSONObject> queryIfSetYouthPwd(@Param("authcookie") String authcookie);

    @Method(1)
    @Url(BASE + "youth/set_secret.action")
    HttpRequest<JSONObject> setYouthPwd(@Param("authcookie") String authcookie,
                                        @Param("secret") String pwd);

    @Method(1)
    @Url(BASE + "youth/verify_secret.action")
    HttpRequest<JSONObject> verifyYouthPwd(@Param("authcookie") String authcookie,
                                           @Param("secret") String pwd);

    @Method(1)
    @Url(BASE + "youth/modify_secret.action")
    HttpRequest<JSONObject> modifyYouthPwd(@Param("authcookie") String authcookie,
                                           @Param("old_secret") String oldPwd,
                                           @Param("secret") String newPwd);
}
