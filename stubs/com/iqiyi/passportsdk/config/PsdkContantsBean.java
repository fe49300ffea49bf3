package com.iqiyi.passportsdk.config;

/**
 * Sign-in SDK stand-in: the host's third-party app ids and keys (QQ, Weibo, the carriers'
 * one-tap login) and the small login page's options. Empty means not configured.
 */
public class PsdkContantsBean {
    public String psdkQQAppId = "";
    public String psdkWeiboAppKey = "";
    public String psdkCtccAppID = "";
    public String psdkCtccAppKey = "";
    public String psdkCuccAppID = "";
    public String psdkCuccAppKey = "";
    public boolean isShowEmailLoginOnLite;
}
