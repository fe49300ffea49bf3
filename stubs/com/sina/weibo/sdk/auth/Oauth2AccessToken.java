// Stand-in for the Weibo sign-in SDK's access token: user id, screen name, tokens and expiry.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid;
    private String screenName;
    private String accessToken;
    private String refreshToken;
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
