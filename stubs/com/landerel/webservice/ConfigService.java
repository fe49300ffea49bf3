/*
 * Part of the stand-in for the program's web services, which can't be had here: the config
 * service. Each config group (home tabs and Mine's sections 00013, net config 00202, help 00185,
 * the box's apps 00082) is the list that catalog.json keeps under its group code.
 */
package com.landerel.webservice;

import com.google.gson.JsonObject;

final class ConfigService implements WebServices.Area {

    @Override
    public void register(WebServices server) {
        Catalog catalog = server.catalog();
        server.on("ccs/o/c/device/configs", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "A00000");
            answer.addProperty("msg", "");
            answer.add("data", catalog.config(request.param("groupCode")));
            return answer;
        });
    }
}
