/*
 * Part of the stand-in for the program's web services, which can't be had here: the sign-in
 * host's address for the pages that call it over HTTP (module.login.activity.LoginHelpActivity).
 * Sign-in is not rebuilt: each request is handed on to the sign-in SDK's in-process stand-in
 * (com.iqiyi.passportsdk.internal.StandInPassportServer), which answers it as it answers the
 * SDK; a request it does not serve gets an error.
 */
package com.landerel.webservice;

import com.iqiyi.passportsdk.internal.StandInPassportServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class PassportHost implements WebServices.Area {

    @Override
    public void register(WebServices server) {
        server.onPrefix("apis/", request -> {
            Map<String, String> params = new HashMap<>(request.query);
            params.putAll(request.form);
            JSONObject reply = StandInPassportServer.getInstance().answer("/" + request.path, params);
            return reply == null ? WebServices.error("not served: " + request.path) : reply.toString();
        });
    }
}
