package com.iqiyi.passportsdk.external;

/**
 * Sign-in SDK stand-in: the host pieces handed to the SDK at start: user cache, constants, client
 * hooks, screen config, log and toast.
 */
public class PassportConfig {
    public UserCache cache;
    public IContext getter;
    public IClient client;
    public IUIConfig uiconfig;
    public IpsdkLog log;
    public IpsdkToast toast;
}
