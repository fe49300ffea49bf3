/*
 * Part of the stand-in for the program's web services, which can't be had here: the scanner's AR
 * configuration, the AR activities that the catalog lists under "arActs" (each {actId,
 * launchPrority, kvs: {model_class, model_url, label, ...}}); the catalog has none, so the AR tab
 * has nothing to detect.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
    }
}
