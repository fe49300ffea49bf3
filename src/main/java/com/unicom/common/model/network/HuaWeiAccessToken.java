/*
 * Maps a token answer onto four fields. The SerializedName annotations bind the JSON keys
 * access_token, refresh_token and expires_in to the camel-case fields, while error has no
 * annotation and matches a key of the same name.
 */
package com.unicom.common.model.network;

import com.google.gson.annotations.SerializedName;

/**
 * An access token of the video platform and its lifetime in seconds.
 */
public class HuaWeiAccessToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * A long, so it reads as 0 when the key is missing; an answer with expires_in 7200 gives
     * getExpiresIn() 7200.
     */
    @SerializedName("expires_in")
    private long expiresIn;
    private String error;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
