/*
 * Part of the stand-in for the program's web services, which can't be had here: the scanner's AR
 * configuration, the AR activities that the catalog lists under "arActs" (each {actId,
 * launchPrority, kvs: {model_class, model_url, label, ...}}), and each act's model file at its
 * model_url. The detectors are stand-ins that read no model, so the file only names its act.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class ArScanService implements WebServices.Area {

    @Override
    public void register(WebServices server) {
        server.on("aggregate/3.0/ar_scan", request -> {
            JsonArray acts = new JsonArray();
            server.catalog().list("arActs").forEach(acts::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "A00000");
            answer.add("data", acts);
            return answer;
        });
        server.onPrefix("ar/model/", request -> {
            JsonObject act = server.catalog().list("arActs").stream()
                    .filter(a -> request.path.equals(Catalog.text(a.getAsJsonObject("kvs"), "model_url")))
                    .findFirst().orElse(null);
            return act == null ? WebServices.error("no model " + request.path) : act.toString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
