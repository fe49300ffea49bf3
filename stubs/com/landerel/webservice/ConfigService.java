/*
 * Part of the stand-in for the program's web services, which can't be had here: the config
 * service. Each config group (home tabs and Mine's sections 00013, net config 00202, help 00185,
 * the box's apps 00082) is the list that catalog.json keeps under its group code; the caller's
 * position is the catalog's position (no address database here) with the caller's address. The
 * push channel's negotiation gives the phone the channel of its maker's push service, single.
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
        server.on("channel-neg-mobile/api/v1/channel/pushApp", request -> {
            // The phone names its channel by bit (2 the program's own, 4, 8, 16, 64 the makers'); the
            // answer by the path code that the push SDK starts.
            String[] paths = {"2", "1", "4", "4", "8", "5", "16", "6", "64", "8"};
            JsonObject data = new JsonObject();
            data.addProperty("push_app", 1);
            for (int i = 0; i < paths.length; i += 2) {
                if (paths[i].equals(request.param("pushType"))) {
                    data.addProperty("push_app", Integer.parseInt(paths[i + 1]));
                }
            }
            data.addProperty("dual_channel", false);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "A00000");
            answer.add("data", data);
            return answer;
        });
    }
}
