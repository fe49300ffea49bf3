// Stand-in for the in-house ad platform's device-identifier hooks: the app overrides what the SDK
// may read.
package com.norvabex.sspsdk;

public abstract class QyCustomMade {
    public String getOaid() {
        return null;
    }

    public String getQyid() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }
}
