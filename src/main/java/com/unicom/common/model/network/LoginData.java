/*
 * Extends BaseBean, so its status and message arrive with the login values: two separate ids, uid
 * and userId, a token, the phone, the province and bindWechat. Every field but bindWechat is a
 * string left null when unset. Nothing here relates uid to userId or checks the token.
 */
package com.unicom.common.model.network;

/**
 * The answer to a login of the channel.
 */
public class LoginData extends BaseBean {

    private String uid;
    private String userId;
    private String token;
    private String phone;
    private String province;
    /**
     * An int, so it reads 0 when unset; its values aren't interpreted here.
     */
    private int bindWechat;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(int bindWechat) {
        this.bindWechat = bindWechat;
    }
}
