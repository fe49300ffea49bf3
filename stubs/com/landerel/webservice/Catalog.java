/*
 * Part of the stand-in for the program's web services, which can't be had here: the catalog that
 * they answer from, read from catalog.json beside this file (albums with their episodes, stars,
 * channels, feed groups and topics, short videos, hot queries, quick apps, and the config groups).
 * Relative "img/" and "page/" addresses in answers are made absolute by WebServices.
 */
package com.landerel.webservice;

import app.info.model.ResultItem;
import app.info.model.VideoItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Catalog {
    /** The site key of the program's own videos: the one its VideoItem takes when a video names none. */
    public static final String OWN_SITE = ((VideoItem) ResultItem.parseJson("{\"type\":2,\"detail\":\"{}\"}")).site;

    private final JsonObject mData;

    private Catalog(JsonObject data) {
        mData = data;
    }

    static Catalog load() {
        try (InputStream in = Catalog.class.getResourceAsStream("catalog.json")) {
            if (in == null) {
                throw new IOException("catalog.json is not on the class path");
            }
            return new Catalog(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level list of the data file ("albums", "stars", "hotQueries"...). */
    public List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = mData.has(name) ? mData.getAsJsonArray(name) : new JsonArray();
        for (JsonElement element : array) {
            list.add(element.isJsonObject() ? element.getAsJsonObject() : wrap(element));
        }
        return list;
    }

    private static JsonObject wrap(JsonElement value) {
        JsonObject object = new JsonObject();
        object.add("value", value);
        return object;
    }

    /** The items of config group groupCode, as the config service keeps them. */
    public JsonArray config(String groupCode) {
        JsonObject configs = mData.getAsJsonObject("configs");
        return groupCode != null && configs.has(groupCode) ? configs.getAsJsonArray(groupCode).deepCopy() : new JsonArray();
    }

    /** The object of list whose field has value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonObject item : list(list)) {
            if (value != null && value.equals(text(item, field))) {
                return item;
            }
        }
        return null;
    }

    /** The album with this id, or the album of the episode with this id, or null. */
    public JsonObject album(String id) {
        for (JsonObject album : list("albums")) {
            if (album.get("id").getAsString().equals(id) || episode(album, id) != null) {
                return album;
            }
        }
        return null;
    }

    /** The episode of album with this id, or null. */
    public static JsonObject episode(JsonObject album, String id) {
        for (JsonElement episode : album.getAsJsonArray("episodes")) {
            if (text(episode.getAsJsonObject(), "id").equals(id)) {
                return episode.getAsJsonObject();
            }
        }
        return null;
    }

    public static List<JsonObject> episodes(JsonObject album) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement episode : album.getAsJsonArray("episodes")) {
            list.add(episode.getAsJsonObject());
        }
        return list;
    }

    public String channelName(String channelId) {
        JsonObject channel = find("channels", "id", channelId);
        return channel == null ? "" : text(channel, "name");
    }

    /** Albums whose title, stars, director, tags or channel contain the word. */
    public List<JsonObject> searchAlbums(String word) {
        List<JsonObject> found = new ArrayList<>();
        if (word == null || word.trim().isEmpty()) {
            return found;
        }
        String key = word.trim().toLowerCase(Locale.ROOT);
        for (JsonObject album : list("albums")) {
            String text = (text(album, "title") + "|" + album.get("stars") + "|" + text(album, "director") + "|"
                    + album.get("tags") + "|" + channelName(text(album, "channelId"))).toLowerCase(Locale.ROOT);
            if (text.contains(key) || key.contains(text(album, "title").toLowerCase(Locale.ROOT))) {
                found.add(album);
            }
        }
        return found;
    }

    /** Stars whose name the word contains, or that contain the word. */
    public List<JsonObject> searchStars(String word) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject star : list("stars")) {
            String name = text(star, "name");
            if (word != null && !word.trim().isEmpty() && (name.contains(word.trim()) || word.contains(name))) {
                found.add(star);
            }
        }
        return found;
    }

    /** The albums a star plays in. */
    public List<JsonObject> worksOf(JsonObject star) {
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject album : list("albums")) {
            if (album.getAsJsonArray("stars").contains(star.get("name"))) {
                works.add(album);
            }
        }
        return works;
    }

    /** An album as a feed item (ResourcePlaceItemInfo). */
    public JsonObject feedItem(JsonObject album) {
        if (album == null) {
            return null;
        }
        String id = text(album, "id");
        JsonObject item = new JsonObject();
        item.addProperty("docId", id);
        item.addProperty("qipuId", id);
        item.addProperty("entityId", id);
        item.addProperty("title", text(album, "title"));
        item.addProperty("description", text(album, "description"));
        item.addProperty("shortDescription", text(album, "description"));
        item.addProperty("actors", stars(album));
        item.addProperty("source", site(album));
        item.addProperty("channelId", text(album, "channelId"));
        item.addProperty("channelName", channelName(text(album, "channelId")));
        item.addProperty("score", text(album, "score"));
        item.addProperty("snsScore", text(album, "score"));
        int count = album.getAsJsonArray("episodes").size();
        // The date of the latest episode (a series' or show's last update), else the album's.
        String latest = text(episodes(album).get(count - 1), "publishDate");
        item.addProperty("publishDate", latest.isEmpty() ? text(album, "publishDate") : latest);
        item.addProperty("paymark", text(album, "payMark"));
        item.addProperty("contentType", text(album, "type"));
        item.addProperty("totalVideosCount", String.valueOf(count));
        item.addProperty("latestPhaseNumber", String.valueOf(count));
        item.addProperty("imghUrl", image(id, "h"));
        item.addProperty("imgvUrl", image(id, "v"));
        item.addProperty("webUrl", page(id));
        return item;
    }

    /** The site an album is played on: its "site", else the program's own. */
    public static String site(JsonObject album) {
        return album.has("site") ? text(album, "site") : OWN_SITE;
    }

    public static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The stars of an album joined by commas. */
    public static String stars(JsonObject album) {
        List<String> names = new ArrayList<>();
        for (JsonElement name : album.getAsJsonArray("stars")) {
            names.add(name.getAsString());
        }
        return String.join(",", names);
    }

    /** The placeholder picture of an item: h (landscape) or v (portrait). */
    public static String image(String id, String orientation) {
        return "img/" + id + "_" + orientation + ".png";
    }

    /** The web page of an album or episode. */
    public static String page(String id) {
        return "page/" + id + ".html";
    }
}
