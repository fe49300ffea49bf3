/*
 * Holds a play authorization answer: the shared AuthLoginResponse.Result code and message and two
 * play addresses, playURL and attachedPlayURL, kept as separate strings. No field is checked or
 * derived, and unset ones stay null.
 */
package com.unicom.common.model.network;

/**
 * The answer to a play authorization: the addresses to play.
 */
public class AuthUrlSuccessResponse {

    private AuthLoginResponse.Result result;
    private String playURL;
    private String attachedPlayURL;

    public AuthLoginResponse.Result getResult() {
        return result;
    }

    public void setResult(AuthLoginResponse.Result result) {
        this.result = result;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public String getAttachedPlayURL() {
        return attachedPlayURL;
    }

    public void setAttachedPlayURL(String attachedPlayURL) {
        this.attachedPlayURL = attachedPlayURL;
    }
}
