/*
 * Serializable holder of a profile with five strings: nickName, sex, province, userHeadPhoto and
 * cdnType. Even sex is text rather than an enum or flag, so any value the setter gets is kept
 * unchanged. Unset fields stay null. The fixed serialVersionUID keeps stored copies readable
 * across recompiles.
 */
package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The user's profile as the server keeps it.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickName;
    private String sex;
    private String province;
    private String userHeadPhoto;
    /**
     * province also appears in LoginData, as a separate field.
     */
    private String cdnType;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public void setUserHeadPhoto(String userHeadPhoto) {
        this.userHeadPhoto = userHeadPhoto;
    }

    public String getCdnType() {
        return cdnType;
    }

    public void setCdnType(String cdnType) {
        this.cdnType = cdnType;
    }
}
