package com.iqiyi.passportsdk.bean;

/**
 * Sign-in SDK stand-in: the account that already holds a phone number the user wants to bind: its
 * id, name, icon, membership and the token to take the number over.
 */
public class BindPhoneInfo {
    public String snatchToken;
    public String uid;
    public String icon;
    public String nickname;
    public boolean vip;

    public String getSnatchToken() {
        return snatchToken;
    }

    public String getUid() {
        return uid;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isVip() {
        return vip;
    }
}
