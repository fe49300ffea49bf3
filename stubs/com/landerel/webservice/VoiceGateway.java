/*
 * Part of the stand-in for the program's web services, which can't be had here: the voice
 * gateway. It turns the recognised phrase (the request's "raw") into one of the commands that the
 * voice assistant carries out: a control of the box (1: pause, resume, stop, next, seeking, volume...),
 * playing a title of the catalog (2), a search of the catalog (3), else "not understood" (99);
 * and the hints it offers: phrases for the catalog's hot queries, or for a video being played the
 * controls that the assistant carries out.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.landerel.webservice.Catalog.text;

final class VoiceGateway implements WebServices.Area {
    /** Phrases of box control and their control types (ControlCommand.type2). */
    private static final Object[][] CONTROLS = {
            {"取消静音", 13}, {"静音", 12}, {"暂停", 2}, {"继续播放", 3}, {"继续", 3}, {"停止播放", 1}, {"退出播放", 1},
            {"下一集", 4}, {"上一集", 5}};
    /**
     * 快进 / 快退, with the time it names (分钟, 秒 or both): a relative seek (control type 7), its param the seconds,
     * negative back; 快进到 / 快退到 / 跳到 a time: an absolute seek (control type 8) to that point, its param the seconds.
     */
    private static final Pattern SEEK = Pattern.compile(
            "(?:快(进|退)|跳(?=到\\s*\\d+\\s*[分秒]))(到(?=\\s*\\d+\\s*[分秒]))?\\s*(?:(\\d{1,4})\\s*分钟?)?\\s*(?:(\\d{1,4})\\s*秒)?");
    /** The seconds of a seek whose phrase names no time. */
    private static final int SEEK_STEP = 15;
    private static final Pattern VOLUME_TO = Pattern.compile("音量(?:调到|设为|调至)?\\s*(\\d{1,3})");
    /** 第 and an episode's number, in digits or 一…十, and 集. */
    private static final Pattern EPISODE = Pattern.compile("第\\s*(\\d{1,3}|[一二三四五六七八九十])\\s*集");
    /** The words that ask to play what follows them. */
    private static final String PLAY_WORDS = "我想看|我要看|播放|放一下|打开|看";
    private static final Pattern PLAY = Pattern.compile("^(?:" + PLAY_WORDS + ")(.+)$");
    private static final Pattern SEARCH = Pattern.compile("^(?:搜索|搜一下|查找|找一下|找)(.+)$");

    private Catalog mCatalog;

    @Override
    public void register(WebServices server) {
        mCatalog = server.catalog();
        server.on("apis/public/gateway/dueros/v2full", request -> command(request.param("raw", "").trim(), request.param("sessionid", "")));
        server.on("apis/public/gateway/getHint/v1", request -> hints(request.param("tvid", "")));
        server.on("apis/public/gateway/dueros/ping", request -> answer(null));
        server.on("apis/public/gateway/info/client", request -> answer(null));
    }

    private static JsonObject answer(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "A00000");
        answer.add("data", data == null ? new JsonObject() : data);
        return answer;
    }

    /** Phrases to try: to play the hot queries' titles, or, for a video, to control it. */
    private JsonObject hints(String tvId) {
        JsonObject data = new JsonObject();
        JsonObject album = tvId.isEmpty() ? null : mCatalog.album(tvId);
        if (album == null) {
            StringBuilder words = new StringBuilder();
            for (JsonObject query : mCatalog.list("hotQueries")) {
                String title = query.get("value").getAsString();
                words.append(words.length() == 0 ? "" : ",").append(mCatalog.find("albums", "title", title) != null ? "我想看" + title : "搜索" + title);
            }
            data.addProperty("default", words.toString());
        } else {
            JsonArray control = new JsonArray();
            // Only controls the assistant carries out (pause, resume, seeking a step, the volume).
            for (String word : new String[]{"暂停", "继续", "快进", "快退", "大声点"}) {
                control.add(word);
            }
            data.add("playControl", control);
            JsonArray special = new JsonArray();
            special.add("我想看" + text(album, "title"));
            data.add("aiSpecial", special);
        }
        return answer(data);
    }

    /** {code, data: {sessionid, command}}, the command a JSON text {type, score, detail, ts}. */
    private JsonObject command(String phrase, String session) {
        JsonObject command = understand(phrase);
        command.addProperty("ts", System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("sessionid", session.isEmpty() ? UUID.randomUUID().toString() : session);
        data.addProperty("command", command.toString());
        return answer(data);
    }

    private JsonObject understand(String phrase) {
        if (phrase.isEmpty()) {
            return notUnderstood();
        }
        Matcher volume = VOLUME_TO.matcher(phrase);
        if (volume.find()) {
            return control(phrase, 11, Integer.parseInt(volume.group(1)));
        }
        if (phrase.contains("大声") || phrase.contains("音量大") || phrase.contains("调大音量") || phrase.contains("声音大")) {
            return control(phrase, 28, 20);
        }
        if (phrase.contains("小声") || phrase.contains("音量小") || phrase.contains("调小音量") || phrase.contains("声音小")) {
            return control(phrase, 28, -20);
        }
        Matcher episode = EPISODE.matcher(phrase);
        if (episode.find() && phrase.substring(0, episode.start()).matches("(?:跳到|" + PLAY_WORDS + ")?\\s*")) {
            return control(phrase, 14, number(episode.group(1)));
        }
        Matcher seek = SEEK.matcher(phrase);
        if (seek.find()) {
            int seconds = seek.group(3) == null && seek.group(4) == null ? SEEK_STEP
                    : (seek.group(3) == null ? 0 : Integer.parseInt(seek.group(3)) * 60) + (seek.group(4) == null ? 0 : Integer.parseInt(seek.group(4)));
            return seek.group(2) != null ? control(phrase, 8, seconds) : control(phrase, 7, "进".equals(seek.group(1)) ? seconds : -seconds);
        }
        for (Object[] control : CONTROLS) {
            if (phrase.contains((String) control[0])) {
                return control(phrase, (Integer) control[1], 0);
            }
        }
        Matcher search = SEARCH.matcher(phrase);
        if (search.find()) {
            return search(search.group(1).trim());
        }
        Matcher play = PLAY.matcher(phrase);
        String title = play.find() ? play.group(1).trim() : phrase;
        for (JsonObject album : mCatalog.list("albums")) {
            if (text(album, "title").equals(title) || title.startsWith(text(album, "title"))) {
                return play(album, title);
            }
        }
        return EPISODE.matcher(title).find() || mCatalog.searchAlbums(title).isEmpty() && mCatalog.searchStars(title).isEmpty() ? notUnderstood() : search(title);
    }

    /** The number of an episode, in digits or one of 一…十. */
    private static int number(String word) {
        return Character.isDigit(word.charAt(0)) ? Integer.parseInt(word) : "一二三四五六七八九十".indexOf(word) + 1;
    }

    private static JsonObject item(int type, String phrase, JsonObject detail) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("score", 90);
        item.addProperty("raw", phrase);
        item.addProperty("detail", detail.toString());
        return item;
    }

    /** A control of the box: {type 1, detail: {type 1, raw, detail: {type, param}}}. */
    private static JsonObject control(String phrase, int type, int param) {
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        action.addProperty("param", param);
        JsonObject command = new JsonObject();
        command.addProperty("type", 1);
        command.addProperty("raw", phrase);
        command.addProperty("detail", action.toString());
        return item(1, phrase, command);
    }

    /** Play an album of the catalog, from the episode the phrase names (not understood if it has none such) or its first. */
    private static JsonObject play(JsonObject album, String title) {
        List<JsonObject> episodes = Catalog.episodes(album);
        JsonObject first = episodes.get(0);
        Matcher episode = EPISODE.matcher(title);
        if (episode.find()) {
            int order = number(episode.group(1));
            first = null;
            for (JsonObject candidate : episodes) {
                first = candidate.get("order").getAsInt() == order ? candidate : first;
            }
            if (first == null) {
                return notUnderstood();
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("tvid", text(first, "id"));
        detail.addProperty("albumid", text(album, "id"));
        detail.addProperty("title", text(album, "title"));
        detail.addProperty("poster", Catalog.image(text(album, "id"), "v"));
        detail.addProperty("channel", Integer.parseInt(text(album, "channelId")));
        detail.addProperty("docid", text(album, "id"));
        detail.addProperty("paymark", album.get("payMark").getAsInt());
        detail.addProperty("score", album.get("score").getAsDouble());
        detail.addProperty("isPreciseResult", true);
        JsonArray tvids = new JsonArray();
        episodes.forEach(each -> tvids.add(text(each, "id")));
        detail.add("tvids", tvids);
        return item(2, title, detail);
    }

    /** The albums the word finds, and the works of the stars it names. */
    private JsonObject search(String word) {
        List<JsonObject> albums = mCatalog.searchAlbums(word);
        for (JsonObject star : mCatalog.searchStars(word)) {
            for (JsonObject work : mCatalog.worksOf(star)) {
                if (!albums.contains(work)) {
                    albums.add(work);
                }
            }
        }
        JsonArray episodes = new JsonArray();
        for (JsonObject album : albums) {
            JsonObject episode = new JsonObject();
            episode.addProperty("name", text(album, "title"));
            episode.addProperty("id", text(album, "id"));
            episode.addProperty("docid", text(album, "id"));
            episode.addProperty("poster", Catalog.image(text(album, "id"), "v"));
            episode.addProperty("channel", Integer.parseInt(text(album, "channelId")));
            episode.addProperty("score", album.get("score").getAsDouble());
            episode.addProperty("paymark", album.get("payMark").getAsInt());
            episode.addProperty("releaseDate", text(album, "publishDate"));
            episode.addProperty("is_album", true);
            episode.addProperty("size", album.getAsJsonArray("episodes").size());
            episodes.add(episode);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", word);
        detail.add("episodes", episodes);
        JsonArray queries = new JsonArray();
        queries.add(word);
        detail.add("queries", queries);
        detail.addProperty("page_size", episodes.size());
        detail.addProperty("page_num", 1);
        detail.addProperty("page_count", 1);
        detail.addProperty("isPreciseResult", !albums.isEmpty());
        return item(3, word, detail);
    }

    private static JsonObject notUnderstood() {
        JsonObject detail = new JsonObject();
        detail.addProperty("itype", 0);
        detail.addProperty("itag", "");
        JsonObject item = item(99, "", detail);
        item.addProperty("score", 0);
        return item;
    }
}
