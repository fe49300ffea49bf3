/*
 * Wraps the raw HTTP result without parsing it: the status code, the URL given to the constructor
 * and the body text are copied into a new AuthenticationResponse.
 */
package com.unicom.common.network.callback;

import com.unicom.common.model.network.AuthenticationResponse;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.http.callback.Callback;

import okhttp3.Response;

public abstract class AuthenticationCallback extends Callback<AuthenticationResponse> {
    /**
     * Set once by the constructor and echoed unchanged into each parsed response.
     */
    String url;
    public AuthenticationCallback(String url){
        this.url=url;
    }
    @Override
    public AuthenticationResponse parseNetworkResponse(Response response, int id) throws Exception {
        AuthenticationResponse authenticationResponse=new AuthenticationResponse();
        authenticationResponse.setCode(response.code());
        authenticationResponse.setUrl(url);
        String result1 = response.body().string();
        WOLog.e("HTTP",result1);
        authenticationResponse.setResponse(result1);
        return authenticationResponse;
    }
}
