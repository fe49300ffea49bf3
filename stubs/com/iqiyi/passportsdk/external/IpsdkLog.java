package com.iqiyi.passportsdk.external;

/**
 * Sign-in SDK stand-in: the host's log sink for the SDK's messages.
 */
public interface IpsdkLog {

    void log(String tag, String msg);

    boolean isDebug();
}
