// Stand-in for the push service's start-up parameters: app id and version, package, platform and
// the optional device details; built by its Builder.
package com.iqiyi.pushservice;

import android.content.Context;

public class BasicPushParam {
    private int appId;
    private String appVer = "";
    private String packageName = "";
    private int platform;
    private String signKey = "";

    private BasicPushParam() {
    }

    public int getAppId() {
        return appId;
    }

    public String getAppVer() {
        return appVer;
    }

    public int getPlatform() {
        return platform;
    }

    /** The system's platform code; this client runs on Android only. */
    public int getOsPlatform() {
        return 1;
    }

    /** Device details are not given by this app's builder, so they are empty. */
    public String getDeviceIdentifier() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getOsVersion() {
        return "";
    }

    public String getRegion() {
        return "";
    }

    public String getUa() {
        return "";
    }

    public String logString() {
        return "BasicPushParam{appId=" + appId + ", appVer=" + appVer + ", packageName=" + packageName
                + ", platform=" + platform + ", signKey set=" + !signKey.isEmpty() + "}";
    }

    public static class Builder {
        private final BasicPushParam param = new BasicPushParam();

        public Builder(Context context) {
        }

        public Builder setAppId(int appId) {
            param.appId = appId;
            return this;
        }

        public Builder setAppVer(String appVer) {
            param.appVer = appVer == null ? "" : appVer;
            return this;
        }

        public Builder setPackageName(String packageName) {
            param.packageName = packageName == null ? "" : packageName;
            return this;
        }

        public Builder setPlatform(int platform) {
            param.platform = platform;
            return this;
        }

        public Builder setSignKey(String signKey) {
            param.signKey = signKey == null ? "" : signKey;
            return this;
        }

        public BasicPushParam build() {
            return param;
        }
    }
}
