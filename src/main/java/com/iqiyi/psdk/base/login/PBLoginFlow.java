/*
 * Keeps the mutable state of a login flow in one process-wide instance, so separate steps can pass
 * values to each other: entered phone or email, server tokens, carrier access data, UI flags and
 * callbacks. Most members are plain get/set pairs over fields. A few derive values
 * (isNeedVerifyDevice, getS2 to getS4), persist through PBSP to default_sharePreference
 * (setNewUser, setSecurityphone), or reset a group of fields (resetLoginState, resetJumpData,
 * clearMobileCacheInfo). Values stay across flows until set or reset again, so a step that reads a
 * field relies on an earlier step having set or cleared it.
 */
package com.iqiyi.psdk.base.login;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.video.module.icommunication.Callback;

/**
 * The private constructor and the holder class give one instance, created on first use of get().
 */
public class PBLoginFlow {
    private boolean isLitePage;
    private String pageTag = "";
    /**
     * Created on the first add and set back to null by clearLoginChangeListenerList, so it is null
     * before any add and after a clear.
     */
    private List<PassportCallback> loginChangeListenerList;
    private CheckEnvResult secondaryCheckEnvResult;
    private String extraString2;
    private String extraString3;
    private String extraString4;
    private boolean isPhoneEncrypt;

    private boolean isThirdpartyLogin = false;

    private boolean isPwdLogin = false;

    private boolean isNewUser;

    private boolean isEmailEncrypt = false;

    private String userEnterNumber;
    private String userEnterEmail;
    private String api;
    private VerifyPhoneResult verifyPhoneResult;
    /**
     * Cleared by resetLoginState together with verifyPhoneResult and newdevice_token.
     */
    private String mustverify_token;
    private String newdevice_token;
    private String securityphone;
    private String accessCode;
    /**
     * Returned by getPkgName until setPkgName replaces it; setPkgName accepts null or empty
     * without a check.
     */
    private String authPkgName = "com.velreren.video";
    private int cuccExpireTime;
    private int ctccExpireTime;
    private SportMergeBean sportMergeBean;

    private boolean jumpDefaultNick = false;
    private boolean jumpIcon = false;//这个暂时没用
    private boolean jumpPaoPao = false;
    private boolean isFromNewLiteSms = false;
    private OnLoginSuccessListener onLoginSuccessListener;
    private boolean isSmsLoginNewDialog = false;
    /**
     * Held weakly so the process-wide instance does not keep the activity from being
     * garbage-collected.
     */
    private WeakReference<Activity> upSmsLoginActivity;
    private boolean isSelectProtocol = false;
    private String rtype = "";
    private boolean isJumpEditPage = false;
    private String pingBackCE = "";
    private String recommendNickName = "";
    /**
     * Created with the instance and never reassigned, so getThirdLoginStrategy never returns null;
     * callers change its contents through the returned object.
     */
    private ThirdLoginStrategy thirdLoginStrategy = new ThirdLoginStrategy();
    private boolean guideUserInfoAfterLogin = false;
    private boolean callCancel = true;
    /**
     * Can only become true through setTestElderModel in a debug build.
     */
    private boolean testElderModel = false;
    private boolean guideFingerAfterLogin = true;
    private String secondTitle = "";
    private boolean fromBindInterface = false;

    private boolean fromOuterLogin;

    private Callback<String> bindCallback = null;

    public boolean isLitePage() {
        return isLitePage;
    }

    public void setLitePage(boolean litePage) {
        isLitePage = litePage;
    }

    public boolean isPhoneEncrypt() {
        return isPhoneEncrypt;
    }

    public void setPhoneEncrypt(boolean phoneEncrypt) {
        isPhoneEncrypt = phoneEncrypt;
    }

    public String getUserEnterNumber() {
        return userEnterNumber;
    }

    public void setUserEnterNumber(String userEnterNumber) {
        this.userEnterNumber = userEnterNumber;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public VerifyPhoneResult getVerifyPhoneResult() {
        return verifyPhoneResult;
    }

    public void setVerifyPhoneResult(VerifyPhoneResult verifyPhoneResult) {
        this.verifyPhoneResult = verifyPhoneResult;
    }

    public String getMustverify_token() {
        return mustverify_token;
    }

    public void setMustverify_token(String mustverify_token) {
        this.mustverify_token = mustverify_token;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    private static class SingletonHolder {
        private static PBLoginFlow instance = new PBLoginFlow();
    }

    private PBLoginFlow() {

    }

    public static PBLoginFlow get() {
        return PBLoginFlow.SingletonHolder.instance;
    }

    /**
     * Clears only the three verification values, so isNeedVerifyDevice returns false afterwards;
     * flags, carrier data and listeners are untouched.
     */
    public void resetLoginState() {
        verifyPhoneResult = null;
        mustverify_token = null;
        newdevice_token = null;
    }

    public OnLoginSuccessListener getOnLoginSuccessListener() {
        return onLoginSuccessListener;
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener onLoginSuccessListener) {
        this.onLoginSuccessListener = onLoginSuccessListener;
    }

    /**
     * Returns the live list, not a copy, or null when nothing was ever added or after a clear, so
     * callers must check for null.
     */
    public List<PassportCallback> getLoginChangeListenerList() {
        return loginChangeListenerList;
    }

    /**
     * Null is ignored, and the list does not check for duplicates, so the same listener added
     * twice is stored twice.
     */
    public void addLoginChangeListener(PassportCallback iModuleStatusChangedListener) {
        if (iModuleStatusChangedListener == null) {
            return;
        }
        if (loginChangeListenerList == null) {
            loginChangeListenerList = new ArrayList<>();
        }
        loginChangeListenerList.add(iModuleStatusChangedListener);
    }

    /**
     * ArrayList.remove(Object) removes only the first equal entry, so a listener added twice needs
     * two removals.
     */
    public void removeLoginChangeListener(PassportCallback iModuleStatusChangedListener) {
        if (iModuleStatusChangedListener == null)
            return;
        if (loginChangeListenerList != null)
            loginChangeListenerList.remove(iModuleStatusChangedListener);
    }

    /**
     * Sets the field to null instead of keeping an empty list, so the next add allocates a new
     * list.
     */
    public void clearLoginChangeListenerList() {
        if (loginChangeListenerList == null) return;
        loginChangeListenerList.clear();
        loginChangeListenerList = null;
    }

    /**
     * getS2, getS3 and getS4 each map null and empty to "", so callers never see null; the setters
     * store whatever they get.
     */
    public String getS2() {
        return TextUtils.isEmpty(extraString2) ? "" : extraString2;
    }

    public void setS2(String extraString2) {
        this.extraString2 = extraString2;
    }

    public String getS3() {
        return TextUtils.isEmpty(extraString3) ? "" : extraString3;
    }

    public void setS3(String extraString3) {
        this.extraString3 = extraString3;
    }

    public String getS4() {
        return TextUtils.isEmpty(extraString4) ? "" : extraString4;
    }

    public void setS4(String extraString4) {
        this.extraString4 = extraString4;
    }

    public CheckEnvResult getSecondaryCheckEnvResult() {
        return secondaryCheckEnvResult;
    }

    public void setSecondaryCheckEnvResult(CheckEnvResult secondaryCheckEnvResult) {
        this.secondaryCheckEnvResult = secondaryCheckEnvResult;
    }

    /**
     * Depends on newdevice_token alone: true once a non-empty token is set, false after
     * resetLoginState or setting null.
     */
    public boolean isNeedVerifyDevice() {
        return !PBUtils.isEmpty(newdevice_token);
    }

    public void setNewdevice_token(String newdevice_token) {
        this.newdevice_token = newdevice_token;
    }

    public String getNewdevice_token() {
        return newdevice_token;
    }

    public boolean isThirdpartyLogin() {
        return isThirdpartyLogin;
    }

    public void setThirdpartyLogin(boolean thirdpartyLogin) {
        isThirdpartyLogin = thirdpartyLogin;
    }

    public boolean isPwdLogin() {
        return isPwdLogin;
    }

    public void setPwdLogin(boolean pwdLogin) {
        isPwdLogin = pwdLogin;
    }

    public boolean isFromNewLiteSms() {
        return isFromNewLiteSms;
    }

    public void setFromNewLiteSms(boolean fromNewLiteSms) {
        isFromNewLiteSms = fromNewLiteSms;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * Also saves the flag under psdk_is_new_user, but isNewUser reads only the field, which starts
     * false in each new process until this is called.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
        PBSP.saveKeyValue("psdk_is_new_user", isNewUser,
                "default_sharePreference");
    }

    public boolean isGuideFingerAfterLogin() {
        return guideFingerAfterLogin;
    }

    public void setGuideFingerAfterLogin(boolean guideFingerAfterLogin) {
        this.guideFingerAfterLogin = guideFingerAfterLogin;
    }

    public boolean isFromOuterLogin() {
        return fromOuterLogin;
    }

    public void setFromOuterLogin(boolean fromOuterLogin) {
        this.fromOuterLogin = fromOuterLogin;
    }

    public String getUserEnterEmail() {
        return userEnterEmail;
    }

    public void setUserEnterEmail(String userEnterEmail) {
        this.userEnterEmail = userEnterEmail;
    }

    public boolean isEmailEncrypt() {
        return isEmailEncrypt;
    }

    public void setEmailEncrypt(boolean emailEncrypt) {
        isEmailEncrypt = emailEncrypt;
    }

    public ThirdLoginStrategy getThirdLoginStrategy() {
        return thirdLoginStrategy;
    }

    /**
     * Falls back to the value saved under securityphone_key when the field is empty, for example
     * in a new process where the field starts null; the fallback default is "".
     */
    public String getSecurityphone() {
        if(PBUtils.isEmpty(securityphone)){
            return  PBSP.getValue("securityphone_key", "",
                    "default_sharePreference");
        }
        return securityphone;
    }

    /**
     * Writes to shared preferences as well as to the field, so getSecurityphone can recover the
     * number when the field is empty.
     */
    public void setSecurityphone(String securityphone) {
        this.securityphone = securityphone;
        PBSP.saveKeyValue("securityphone_key", securityphone,
                "default_sharePreference");
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public int getCuccExpireTime() {
        return cuccExpireTime;
    }

    public void setCuccExpireTime(int cuccExpireTime) {
        this.cuccExpireTime = cuccExpireTime;
    }

    public int getCtccExpireTime() {
        return ctccExpireTime;
    }

    public void setCtccExpireTime(int ctccExpireTime) {
        this.ctccExpireTime = ctccExpireTime;
    }

    public SportMergeBean getSportMergeBean() {
        return sportMergeBean;
    }

    public void setSportMergeBean(SportMergeBean sportMergeBean) {
        this.sportMergeBean = sportMergeBean;
    }

    /*
     * 清除缓存的运营商信息（access code、expire time）
     */
    public void clearMobileCacheInfo() {
        setCuccExpireTime(0);
        setCtccExpireTime(0);
        setAccessCode(null);
    }

    public void setPkgName(String pkgName) {
        this.authPkgName = pkgName;
    }

    public String getPkgName() {
        return authPkgName;
    }

    public boolean getJumpDefaultNick() {
        return jumpDefaultNick;
    }

    public void setJumpDefaultNick(boolean jumpDefaultNick) {
        this.jumpDefaultNick = jumpDefaultNick;
    }

    /**
     * Resets jumpDefaultNick, jumpPaoPao and jumpIcon only; isJumpEditPage and the other flags
     * keep their values.
     */
    public void resetJumpData() {
        jumpDefaultNick = false;
        jumpPaoPao = false;
        jumpIcon = false;

    }

    public boolean isJumpPaoPao() {
        return jumpPaoPao;
    }

    public void setJumpPaoPao(boolean jumpPaoPao) {
        this.jumpPaoPao = jumpPaoPao;
    }

    public boolean isSmsLoginNewDialog() {
        return isSmsLoginNewDialog;
    }

    public void setSmsLoginNewDialog(boolean smsLoginNewDialog) {
        isSmsLoginNewDialog = smsLoginNewDialog;
    }

    /**
     * Wraps the argument in a new WeakReference on each call; passing null makes
     * getSmsLoginActivity return null.
     */
    public void setUpSmsLoginActivity(Activity activity) {
        this.upSmsLoginActivity = new WeakReference<>(activity);
    }

    /**
     * Returns null when no activity was set or the referenced one has been garbage-collected.
     */
    public Activity getSmsLoginActivity() {
        if (upSmsLoginActivity == null) {
            return null;
        }
        return upSmsLoginActivity.get();
    }

    public void setSelectProtocol(boolean selectProtocol) {
        isSelectProtocol = selectProtocol;
    }

    public boolean isSelectProtocol() {
        return isSelectProtocol;
    }


    public void setJumpEditPage(boolean isJumpEditPage) {
        this.isJumpEditPage = isJumpEditPage;
    }

    public boolean isJumpEditPage() {
        return isJumpEditPage;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getRtype() {
        return rtype;
    }

    public String getPingBackCE() {
        return pingBackCE;
    }

    public void setPingBackCE(String pingBackCE) {
        this.pingBackCE = pingBackCE;
    }

    public String getRecommendNickName() {
        return recommendNickName;
    }

    public void setRecommendNickName(String recommendNickName) {
        this.recommendNickName = recommendNickName;
    }

    public void setGuideUserInfoAfterLogin(boolean guideUserInfoAfterLogin) {
        this.guideUserInfoAfterLogin = guideUserInfoAfterLogin;
    }

    public boolean isGuideUserInfoAfterLogin() {
        return guideUserInfoAfterLogin;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public void setCallCancel(boolean callCancel) {
        this.callCancel = callCancel;
    }

    public boolean isCallCancel() {
        return callCancel;
    }

    public boolean isFromBindInterface() {
        return fromBindInterface;
    }

    public Callback<String> getBindCallback() {
        return bindCallback;
    }

    public void setFromBindInterface(boolean fromBindInterface) {
        this.fromBindInterface = fromBindInterface;
    }

    public void setBindCallback(Callback<String> bindCallback) {
        this.bindCallback = bindCallback;
    }

    /**
     * Takes effect only when DebugLog.isDebug() is true; in other builds the call is ignored and
     * the field keeps its current value.
     */
    public void setTestElderModel(boolean testElderModel) {
        if(DebugLog.isDebug())
            this.testElderModel = testElderModel;
    }

    public boolean isTestElderModel() {
        return testElderModel;
    }
}
