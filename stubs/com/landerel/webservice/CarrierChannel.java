/*
 * Part of the stand-in for the program's web services, which can't be had here: the carrier's
 * live channel service that the carrier channel (com.unicom.woshipin) calls. It clears the app's
 * sign-up (auth), lists a scene's channel classes and a class's channels page by page, gives a
 * channel's details, a day's programme file (every channel's schedule on that day) and a
 * channel's "more" card (the other channels of its class, each with the programmes around now),
 * from carrier.json beside this file, and the IP lookup that its sign-up asks for (the caller is
 * on this machine's loopback). The channel sends its parameters in one "code" field,
 * "name=value;" pairs encrypted under the client key that both ends share; answers carry status
 * "0" on success.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unicom.common.encrypt.EncodeAndDecodeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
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
        server.on("video/video/1/queryVideo", request -> {
            JsonObject channel = channel(fields(request).get("cid"));
            JsonObject answer = answer(channel == null ? "1" : "0");
            answer.add("videoData", channel);
            return answer;
        });
        server.onPrefix("service/program/", request -> {
            String day = request.path.replaceAll(".*/|program\\.txt$", "");
            JsonArray file = new JsonArray();
            for (String cid : mData.getAsJsonObject("programmes").keySet()) {
                JsonObject info = new JsonObject();
                info.addProperty("id", cid);
                info.add("name", channel(cid).get("videoName"));
                info.add("logo", channel(cid).get("logo"));
                info.add("liveChannelPrograms", programmes(cid, day));
                file.add(info);
            }
            return file;
        });
        // The card is the channel's class; its contents count from 1, the end not included.
        server.on("videoapi/video/1/queryCards", request -> {
            JsonObject channel = channel(fields(request).get("videoId"));
            if (channel == null) {
                return answer("1");
            }
            JsonObject card = new JsonObject();
            card.add("cardId", channel.get("columnId"));
            card.add("cardName", channel.get("columnName"));
            card.add("contents", others(channel.get("columnId").getAsString(), channel.get("cid").getAsString(), 1, 7));
            JsonArray cards = new JsonArray();
            cards.add(card);
            JsonObject answer = answer("0");
            answer.add("cards", cards);
            return answer;
        });
        server.on("videoapi/video/1/queryCardContent", request -> {
            Map<String, String> fields = fields(request);
            if (list("sets", fields.get("cardId")) == null) {
                return answer("1");
            }
            JsonObject answer = answer("0");
            answer.add("contents", others(fields.get("cardId"), fields.get("videoId"),
                    number(fields.get("start"), 1), number(fields.get("end"), 1)));
            return answer;
        });
    }

    /** The channel of that id, a copy, or null. */
    private JsonObject channel(String cid) {
        for (Map.Entry<String, JsonElement> set : mData.getAsJsonObject("sets").entrySet()) {
            for (JsonElement channel : set.getValue().getAsJsonArray()) {
                if (channel.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                    return channel.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /**
     * The channel's programmes on day (yyyy-MM-dd): each runs from its start to the next one's,
     * the last to midnight.
     */
    private JsonArray programmes(String cid, String day) {
        JsonArray schedule = mData.getAsJsonObject("programmes").getAsJsonArray(cid);
        JsonArray programmes = new JsonArray();
        for (int i = 0; schedule != null && i < schedule.size(); i++) {
            JsonObject programme = new JsonObject();
            programme.addProperty("cid", cid + day.replace("-", "") + i);
            programme.add("name", schedule.get(i).getAsJsonObject().get("name"));
            programme.addProperty("start", day + " " + schedule.get(i).getAsJsonObject().get("start").getAsString() + ":00");
            programme.addProperty("end", i + 1 < schedule.size()
                    ? day + " " + schedule.get(i + 1).getAsJsonObject().get("start").getAsString() + ":00"
                    : LocalDate.parse(day).plusDays(1) + " 00:00:00");
            programme.add("playType", channel(cid).get("playType"));
            programmes.add(programme);
        }
        return programmes;
    }

    /**
     * The channels of set from start to end (counting from 1, the end not included) without the
     * channel cid, each with three of today's programmes around the one on now.
     */
    private JsonArray others(String set, String cid, int start, int end) {
        JsonArray others = new JsonArray();
        for (JsonElement channel : list("sets", set)) {
            if (!channel.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                others.add(channel.deepCopy());
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(start - 1, 0); i < others.size() && i < end - 1; i++) {
            JsonObject channel = others.get(i).getAsJsonObject();
            JsonArray today = programmes(channel.get("cid").getAsString(), LocalDate.now().toString());
            int now = 0;
            while (now + 1 < today.size() && millis(today.get(now + 1), "start") <= System.currentTimeMillis()) {
                now++;
            }
            JsonArray three = new JsonArray();
            for (int j = Math.max(0, Math.min(now - 1, today.size() - 3)); j < today.size() && three.size() < 3; j++) {
                JsonObject programme = today.get(j).getAsJsonObject();
                programme.addProperty("startTime", millis(programme, "start"));
                programme.addProperty("endTime", millis(programme, "end"));
                three.add(programme);
            }
            channel.add("programsThree", three);
            page.add(channel);
        }
        return page;
    }

    private static long millis(JsonElement programme, String field) {
        return LocalDateTime.parse(programme.getAsJsonObject().get(field).getAsString().replace(' ', 'T'))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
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
