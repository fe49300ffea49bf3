/*
 * Keeps the user's account details in memory and mirrors each change to the preferences file
 * "wo_user_info". The constructor reads every field once, and getters never read storage again.
 * Login id, login type, user key, device id, token, uid and open id pass through
 * EncodeAndDecodeUtil on the way in and out. Profile fields and flags are stored as they are.
 * Setters write storage first and then the field, and logout resets the login-related fields
 * through those same setters.
 */
package com.unicom.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.common.encrypt.EncodeAndDecodeUtil;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.SharedPreferencesUtils;

/**
 * 功能：用户信息封装
 */

public class UserInfo {
    /**
     * Backing store for every field. Setters write to it, and only the constructor reads from it.
     */
    private SharedPreferencesUtils sharedPrefs;

    private String loginId;//用户登录id
    private String loginType;//用户登录类型
    private boolean logined;//是否登陆
    private String userKey;//登陆成功后得到的加密用户标识
    private String userDeviceId;//用户设备号
    private String userToken;// 用于鉴权的token
    private String uid;
    private String openId;//微信openid
    private int bindWechat;//是否绑定微信

    private String userNickName;//用户昵称
    private String userAvatar;//用户头像
    private String userSex;//用户性别
    private String inviteCode;//账号邀请码
    private String chargeStatus;
    private String province;//用户省份
    private String cdnType;
    private String streamFreeAlert;
    private boolean is130Package;


    public UserInfo(Context context) {
        sharedPrefs = new SharedPreferencesUtils(context, "wo_user_info");
        try {
            // Each get passes a default of the expected type. If a key holds another type, the
            // cast throws and control goes to the catch below.
            loginId = EncodeAndDecodeUtil.decodeContent((String) sharedPrefs.get("login_id", ""));
            loginType = EncodeAndDecodeUtil.decodeContent((String) sharedPrefs.get("login_type", ""));
            // An empty stored type becomes "0", the same value logout writes.
            if ("".equals(loginType)) {
                loginType = "0";
            }
            userKey = EncodeAndDecodeUtil.decodeContent((String) sharedPrefs.get("login_user_key", ""));
            logined = (boolean) sharedPrefs.get("login_status", false);
            userDeviceId = EncodeAndDecodeUtil.decodeContent((String) sharedPrefs.get("user_device_id", ""));
            userToken = EncodeAndDecodeUtil.decodeContent((String) sharedPrefs.get("token", ""));
            uid = EncodeAndDecodeUtil.decodeContent((String) sharedPrefs.get("uid", ""));
            openId = EncodeAndDecodeUtil.decodeContent((String) sharedPrefs.get("bind_open_id", ""));

            // Defaults to the decoded device id, so this read must stay after userDeviceId is
            // assigned.
            userNickName = (String) sharedPrefs.get("user_nickname", userDeviceId);
            userAvatar = (String) sharedPrefs.get("user_avatar", "");
            userSex = (String) sharedPrefs.get("user_sex", "男");
            inviteCode = (String) sharedPrefs.get("user_invite_code", "");
            chargeStatus = (String) sharedPrefs.get("user_charge_status", "0");

            province = (String) sharedPrefs.get("province", "");
            cdnType = (String) sharedPrefs.get("cdn_type", "");
            streamFreeAlert = (String) sharedPrefs.get("stream_free_alert", "");

            bindWechat = (int) sharedPrefs.get("bind_wechat", 0);
            is130Package = (boolean) sharedPrefs.get("package_130", false);
        } catch (Exception e) {
            loginId = "";
            loginType = "0";
            uid = "";
            logined = false;
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
    }

    public String getLoginId() {
        // Null turns into "" here. Other getters can return null after a failed load.
        return loginId == null ? "" : loginId;
    }

    public void setLoginId(String loginId) {
        if (loginId == null) loginId = "";
        // If encoding or writing throws, the error is logged and only the in-memory value changes,
        // so storage keeps the previous value until the next successful write.
        try {
            sharedPrefs.put("login_id", EncodeAndDecodeUtil.encodeContent(loginId));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.loginId = loginId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        if (loginType == null) loginType = "";
        try {
            sharedPrefs.put("login_type", EncodeAndDecodeUtil.encodeContent(loginType));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.loginType = loginType;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        // No catch here, so an exception from put propagates before the field changes.
        sharedPrefs.put("login_status", logined);
        this.logined = logined;
    }

    /**
     * Clears the login, identity and profile fields. The user key, sex, invite code, charge status
     * and stream-free alert are left as they are.
     */
    public void logout() {
        // One try covers every call, so if a setter throws, the setters after it do not run.
        try {
            setLoginId("");
            setLoginType("0");
            setLogined(false);
            setUserPhone("");
            setUserToken("");//清空用户token
            setUserNickName("");
            setUserAvatar("");
            setProvince("");
            setCdnType("");
            setUid("");//清空用户uid
            setBindWechat(0);
            setOpenId("");
            setIs130Package(false);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        if (userKey == null) userKey = "";
        try {
            // An empty key is not written. The old stored key therefore survives and is loaded by
            // the next UserInfo, while this instance holds "".
            if (!"".equals(userKey))
                sharedPrefs.put("login_user_key", EncodeAndDecodeUtil.encodeContent(userKey));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.userKey = userKey;
    }

    /**
     * Phone and device id share the user_device_id key and the userDeviceId field.
     */
    public String getUserPhone() {
        return userDeviceId;
    }

    public void setUserPhone(String userPhone) {
        if (userPhone == null) userPhone = "";
        try {
            sharedPrefs.put("user_device_id", EncodeAndDecodeUtil.encodeContent(userPhone));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.userDeviceId = userPhone;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        if (userNickName == null) userNickName = "";
        try {
            sharedPrefs.put("user_nickname", userNickName);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.userNickName = userNickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        if (userAvatar == null) userAvatar = "";
        try {
            sharedPrefs.put("user_avatar", userAvatar);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.userAvatar = userAvatar;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        if (userSex == null) userSex = "";
        try {
            sharedPrefs.put("user_sex", userSex);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.userSex = userSex;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        // The value goes to put unchanged, with no null check and no catch.
        sharedPrefs.put("user_invite_code", inviteCode);
        this.inviteCode = inviteCode;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        // A null status is ignored, keeping the current value in memory and in storage.
        if (chargeStatus == null) {
            return;
        }
        sharedPrefs.put("user_charge_status", chargeStatus);
        this.chargeStatus = chargeStatus;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        if (province == null) province = "";
        // Stored without encoding and without a catch. Null is first turned into "".
        sharedPrefs.put("province", province);
        this.province = province;
    }

    @Deprecated
    public String getCdnType() {
        return cdnType;
    }

    public void setCdnType(String cdnType) {
        if (cdnType == null) cdnType="";
        sharedPrefs.put("cdn_type",cdnType);
        this.cdnType = cdnType;
    }

    public String getStreamFreeAlert() {
        return streamFreeAlert;
    }

    public void setStreamFreeAlert(String streamFreeAlert) {
        // Null or empty input is ignored, so this setter cannot clear the stored alert.
        if (TextUtils.isEmpty(streamFreeAlert))
            return;
        sharedPrefs.put("stream_free_alert", streamFreeAlert);
        this.streamFreeAlert = streamFreeAlert;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        if (userToken == null) userToken = "";
        try {
            sharedPrefs.put("token", EncodeAndDecodeUtil.encodeContent(userToken));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.userToken = userToken;
    }

    public String getUid() {
        // Falls back to the device id when uid is empty. With uid "" and device id "d1", "d1" is
        // returned. If both are empty, uid itself is returned, which may be null.
        if (TextUtils.isEmpty(uid) && !TextUtils.isEmpty(userDeviceId)) {
            return userDeviceId;
        }
        return uid;
    }

    public void setUid(String uid) {
        if (uid == null) uid = "";
        try {
            sharedPrefs.put("uid", EncodeAndDecodeUtil.encodeContent(uid));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.uid = uid;
    }

    public int getBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(int bindWechat) {
        // Written directly with no catch. logout uses 0 to mark the account as unbound.
        sharedPrefs.put("bind_wechat", bindWechat);
        this.bindWechat = bindWechat;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        if (openId == null) openId = "";
        try {
            sharedPrefs.put("bind_open_id", EncodeAndDecodeUtil.encodeContent(openId));
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog("user", e);
        }
        this.openId = openId;
    }

    public boolean is130Package() {
        return is130Package;
    }

    public void setIs130Package(boolean is130Package) {
        // Written directly with no catch; logout resets it to false.
        sharedPrefs.put("package_130", is130Package);
        this.is130Package = is130Package;
    }
}
