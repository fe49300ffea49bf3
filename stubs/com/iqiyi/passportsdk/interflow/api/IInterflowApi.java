package com.iqiyi.passportsdk.interflow.api;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;
import com.iqiyi.psdk.base.iface.IPBAPI;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the passport service's calls for signing in another app.
 */
public interface IInterflowApi {

    /**
     * Makes a one-time token (opt_key) for the session's account.
     */
    @Method(1)
    @Url(IPBAPI.BASE + "interflow/generate_opt.action")
    HttpRequest<JSONObject> generate_opt(@Param("authcookie") String authcookie, @Param("pck_id") int pckId);
}
