package com.iqiyi.passportsdk.interflow.core;

/**
 * Sign-in SDK stand-in: an app allowed to sign in with this app's account: its package, signature
 * (MD5 of its signing certificate), agent type, name and icon.
 */
public class CallerInfo {
    public String pkgName;
    public String sign;
    public String agentType;
    public String appName;
    public String icon;
}
