// Stand-in for the in-house ad client's client settings, which its request URLs carry. The
// stand-in client keeps no settings, so each is empty.
package com.norvabex.ads.internal.common;

public class CupidGlobal {
    public String getUaaUserId() {
        return "";
    }

    public String getCupidUserId() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }

    public String getMobileKey() {
        return "";
    }
}
