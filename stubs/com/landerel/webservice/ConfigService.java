/*
 * Part of the stand-in for the program's web services, which can't be had here: the config
 * service. Each config group (home tabs and Mine's sections 00013, net config 00202, help 00185,
 * the box's apps 00082) is the list that catalog.json keeps under its group code; the caller's
 * position is the catalog's position (no address database here) with the caller's address.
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
        server.on("ip", request -> {
            JsonObject position = catalog.list("position").isEmpty() ? new JsonObject() : catalog.list("position").get(0).deepCopy();
            position.addProperty("ip", request.remote);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "A00000");
            answer.add("data", position);
            return answer;
        });
    }
}
