package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Carrier one-tap login stand-in (China Mobile): gets the result of a number fetch or login.
 */
public interface TokenListener {

    void onGetTokenComplete(JSONObject result);
}
