/*
 * Holds the login route answer in three plain fields: the shared AuthLoginResponse.Result return
 * code and message, and two platform addresses, one plain and one HTTPS. Nothing is checked, and
 * unset fields stay null.
 */
package com.unicom.common.model.network;

/**
 * The answer to the login route: the platform addresses to use.
 */
public class AuthLoginRouteResponse {

    private AuthLoginResponse.Result result;
    private String vspURL;
    private String vspHttpsURL;

    public AuthLoginResponse.Result getResult() {
        return result;
    }

    public void setResult(AuthLoginResponse.Result result) {
        this.result = result;
    }

    public String getVspURL() {
        return vspURL;
    }

    public void setVspURL(String vspURL) {
        this.vspURL = vspURL;
    }

    public String getVspHttpsURL() {
        return vspHttpsURL;
    }

    public void setVspHttpsURL(String vspHttpsURL) {
        this.vspHttpsURL = vspHttpsURL;
    }
}
