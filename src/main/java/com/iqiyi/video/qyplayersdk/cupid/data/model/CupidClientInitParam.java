/*
 * Carries the values used to initialise the ad client: client and hardware type codes, user ids,
 * local database path, app and OS versions, screen size and dpi, a mobile key and the user agent.
 * Instances come only from the nested Builder, whose values the private constructor copies once.
 * The class exposes getters and no setters, so a built object keeps those values. Builder fields
 * start at Java defaults, 0 for ints and null for strings, and build() checks nothing, so an unset
 * screen width reaches readers as 0.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

/**
 * Cupid组件unit初始化
 */
public class CupidClientInitParam {

    /**
     * 应用的client参数
     */
    private int mClient;

    /**
     * 客户端硬件类型
     */
    private int mClientType;

    /**
     * QYID
     */
    private String mCupidUserId;

    /**
     * UserAuthAgent(UAA)
     */
    private String mUaaUserId;

    /**
     * SDK本地DB路径
     */
    private String mDbPath;

    /**
     * 应用版本号
     */
    private String mAppVersion;

    /**
     * 当前设备屏幕宽度，单位：px
     */
    private int mScreenWidth;

    /**
     * 当前设备屏幕高度，单位：px
     */
    private int mScreenHeight;

    /**
     * 当前设备dpi值
     */
    private int mDpi;

    /**
     * 操作系统版本号
     */
    private String mOsVersion;

    /**
     * 移动端SDK鉴权码
     */
    private String mMobileKey;

    /**
     * User-Agent
     */
    private String mUserAgent;

    public int getClient() {
        return mClient;
    }

    public int getClientType() {
        return mClientType;
    }

    public String getCupidUserId() {
        return mCupidUserId;
    }

    public String getUaaUserId() {
        return mUaaUserId;
    }

    public String getDbPath() {
        return mDbPath;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getDpi() {
        return mDpi;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getMobileKey() {
        return mMobileKey;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Screen height is read from the builder field spelled screenheight, which the screenHeight
     * setter writes.
     */
    private CupidClientInitParam(Builder builder) {
        mClient = builder.client;
        mClientType = builder.clientType;
        mCupidUserId = builder.cupidUserId;
        mUaaUserId = builder.uaaUserId;
        mDbPath = builder.dbPath;
        mAppVersion = builder.appVersion;
        mScreenWidth = builder.screenWidth;
        mScreenHeight = builder.screenheight;
        mDpi = builder.dpi;
        mOsVersion = builder.osVersion;
        mMobileKey = builder.mobileKey;
        mUserAgent = builder.userAgent;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * Builder().screenWidth(1080).screenHeight(1920).dpi(480).build(). Calling the same setter
     * twice keeps the last value.
     */
    public static class Builder {
        private int client;
        private int clientType;
        private String cupidUserId;
        private String uaaUserId;
        private String dbPath;
        private String appVersion;
        private int screenWidth;
        private int screenheight;
        private int dpi;
        private String osVersion;
        private String mobileKey;
        private String userAgent;

        public Builder client(int val) {
            client = val;
            return this;
        }

        public Builder clientType(int val) {
            clientType = val;
            return this;
        }

        public Builder cupidUserId(String val) {
            cupidUserId = val;
            return this;
        }

        public Builder uaaUserId(String val) {
            uaaUserId = val;
            return this;
        }

        public Builder dbPath(String val) {
            dbPath = val;
            return this;
        }

        public Builder appVersion(String val) {
            appVersion = val;
            return this;
        }

        public Builder screenWidth(int val) {
            screenWidth = val;
            return this;
        }

        public Builder screenHeight(int val) {
            screenheight = val;
            return this;
        }

        public Builder dpi(int val) {
            dpi = val;
            return this;
        }

        public Builder osVersion(String val) {
            osVersion = val;
            return this;
        }

        public Builder mobileKey(String val) {
            mobileKey = val;
            return this;
        }

        public Builder userAgent(String val) {
            userAgent = val;
            return this;
        }

        /**
         * The builder stays usable after this call. A later build() picks up values set since,
         * while objects already built keep the values they copied.
         */
        public CupidClientInitParam build() {
            return new CupidClientInitParam(this);
        }
    }
}
