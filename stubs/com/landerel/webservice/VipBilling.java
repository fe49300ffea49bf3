/*
 * Part of the stand-in for the program's web services, which can't be had here: a billing
 * stand-in for the box's VIP screens (module.config.activity.Vip*). Billing is not rebuilt: a
 * code is "sent" to a well-formed mobile number (none is sent), the box's VIP reset is taken, and
 * every charge is refused, since nothing here is paid.
 */
package com.landerel.webservice;

import com.google.gson.JsonObject;

final class VipBilling implements WebServices.Area {

    @Override
    public void register(WebServices server) {
        server.on("vip/o/code", request -> answer(request.param("mobile", "").matches("1\\d{10}") ? "A00000" : "Q00304"));
        server.on("vip/o/reset", request -> answer("A00000"));
        server.on("vip/o/charge", request -> answer("Q00307"));
    }

    private static JsonObject answer(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", "A00000".equals(code) ? "" : "Q00307".equals(code) ? "unpaid" : "wrong mobile number");
        return answer;
    }
}
