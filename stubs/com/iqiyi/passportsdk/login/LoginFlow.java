/*
 * Keeps the login-flow state for the older screens in one instance shared across the process,
 * reached through get(). Calls in the shared group are handed on to PBLoginFlow.get() at each
 * call, so values set there by the newer screens show up here, and values set here show up there.
 * All other state lives in plain fields of this instance, with no locking. Several of those fields
 * have a getter but no setter or other write in this stub, so their getters always return false, 0
 * or null.
 */
package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.bean.BindPhoneInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.psdk.base.login.PBLoginFlow;

/**
 * Sign-in SDK stand-in: the state of the login flow in progress as the older screens see it. What
 * the flow shares with the newer screens is kept in {@link PBLoginFlow} (this class hands those
 * calls to it); the older screens' own state is kept here.
 */
public class LoginFlow {

    /**
     * Told how a fingerprint login started for a payment ended.
     */
    public interface IFingerForPayListener {
        void onSuccess(String token);

        void onFailed(String code, String msg);
    }

    /**
     * Where a WeChat login was started from: 0 the full login page, 1 the small login page.
     */
    public static class WXLoginCall {
        public int from;

        public static WXLoginCall create(int from) {
            WXLoginCall call = new WXLoginCall();
            call.from = from;
            return call;
        }
    }

    private static final LoginFlow INSTANCE = new LoginFlow();

    private UserInfo.LoginResponse thirdLoginResponse;
    private String newdevice_phone;
    private String newdevice_areaCode;
    private String newdevice_areaName;
    private String newdevice_email;
    private boolean need_up_msg;
    private String master_device;
    private String registerConfirmToken;
    private String registerAuthcookie;
    private AuthorizationCall authorizationCall;
    private int loginAction;
    private boolean fromFullEditPage;
    private String currentEnterNickName;
    private String toModifyNickName;
    private boolean fromPassport;
    private int fromPassportType;
    private IOnSelfInfoGuideListener onSelfInfoGuideListener;
    private boolean selfInfoGuideFromPaopao;
    private boolean needShowToastAfterGuide;
    private boolean fromOpenScreen;
    private int simOperator;
    private String fromPlug;
    private MultiAccountResult.MultiAccount multiAccount;
    private IFingerForPayListener fingerForPayListener;
    private BindPhoneInfo bindPhoneInfo;
    private boolean finishBindPage;
    private boolean insecureAccount;
    private boolean recommendQrcode;
    private boolean qrCodeSuccess;
    private int mobileLoginOrigin;
    private String qrloginRpage;
    private boolean qqFromMobilePage;
    private String reqUrl;
    private String thirdBtype;
    private String hiddenPhoneWithoutArea;
    private String logoutCode;
    private boolean toPwdApply;
    private boolean serviceFingerFlow;
    private WXLoginCall wxLoginCall;

    private LoginFlow() {
    }

    public static LoginFlow get() {
        return INSTANCE;
    }

    private static PBLoginFlow base() {
        return PBLoginFlow.get();
    }

    // ---- shared with PBLoginFlow ----

    public String getAccessCode() {
        return base().getAccessCode();
    }

    public void setAccessCode(String accessCode) {
        base().setAccessCode(accessCode);
    }

    public int getCtccExpireTime() {
        return base().getCtccExpireTime();
    }

    public void setCtccExpireTime(int time) {
        base().setCtccExpireTime(time);
    }

    public int getCuccExpireTime() {
        return base().getCuccExpireTime();
    }

    public void setCuccExpireTime(int time) {
        base().setCuccExpireTime(time);
    }

    public String getPageTag() {
        return base().getPageTag();
    }

    public void setPageTag(String pageTag) {
        base().setPageTag(pageTag);
    }

    public String getS2() {
        return base().getS2();
    }

    public void setS2(String s2) {
        base().setS2(s2);
    }

    public String getS3() {
        return base().getS3();
    }

    public void setS3(String s3) {
        base().setS3(s3);
    }

    public String getS4() {
        return base().getS4();
    }

    public void setS4(String s4) {
        base().setS4(s4);
    }

    public CheckEnvResult getSecondaryCheckEnvResult() {
        return base().getSecondaryCheckEnvResult();
    }

    public void setSecondaryCheckEnvResult(CheckEnvResult result) {
        base().setSecondaryCheckEnvResult(result);
    }

    public String getSecurityphone() {
        return base().getSecurityphone();
    }

    public void setSecurityphone(String securityphone) {
        base().setSecurityphone(securityphone);
    }

    public ThirdLoginStrategy getThirdLoginStrategy() {
        return base().getThirdLoginStrategy();
    }

    public VerifyPhoneResult getVerifyPhoneResult() {
        return base().getVerifyPhoneResult();
    }

    public boolean isFromOuterLogin() {
        return base().isFromOuterLogin();
    }

    public void setFromOuterLogin(boolean fromOuterLogin) {
        base().setFromOuterLogin(fromOuterLogin);
    }

    public boolean isPwdLogin() {
        return base().isPwdLogin();
    }

    public void setPwdLogin(boolean pwdLogin) {
        base().setPwdLogin(pwdLogin);
    }

    public boolean isThirdpartyLogin() {
        return base().isThirdpartyLogin();
    }

    public void setThirdpartyLogin(boolean thirdpartyLogin) {
        base().setThirdpartyLogin(thirdpartyLogin);
    }

    public void setMustverify_token(String token) {
        base().setMustverify_token(token);
    }

    /**
     * @param needVerify true when the new device must be verified: the token is kept for it;
     *                   false clears it
     */
    public void setNewdevice_token(String token, boolean needVerify) {
        base().setNewdevice_token(needVerify ? token : null);
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener listener) {
        base().setOnLoginSuccessListener(listener);
    }

    // ---- older screens' own state ----

    public void setThirdLoginResponse(UserInfo.LoginResponse response) {
        thirdLoginResponse = response;
    }

    public String getNewdevice_phone() {
        return newdevice_phone;
    }

    public void setNewdevice_phone(String phone) {
        newdevice_phone = phone;
    }

    public String getNewdevice_areaCode() {
        return newdevice_areaCode;
    }

    public void setNewdevice_areaCode(String areaCode) {
        newdevice_areaCode = areaCode;
    }

    public void setNewdevice_areaName(String areaName) {
        newdevice_areaName = areaName;
    }

    public void setNewdevice_email(String email) {
        newdevice_email = email;
    }

    public boolean isNeed_up_msg() {
        return need_up_msg;
    }

    public String getMaster_device() {
        return master_device;
    }

    public String getRegisterConfirmToken() {
        return registerConfirmToken;
    }

    public void setRegisterConfirmToken(String token) {
        registerConfirmToken = token;
    }

    public String getRegisterAuthcookie() {
        return registerAuthcookie;
    }

    public AuthorizationCall getAuthorizationCall() {
        return authorizationCall;
    }

    public void setAuthorizationCall(AuthorizationCall call) {
        authorizationCall = call;
    }

    public int getLoginAction() {
        return loginAction;
    }

    public void setLoginAction(int loginAction) {
        this.loginAction = loginAction;
    }

    public boolean isFromFullEditPage() {
        return fromFullEditPage;
    }

    public void setFromFullEditPage(boolean fromFullEditPage) {
        this.fromFullEditPage = fromFullEditPage;
    }

    public String getCurrentEnterNickName() {
        return currentEnterNickName;
    }

    public void setCurrentEnterNickName(String nickName) {
        currentEnterNickName = nickName;
    }

    public String getToModifyNickName() {
        return toModifyNickName;
    }

    public void setToModifyNickName(String nickName) {
        toModifyNickName = nickName;
    }

    /**
     * @return the type the account screens were opened with (for example 2 from the profile page),
     * 0 when they were not opened from inside the account screens
     */
    public int isFromPassport() {
        return fromPassport ? fromPassportType : 0;
    }

    public void setFromPassport(boolean fromPassport, int type) {
        this.fromPassport = fromPassport;
        this.fromPassportType = type;
    }

    public IOnSelfInfoGuideListener getOnSelfInfoGuideListener() {
        return onSelfInfoGuideListener;
    }

    public void setOnSelfInfoGuideListener(IOnSelfInfoGuideListener listener) {
        onSelfInfoGuideListener = listener;
    }

    public boolean isSelfInfoGuideFromPaopao() {
        return selfInfoGuideFromPaopao;
    }

    public void setSelfInfoGuideFromPaopao(boolean fromPaopao) {
        selfInfoGuideFromPaopao = fromPaopao;
    }

    public boolean isNeedShowToastAfterGuide() {
        return needShowToastAfterGuide;
    }

    public void setNeedShowToastAfterGuide(boolean need) {
        needShowToastAfterGuide = need;
    }

    public boolean isFromOpenScreen() {
        return fromOpenScreen;
    }

    public void setFromOpenScreen(boolean fromOpenScreen) {
        this.fromOpenScreen = fromOpenScreen;
    }

    /**
     * The SIM's carrier as the one-tap login found it: 1 China Mobile, 2 China Unicom, 3 China
     * Telecom, 0 none.
     */
    public int getSimOperator() {
        return simOperator;
    }

    public void setSimOperator(int simOperator) {
        this.simOperator = simOperator;
    }

    public String getFromPlug() {
        return fromPlug;
    }

    public void setFromPlug(String fromPlug) {
        this.fromPlug = fromPlug;
    }

    public MultiAccountResult.MultiAccount getMultiAccount() {
        return multiAccount;
    }

    public IFingerForPayListener getFingerForPayListener() {
        return fingerForPayListener;
    }

    public BindPhoneInfo getBindPhoneInfo() {
        return bindPhoneInfo;
    }

    public void setBindPhoneInfo(BindPhoneInfo info) {
        bindPhoneInfo = info;
    }

    public boolean isFinishBindPage() {
        return finishBindPage;
    }

    public void setFinishBindPage(boolean finish) {
        finishBindPage = finish;
    }

    public boolean isInsecure_account() {
        return insecureAccount;
    }

    public boolean isRecommend_qrcode() {
        return recommendQrcode;
    }

    public boolean isQrCodeSuccess() {
        return qrCodeSuccess;
    }

    public void setQrCodeSuccess(boolean success) {
        qrCodeSuccess = success;
    }

    /**
     * Where a one-tap login was started from: 1 the login page, 3 a verify page.
     */
    public int getMobileLoginOrigin() {
        return mobileLoginOrigin;
    }

    public void setMobileLoginOrigin(int origin) {
        mobileLoginOrigin = origin;
    }

    public String getQrloginRpage() {
        return qrloginRpage;
    }

    public void setQrloginRpage(String rpage) {
        qrloginRpage = rpage;
    }

    public boolean isQQFromMobilePage() {
        return qqFromMobilePage;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getThirdBtype() {
        return thirdBtype;
    }

    public void setHiddenPhoneWithoutArea(String phone) {
        hiddenPhoneWithoutArea = phone;
    }

    public String getLogoutCode() {
        return logoutCode;
    }

    public boolean getToPwdApply() {
        return toPwdApply;
    }

    public void setToPwdApply(boolean toPwdApply) {
        this.toPwdApply = toPwdApply;
    }

    public boolean isIqiyiFingerFlow() {
        return serviceFingerFlow;
    }

    public void setWxLoginCall(WXLoginCall call) {
        wxLoginCall = call;
    }
}
