package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * Sign-in SDK stand-in: a third-party account kind as the web login page is opened for it: its
 * config name ("weibo", "qq", ...), its login type number, and its bind type (the ordinal of
 * SNSBIND_TYPE, which equals the kind's login type: 1 Baidu, 2 Weibo, 4 QQ).
 */
public class SNSType implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum SNSBIND_TYPE {
        NONE, BAIDU, SINA, OTHER, QZONE
    }

    public String config_name = "";
    public int login_type;
    public int bind_type;
}
