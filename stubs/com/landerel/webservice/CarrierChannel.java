/*
 * Part of the stand-in for the program's web services, which can't be had here: the carrier's
 * live channel service that the carrier channel (com.unicom.woshipin) calls. It clears the app's
 * sign-up (auth), lists a scene's channel classes and a class's channels page by page, from
 * carrier.json beside this file, and the IP lookup that its sign-up asks for (the caller is on
 * this machine's loopback). The channel sends its parameters in one "code" field, "name=value;"
 * pairs encrypted under the client key that both ends share; answers carry status "0" on success.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unicom.common.encrypt.EncodeAndDecodeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class CarrierChannel implements WebServices.Area {

    private JsonObject mData;

    @Override
    public void register(WebServices server) {
        try (InputStream in = CarrierChannel.class.getResourceAsStream("carrier.json")) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("carrier.json is not on the class path", e);
        }
        server.on("service/getIpInfo2.php", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("ip", InetAddress.getLoopbackAddress().getHostAddress());
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.add("data", info);
            return answer;
        });
        server.on("wovideo/auth/normalauth", request -> answer(fields(request).get("applicationid") == null ? "1" : "0"));
        server.on("wovideo/video/1/querySet", request -> {
            JsonArray sets = list("scenes", fields(request).get("setId"));
            JsonObject answer = answer(sets == null ? "1" : "0");
            answer.add("sets", sets);
            return answer;
        });
        server.on("video/video/1/querySetContent", request -> {
            Map<String, String> fields = fields(request);
            JsonArray all = list("sets", fields.get("setId"));
            if (all == null) {
                return answer("1");
            }
            // start counts from 1.
            int start = number(fields.get("start"), 1);
            int count = number(fields.get("count"), 10);
            JsonArray page = new JsonArray();
            for (int i = Math.max(start - 1, 0); i < all.size() && page.size() < count; i++) {
                page.add(all.get(i));
            }
            JsonObject answer = answer("0");
            answer.add("contents", page);
            return answer;
        });
    }

    private JsonArray list(String table, String key) {
        return key == null || !mData.getAsJsonObject(table).has(key) ? null : mData.getAsJsonObject(table).getAsJsonArray(key);
    }

    private static JsonObject answer(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", "0".equals(status) ? "" : "not found");
        return answer;
    }

    /** The "name=value;" pairs of the request's code field. */
    private static Map<String, String> fields(WebServices.Request request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : EncodeAndDecodeUtil.decrypt(request.param("code", "")).split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
