package com.iqiyi.passportsdk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in SDK stand-in: the signed-in (or last signed-in) user as the SDK keeps it: status,
 * account names, and the profile that the service returned at login (LoginResponse).
 */
public class UserInfo {

    public enum USER_STATUS {
        LOGOUT, LOGIN, ERROR
    }

    private USER_STATUS userStatus = USER_STATUS.LOGOUT;
    private LoginResponse loginResponse;
    private String userAccount;
    private String lastIcon;
    private String areaCode;
    private String userPhoneNum;
    private String userEmail;
    private String auth;
    private int currentDayDownloadCount;
    private int dbDataVersion;
    /**
     * Third-party accounts bound to this user, keyed by the bind type's number.
     */
    public Map<String, String> mBindMap = new HashMap<>();

    public UserInfo() {
    }

    /**
     * A copy of another user; the profile is copied too, so changing the copy leaves the original
     * as it is.
     */
    public UserInfo(UserInfo other) {
        if (other == null) {
            return;
        }
        userStatus = other.userStatus;
        loginResponse = other.loginResponse == null ? null : other.loginResponse.copy();
        userAccount = other.userAccount;
        lastIcon = other.lastIcon;
        areaCode = other.areaCode;
        userPhoneNum = other.userPhoneNum;
        userEmail = other.userEmail;
        auth = other.auth;
        currentDayDownloadCount = other.currentDayDownloadCount;
        dbDataVersion = other.dbDataVersion;
        if (other.mBindMap != null) {
            mBindMap = new HashMap<>(other.mBindMap);
        }
    }

    public USER_STATUS getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(USER_STATUS userStatus) {
        this.userStatus = userStatus;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getLastIcon() {
        return lastIcon;
    }

    public void setLastIcon(String lastIcon) {
        this.lastIcon = lastIcon;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getCurrentDayDownloadCount() {
        return currentDayDownloadCount;
    }

    public void setCurrentDayDownloadCount(int currentDayDownloadCount) {
        this.currentDayDownloadCount = currentDayDownloadCount;
    }

    public int getDbDataVersion() {
        return dbDataVersion;
    }

    public void setDbDataVersion(int dbDataVersion) {
        this.dbDataVersion = dbDataVersion;
    }

    /**
     * The profile the service returns for a signed-in user.
     */
    public static class LoginResponse {
        public String code;
        public String msg;
        private String userId;
        private String encUid;
        public String cookie_qencry;
        public String uname;
        public String icon;
        public String phone;
        public String area_code;
        public String email;
        public String gender;
        public String birthday;
        public String province;
        public String city;
        public String self_intro;
        public String real_name;
        public String ptid;
        public String agenttype;
        public String accountType;
        public String activated;
        public String bind_type;
        public String pendantInfo;
        public String work;
        public String edu;
        public String industry;
        /**
         * The third-party login's state, and the texts of its consent page.
         */
        public String loginState;
        public String privilege_content;
        public String choose_content;
        public String accept_notice;
        /**
         * The session of the service's sports app, got for this account.
         */
        public String sportAuthCookie;
        public long jointime;
        public boolean isDegrade;
        public Vip vip;
        public TennisVip tennisVip;
        public FunVip funVip;
        public SportVip sportVip;
        public List<VipListBean> mVipList = new ArrayList<>();

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEncUid() {
            return encUid;
        }

        public void setEncUid(String encUid) {
            this.encUid = encUid;
        }

        LoginResponse copy() {
            LoginResponse r = new LoginResponse();
            r.code = code;
            r.msg = msg;
            r.userId = userId;
            r.encUid = encUid;
            r.cookie_qencry = cookie_qencry;
            r.uname = uname;
            r.icon = icon;
            r.phone = phone;
            r.area_code = area_code;
            r.email = email;
            r.gender = gender;
            r.birthday = birthday;
            r.province = province;
            r.city = city;
            r.self_intro = self_intro;
            r.real_name = real_name;
            r.ptid = ptid;
            r.agenttype = agenttype;
            r.accountType = accountType;
            r.activated = activated;
            r.bind_type = bind_type;
            r.pendantInfo = pendantInfo;
            r.work = work;
            r.edu = edu;
            r.industry = industry;
            r.loginState = loginState;
            r.privilege_content = privilege_content;
            r.choose_content = choose_content;
            r.accept_notice = accept_notice;
            r.sportAuthCookie = sportAuthCookie;
            r.jointime = jointime;
            r.isDegrade = isDegrade;
            r.vip = vip;
            r.tennisVip = tennisVip;
            r.funVip = funVip;
            r.sportVip = sportVip;
            r.mVipList = mVipList == null ? new ArrayList<VipListBean>() : new ArrayList<>(mVipList);
            return r;
        }
    }

    /**
     * A membership of the user: its level, type, state and expiry.
     */
    public static class Vip {
        public String code;
        public String msg;
        public String name;
        public String level;
        public String v_type;
        public String type;
        public String status;
        public String surplus;
        public String deadline;
        public String autoRenew;
        public String pay_type;
        public String channel;
    }

    public static class TennisVip extends Vip {
    }

    public static class FunVip extends Vip {
    }

    public static class SportVip extends Vip {
    }

    /**
     * One entry of the user's membership list.
     */
    public static class VipListBean {
        public String code;
        public String msg;
        public String autoRenew;
        public String level;
        public String paidSign;
        public String v_type;
        public String pay_type;
        public String status;
        public String type;
        public String surplus;
        public String yearExpire;
        public String deadline;
        public String superScript;
        public long longestDeadline;
    }
}
