package com.unicom.common.model.network;

/**
 * The answer to a heartbeat: when to beat again (seconds) and the token to use.
 */
public class AuthOnLineHeartBeatResponse {

    private AuthLoginResponse.Result result;
    private String nextCallInterval;
    private String userToken;

    public AuthLoginResponse.Result getResult() {
        return result;
    }

    public void setResult(AuthLoginResponse.Result result) {
        this.result = result;
    }

    public String getNextCallInterval() {
        return nextCallInterval;
    }

    public void setNextCallInterval(String nextCallInterval) {
        this.nextCallInterval = nextCallInterval;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
