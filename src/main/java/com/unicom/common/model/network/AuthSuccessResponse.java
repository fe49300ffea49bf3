/*
 * Holds an authentication answer: the shared AuthLoginResponse.Result code and message plus three
 * session values, jSessionID, csrfToken and userToken. The fields are plain and unchecked, and any
 * field not set stays null.
 */
package com.unicom.common.model.network;

/**
 * The answer to an authentication: the session to use.
 */
public class AuthSuccessResponse {

    private AuthLoginResponse.Result result;
    private String jSessionID;
    private String csrfToken;
    /**
     * Same name and type as the token field in AuthOnLineHeartBeatResponse.
     */
    private String userToken;

    public AuthLoginResponse.Result getResult() {
        return result;
    }

    public void setResult(AuthLoginResponse.Result result) {
        this.result = result;
    }

    public String getjSessionID() {
        return jSessionID;
    }

    public void setJSessionID(String jSessionID) {
        this.jSessionID = jSessionID;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
