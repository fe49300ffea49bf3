/*
 * Part of the stand-in for the program's web services, which can't be had here: the content
 * service (feed and topic groups, channels and filters, search, details and episodes, short
 * videos, the next video to cast), answering from the catalog and the request.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.landerel.webservice.Catalog.text;

final class ContentService implements WebServices.Area {
    /** The code the content service's answers carry on success. */
    static final String OK = "NDSG00000";

    private Catalog mCatalog;
    /** The Hot tab's clips each phone (tcudid) has had since its list last started over. */
    private final Map<String, Set<String>> mHotServed = new HashMap<>();

    @Override
    public void register(WebServices server) {
        mCatalog = server.catalog();
        server.on("cms/o/resource/group/query", request -> group(request.param("groupId")));
        server.on("tvg/onetreeList", this::channelList);
        server.on("cms/o/fall/query", this::fall);
        server.on("cms/o/hot/list", this::fall);
        server.on("cms/o/tv/list", request -> hotVideos(request, false));
        server.on("cms/o/tv/collaborate", request -> hotVideos(request, true));
        server.on("cms/o/short/video/list", this::shortVideos);
        server.on("m", this::searchMeta);
        server.on("o", this::search);
        server.on("suggest/", request -> suggestions(request.param("key")));
        for (String site : new String[]{"cms/o/content/", "cms/o/ftl/content/"}) {
            server.on(site + "detail", request -> detail(request.param("id", request.param("docid")), false));
            server.on(site + "detail/more", request -> detail(request.param("id", request.param("docid")), true));
            server.on(site + "detail/list", this::episodes);
        }
        server.on("cms/o/content/order", this::order);
        server.on("cms/o/vip/batch/auth", this::unpaid);
        server.on("vrs/o/v2/p/tv", this::videoToCast);
        server.on("vrs/o/p/tv/next", this::nextVideos);
        server.on("cms/o/quick/app", request -> quickApps());
    }

    private static JsonObject answer(String code, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + pageSize));
    }

    // ------------------------------------------------------------------ channels and filters

    /**
     * A channel's albums by its name, one page: filtered by the categories (threeCategory: comma
     * joined terms, each a tag or the area; a term marked ";should" is one of a group of which one
     * must match), the release year or range (releaseDate "2016" or "2011-2015"), payment
     * (isPurchase 2 paid, 0 free) and sorted by mode (8 the score, 4 the newest first).
     */
    private JsonObject channelList(WebServices.Request request) {
        JsonObject channel = mCatalog.find("channels", "name", request.param("channelName"));
        String years = request.param("releaseDate", "");
        String purchase = request.param("isPurchase", "");
        List<JsonObject> albums = new ArrayList<>();
        for (JsonObject album : mCatalog.list("albums")) {
            if (channel != null && text(channel, "id").equals(text(album, "channelId"))
                    && inCategories(album, request.param("threeCategory", ""))
                    && (years.isEmpty() || inYears(text(album, "year"), years))
                    && (purchase.isEmpty() || purchase.equals(album.get("payMark").getAsInt() > 0 ? "2" : "0"))) {
                albums.add(album);
            }
        }
        String mode = request.param("mode", "");
        if ("8".equals(mode)) {
            albums.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
        } else if ("4".equals(mode)) {
            albums.sort((a, b) -> text(b, "publishDate").compareTo(text(a, "publishDate")));
        }
        JsonArray docs = new JsonArray();
        for (JsonObject album : page(albums, request.intParam("pageNum", 1), request.intParam("pageSize", 20))) {
            docs.add(searchDoc(album));
        }
        JsonObject data = new JsonObject();
        data.add("docinfos", docs);
        data.addProperty("result_num", albums.size());
        return answer("A00000", data);
    }

    /** Whether the album has every plain term of the categories and one of the ";should" terms, if any. */
    private static boolean inCategories(JsonObject album, String categories) {
        boolean should = false;
        boolean shouldMatched = false;
        for (String term : categories.split(",")) {
            String word = term.replaceAll(";\\w+$", "");
            boolean matches = word.isEmpty() || word.equals(text(album, "area")) || album.getAsJsonArray("tags").contains(new JsonPrimitive(word));
            if (term.endsWith(";should")) {
                should = true;
                shouldMatched |= matches;
            } else if (!matches) {
                return false;
            }
        }
        return !should || shouldMatched;
    }

    /** Whether year is the year asked, or within the range "from-to". */
    private static boolean inYears(String year, String asked) {
        String[] range = asked.split("-");
        try {
            int value = Integer.parseInt(year);
            return value >= Integer.parseInt(range[0].trim()) && value <= Integer.parseInt(range[range.length - 1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A channel's waterfall (its id in the body or its ext): its albums as feed items, one page. */
    private JsonObject fall(WebServices.Request request) {
        JsonElement ext = request.json().isJsonObject() ? request.json().getAsJsonObject().get("ext") : null;
        String channelId = ext != null && ext.isJsonObject() ? text(ext.getAsJsonObject(), "channelId") : request.param("channelId", "");
        List<JsonObject> albums = new ArrayList<>();
        for (JsonObject album : mCatalog.list("albums")) {
            if (channelId.isEmpty() || channelId.equals(text(album, "channelId"))) {
                albums.add(album);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject album : page(albums, request.intParam("pageNumber", request.intParam("pageNum", 1)), request.intParam("pageSize", 20))) {
            items.add(mCatalog.feedItem(album));
        }
        JsonObject data = new JsonObject();
        data.addProperty("resourcePlaceId", request.param("resourcePlaceId", ""));
        data.addProperty("session", request.param("session", ""));
        data.add("videoItemList", items);
        return answer(OK, data);
    }

    /**
     * The Hot tab: the short videos the phone hasn't had yet, each with the album it comes from
     * (HotVideoInfo); related: the others than the one playing.
     */
    private JsonObject hotVideos(WebServices.Request request, boolean related) {
        String qipuId = request.param("recommendId", "");
        JsonArray items = new JsonArray();
        int order = 0;
        for (JsonObject clip : mCatalog.list("shortVideos")) {
            JsonObject album = mCatalog.album(text(clip, "albumId"));
            if (related && text(clip, "id").equals(qipuId)) {
                continue;
            }
            JsonObject item = mCatalog.feedItem(album);
            item.addProperty("docId", text(clip, "id"));
            item.addProperty("qipuId", text(clip, "id"));
            item.addProperty("aid", text(album, "id"));
            item.addProperty("title", text(clip, "title"));
            item.addProperty("duration", clip.get("duration").getAsInt());
            item.addProperty("imghUrl", Catalog.image(text(clip, "id"), "h"));
            item.addProperty("imgvUrl", Catalog.image(text(clip, "id"), "v"));
            item.addProperty("webUrl", Catalog.page(text(clip, "id")));
            item.addProperty("order", String.valueOf(++order));
            item.addProperty("videoType", 1);
            item.addProperty("paymark", 0);
            item.add("longTv", mCatalog.feedItem(album));
            items.add(item);
        }
        if (related) {
            return answer(OK, toArray(page(toList(items), 1, request.intParam("retNum", 20))));
        }
        // The list goes on where the phone's last one ended; past the end it is empty, and the
        // next one starts over.
        List<JsonElement> next = new ArrayList<>();
        synchronized (mHotServed) {
            Set<String> served = mHotServed.computeIfAbsent(request.param("tcudid", ""), k -> new HashSet<>());
            for (JsonElement item : items) {
                if (next.size() < request.intParam("retNum", 20) && served.add(text(item.getAsJsonObject(), "docId"))) {
                    next.add(item);
                }
            }
            if (next.isEmpty()) {
                served.clear();
            }
        }
        return answer(OK, toArray(next));
    }

    private static List<JsonElement> toList(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static JsonArray toArray(List<JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** Short videos of an album (qipuId, or one of its episodes), at most count. */
    private JsonObject shortVideos(WebServices.Request request) {
        String qipuId = request.param("qipuId", "");
        JsonObject album = mCatalog.album(qipuId);
        JsonArray data = new JsonArray();
        for (JsonObject clip : mCatalog.list("shortVideos")) {
            if (album != null && data.size() < request.intParam("count", 10) && text(album, "id").equals(text(clip, "albumId"))) {
                JsonObject owner = mCatalog.album(text(clip, "albumId"));
                JsonObject item = new JsonObject();
                item.addProperty("id", Long.parseLong(text(clip, "id")));
                item.addProperty("docid", text(clip, "id"));
                item.addProperty("title", text(clip, "title"));
                item.addProperty("description", text(owner, "description"));
                item.addProperty("duration", clip.get("duration").getAsInt());
                item.addProperty("vpic", Catalog.image(text(clip, "id"), "h"));
                item.addProperty("vurl", Catalog.page(text(clip, "id")));
                item.addProperty("channelId", text(owner, "channelId"));
                item.addProperty("payMark", 0);
                data.add(item);
            }
        }
        return answer(OK, data);
    }

    // ------------------------------------------------------------------ search

    /** The search service's other questions, by "if": hot queries, related queries, documents. */
    private Object searchMeta(WebServices.Request request) {
        String question = request.param("if", "");
        String key = request.param("key", "");
        if ("hotQuery".equals(question)) {
            JsonArray data = new JsonArray();
            for (JsonObject query : mCatalog.list("hotQueries")) {
                JsonObject item = new JsonObject();
                item.add("query", query.get("value"));
                data.add(item);
            }
            return answer("A00000", data);
        } else if ("related_query".equals(question)) {
            JsonArray clusters = new JsonArray();
            for (String title : related(key)) {
                JsonObject cluster = new JsonObject();
                cluster.addProperty("core_query", title);
                clusters.add(cluster);
            }
            JsonObject answer = new JsonObject();
            answer.add("cluster_list", clusters);
            return answer;
        } else if ("docinfo".equals(question)) {
            JsonObject album = mCatalog.album(key);
            return album == null ? new JsonObject() : searchDoc(album).getAsJsonObject("albumDocInfo");
        }
        // video_library: the album's episodes.
        JsonObject album = mCatalog.album(key);
        return album == null ? answer("A00004", new JsonArray()) : videoLibrary(album);
    }

    /** Titles related to the word: the other albums of the stars and channels it finds. */
    private Set<String> related(String word) {
        Set<String> related = new LinkedHashSet<>();
        List<JsonObject> found = mCatalog.searchAlbums(word);
        for (JsonObject star : mCatalog.searchStars(word)) {
            found.addAll(mCatalog.worksOf(star));
        }
        for (JsonObject album : mCatalog.list("albums")) {
            for (JsonObject match : found) {
                if (!found.contains(album) && (text(album, "channelId").equals(text(match, "channelId"))
                        || !Catalog.stars(album).isEmpty() && Catalog.stars(match).contains(album.getAsJsonArray("stars").get(0).getAsString()))) {
                    related.add(text(album, "title"));
                }
            }
        }
        return related;
    }

    /**
     * The search: star cards first, then the albums the word finds, one page; the albums in the
     * catalog's order (mode 1, relevance), the newest first (4) or the hottest first (10: in the
     * order of the hot queries).
     */
    private JsonObject search(WebServices.Request request) {
        String key = request.param("key", "");
        JsonArray docs = new JsonArray();
        for (JsonObject star : mCatalog.searchStars(key)) {
            docs.add(starDoc(star));
        }
        List<JsonObject> albums = mCatalog.searchAlbums(key);
        if ("4".equals(request.param("mode"))) {
            albums.sort((a, b) -> text(b, "publishDate").compareTo(text(a, "publishDate")));
        } else if ("10".equals(request.param("mode"))) {
            List<String> hot = new ArrayList<>();
            mCatalog.list("hotQueries").forEach(query -> hot.add(text(query, "value")));
            albums.sort(Comparator.comparingInt(album -> {
                int rank = hot.indexOf(text(album, "title"));
                return rank < 0 ? hot.size() : rank;
            }));
        }
        for (JsonObject album : albums) {
            docs.add(searchDoc(album));
        }
        List<JsonElement> page = page(toList(docs), request.intParam("pageNum", 1), request.intParam("pageSize", 20));
        if (page.isEmpty()) {
            return answer("A00000", new JsonPrimitive("search result is empty"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("intent_type", 0);
        data.addProperty("result_num", docs.size());
        data.add("docinfos", toArray(page));
        return answer("A00000", data);
    }

    /** Titles and star names that contain the typed word. */
    private JsonObject suggestions(String key) {
        JsonArray data = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject album : mCatalog.list("albums")) {
            names.add(text(album, "title"));
        }
        for (JsonObject star : mCatalog.list("stars")) {
            names.add(text(star, "name"));
        }
        for (String name : names) {
            if (key != null && !key.trim().isEmpty() && name.contains(key.trim())) {
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                data.add(item);
            }
        }
        return answer("A00000", data);
    }

    /** An album as a search document ({doc_id, albumDocInfo}); also the channel lists' shape. */
    JsonObject searchDoc(JsonObject album) {
        String id = text(album, "id");
        String type = text(album, "type");
        JsonObject info = new JsonObject();
        info.addProperty("docId", id);
        info.addProperty("doc_id", id);
        info.addProperty("albumId", id);
        info.addProperty("qipu_id", id);
        info.addProperty("albumTitle", text(album, "title"));
        info.addProperty("description", text(album, "description"));
        info.addProperty("albumLink", Catalog.page(id));
        info.addProperty("albumImg", Catalog.image(id, "v"));
        info.addProperty("albumVImage", Catalog.image(id, "v"));
        info.addProperty("albumHImage", Catalog.image(id, "h"));
        info.addProperty("releaseDate", text(album, "publishDate"));
        info.addProperty("siteId", Catalog.site(album));
        info.addProperty("siteName", "");
        info.addProperty("channel", mCatalog.channelName(text(album, "channelId")));
        info.addProperty("director", text(album, "director"));
        info.addProperty("star", Catalog.stars(album));
        info.addProperty("score", album.get("score").getAsFloat());
        info.addProperty("paymark", text(album, "payMark"));
        info.addProperty("threeCategory", String.join(",", toStrings(album.getAsJsonArray("tags"))));
        info.addProperty("videoDocType", 1);
        info.addProperty("series", !"film".equals(type));
        info.addProperty("album_type", "varietyShow".equals(type) ? 1 : 0);
        int count = album.getAsJsonArray("episodes").size();
        info.addProperty("itemTotalNumber", count);
        info.addProperty("maxDocEpisode", String.valueOf(count));
        JsonObject meta = new JsonObject();
        meta.addProperty("entity_id", id);
        meta.addProperty("title", text(album, "title"));
        meta.addProperty("description", fullDescription(album));
        meta.addProperty("poster", Catalog.image(id, "v"));
        meta.addProperty("total_video_count", count);
        meta.add("category", album.get("tags"));
        meta.add("director", names(new JsonArray(), text(album, "director")));
        meta.add("actor", names(album.getAsJsonArray("stars")));
        info.add("video_lib_meta", meta);
        JsonArray videos = new JsonArray();
        for (JsonObject episode : Catalog.episodes(album)) {
            JsonObject video = new JsonObject();
            video.addProperty("itemTitle", text(episode, "title"));
            video.addProperty("itemNumber", episode.get("order").getAsInt());
            video.addProperty("timeLength", episode.get("duration").getAsInt());
            video.addProperty("itemLink", Catalog.page(text(episode, "id")));
            video.addProperty("item_player_link", Catalog.page(text(episode, "id")));
            video.addProperty("itemHImage", Catalog.image(text(episode, "id"), "h"));
            video.addProperty("tvId", text(episode, "id"));
            video.addProperty("qipu_id", text(episode, "id"));
            video.addProperty("albumId", id);
            video.addProperty("initialIssueTime", text(episode, "publishDate").isEmpty() ? text(album, "publishDate") : text(episode, "publishDate"));
            video.addProperty("year", Integer.parseInt(text(album, "year")));
            videos.add(video);
        }
        info.add("videoinfos", videos);
        JsonObject doc = new JsonObject();
        doc.addProperty("doc_id", id);
        doc.add("albumDocInfo", info);
        return doc;
    }

    /** A star card (videoDocType 3): the star and the albums they play in. */
    private JsonObject starDoc(JsonObject star) {
        JsonObject card = new JsonObject();
        card.addProperty("starName", text(star, "name"));
        card.addProperty("starBirth", text(star, "birthday").replace("-", ""));
        card.addProperty("constellation", text(star, "constellation"));
        card.addProperty("starPic", Catalog.image(text(star, "id"), "v"));
        card.addProperty("description", text(star, "description"));
        JsonArray works = new JsonArray();
        for (JsonObject album : mCatalog.worksOf(star)) {
            JsonObject work = new JsonObject();
            work.addProperty("itemTitle", text(album, "title"));
            work.addProperty("albumId", text(album, "id"));
            work.addProperty("qipu_id", text(album, "id"));
            work.addProperty("itemLink", Catalog.page(text(album, "id")));
            work.addProperty("itemHImage", Catalog.image(text(album, "id"), "h"));
            work.addProperty("subChannel", mCatalog.channelName(text(album, "channelId")));
            JsonObject site = new JsonObject();
            site.addProperty("site_id", Catalog.OWN_SITE);
            work.add("site", site);
            works.add(work);
        }
        JsonObject info = new JsonObject();
        info.addProperty("videoDocType", 3);
        info.addProperty("albumTitle", text(star, "name"));
        info.addProperty("siteId", Catalog.OWN_SITE);
        info.add("starinfos", new JsonArray());
        info.getAsJsonArray("starinfos").add(card);
        info.add("videoinfos", works);
        JsonObject doc = new JsonObject();
        doc.addProperty("doc_id", text(star, "id"));
        doc.add("albumDocInfo", info);
        return doc;
    }

    /** The video library answer (IqiyiAlbumInfo) of an album. */
    private JsonObject videoLibrary(JsonObject album) {
        JsonObject info = new JsonObject();
        info.addProperty("doc_id", text(album, "id"));
        info.addProperty("album_id", text(album, "id"));
        info.addProperty("qipu_id", text(album, "id"));
        info.addProperty("title", text(album, "title"));
        info.addProperty("site", Catalog.OWN_SITE);
        JsonArray videos = new JsonArray();
        for (JsonObject episode : Catalog.episodes(album)) {
            JsonObject video = new JsonObject();
            video.addProperty("tv_id", text(episode, "id"));
            video.addProperty("qipu_id", text(episode, "id"));
            video.addProperty("album_id", text(album, "id"));
            video.addProperty("title", text(episode, "title"));
            video.addProperty("order", episode.get("order").getAsInt());
            video.addProperty("link", Catalog.page(text(episode, "id")));
            videos.add(video);
        }
        info.add("video_info", videos);
        return info;
    }

    private static List<String> toStrings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsString()));
        return list;
    }

    private static JsonArray names(JsonArray into, String... names) {
        for (String name : names) {
            JsonObject person = new JsonObject();
            person.addProperty("name", name);
            into.add(person);
        }
        return into;
    }

    private static JsonArray names(JsonArray names) {
        return names(new JsonArray(), toStrings(names).toArray(new String[0]));
    }

    // ------------------------------------------------------------------ details and episodes

    /** An album's detail (VideoDetailInfo), by the album's or an episode's id. */
    private JsonObject detail(String id, boolean more) {
        JsonObject album = mCatalog.album(id);
        if (album == null) {
            return answer("E00404", null);
        }
        String albumId = text(album, "id");
        List<JsonObject> episodes = Catalog.episodes(album);
        JsonObject data = new JsonObject();
        data.addProperty("id", albumId);
        if (!albumId.equals(id)) {
            // An episode's detail names its album (the program asks again for it); the album's own doesn't.
            data.addProperty("albumId", albumId);
        }
        data.addProperty("entityId", albumId);
        data.addProperty("docid", albumId);
        data.addProperty("title", text(album, "title"));
        data.addProperty("subTitle", String.join(" / ", toStrings(album.getAsJsonArray("tags"))));
        data.addProperty("description", text(album, "description"));
        data.addProperty("vpic", Catalog.image(albumId, "v"));
        // A film is played by its album's detail (the program takes its vurl as the film's video
        // until the episode list comes), so it names the page of the film's one video.
        data.addProperty("vurl", Catalog.page("film".equals(text(album, "type")) ? text(episodes.get(0), "id") : albumId));
        data.addProperty("channelId", Integer.parseInt(text(album, "channelId")));
        data.addProperty("sType", text(album, "type"));
        data.addProperty("sourceType", text(album, "type"));
        data.addProperty("payMark", album.get("payMark").getAsInt());
        data.addProperty("publishDate", text(album, "publishDate"));
        data.addProperty("maxEpisode", String.valueOf(episodes.size()));
        data.addProperty("snsScore", text(album, "score"));
        JsonArray years = new JsonArray();
        years.add(text(album, "year"));
        data.add("years", years);
        data.add("firstTv", tv(album, episodes.get(0)));
        data.add("latestTv", tv(album, episodes.get(episodes.size() - 1)));
        if (more) {
            data.addProperty("description", fullDescription(album));
        }
        return answer(OK, data);
    }

    /** An album's description with its director and stars, as the detail's "more" and the video library give it. */
    private static String fullDescription(JsonObject album) {
        return text(album, "description") + " 导演：" + text(album, "director") + "。主演：" + Catalog.stars(album) + "。";
    }

    private static JsonObject tv(JsonObject album, JsonObject episode) {
        JsonObject tv = new JsonObject();
        tv.addProperty("id", text(episode, "id"));
        tv.addProperty("albumId", text(album, "id"));
        tv.addProperty("title", text(episode, "title"));
        tv.addProperty("shortTitle", text(episode, "title"));
        tv.addProperty("order", text(episode, "order"));
        tv.addProperty("vurl", Catalog.page(text(episode, "id")));
        tv.addProperty("vpic", Catalog.image(text(episode, "id"), "h"));
        tv.addProperty("publishDate", text(episode, "publishDate").isEmpty() ? text(album, "publishDate") : text(episode, "publishDate"));
        tv.addProperty("payMark", album.get("payMark").getAsInt());
        return tv;
    }

    /** One page of an album's episodes (VideoListInfo), of a year when one is asked. */
    private JsonObject episodes(WebServices.Request request) {
        JsonObject album = mCatalog.album(request.param("id", ""));
        if (album == null) {
            return answer("E00404", null);
        }
        String year = request.param("year", "");
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonObject episode : Catalog.episodes(album)) {
            if (year.isEmpty() || tv(album, episode).get("publishDate").getAsString().startsWith(year)) {
                episodes.add(episode);
            }
        }
        int pageNo = request.intParam("pageNo", 1);
        JsonArray tvs = new JsonArray();
        for (JsonObject episode : page(episodes, pageNo, request.intParam("pageSize", 50))) {
            tvs.add(tv(album, episode));
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", text(album, "id"));
        data.addProperty("channelId", Integer.parseInt(text(album, "channelId")));
        data.addProperty("pageNo", pageNo);
        data.add("tvs", tvs);
        return answer(OK, data);
    }

    /** Where an episode stands in its album (VideoOrderInfo). */
    private JsonObject order(WebServices.Request request) {
        String id = request.param("id", request.param("tvId", ""));
        JsonObject album = mCatalog.album(id);
        JsonObject data = new JsonObject();
        JsonObject episode = album == null ? null : Catalog.episode(album, id);
        data.addProperty("total", album == null ? 0 : album.getAsJsonArray("episodes").size());
        data.addProperty("order", episode == null ? 1 : episode.get("order").getAsInt());
        return answer(OK, data);
    }

    /** The paid-video check: this stand-in answers every album unpaid. */
    private JsonObject unpaid(WebServices.Request request) {
        JsonArray data = new JsonArray();
        JsonElement ids = request.json().isJsonObject() ? request.json().getAsJsonObject().get("aids") : request.json();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.add("aid", id);
                item.addProperty("subscribe", "0");
                data.add(item);
            }
        }
        return answer(OK, data);
    }

    // ------------------------------------------------------------------ casting

    /** The video to cast for an album or episode id and an order (0: the first; one the album lacks: none). */
    private JsonObject videoToCast(WebServices.Request request) {
        JsonObject album = mCatalog.album(request.param("id", ""));
        if (album == null) {
            return answer("E00404", null);
        }
        int order = request.intParam("order", 0);
        JsonObject episode = Catalog.episode(album, request.param("id", ""));
        for (JsonObject candidate : Catalog.episodes(album)) {
            if (episode == null && (order <= 0 || candidate.get("order").getAsInt() == order)) {
                episode = candidate;
            }
        }
        return episode == null ? answer("E00404", null) : answer("A00000", castItem(album, episode));
    }

    /** The videos after an episode in its album, to cast next. */
    private JsonObject nextVideos(WebServices.Request request) {
        String id = request.param("id", "");
        JsonObject album = mCatalog.album(id);
        JsonArray data = new JsonArray();
        boolean after = album != null && text(album, "id").equals(id);
        for (JsonObject episode : album == null ? new ArrayList<JsonObject>() : Catalog.episodes(album)) {
            if (after) {
                data.add(castItem(album, episode));
            }
            after |= text(episode, "id").equals(id);
        }
        return answer("A00000", data);
    }

    private static JsonObject castItem(JsonObject album, JsonObject episode) {
        JsonObject item = new JsonObject();
        item.addProperty("id", text(episode, "id"));
        item.addProperty("aid", text(album, "id"));
        item.addProperty("title", text(episode, "title"));
        item.addProperty("playlistId", text(album, "id"));
        return item;
    }

    // ------------------------------------------------------------------ quick apps

    private JsonObject quickApps() {
        JsonArray results = new JsonArray();
        for (JsonObject quickApp : mCatalog.list("quickApps")) {
            JsonObject app = new JsonObject();
            app.addProperty("packageName", text(quickApp, "packageName"));
            app.addProperty("appName", text(quickApp, "name"));
            app.addProperty("appIcon", Catalog.image(text(quickApp, "id"), "h"));
            app.addProperty("recommendPic", Catalog.image(text(quickApp, "id"), "h"));
            app.addProperty("remark", text(quickApp, "description"));
            app.addProperty("order", text(quickApp, "id"));
            app.addProperty("categoryName", "快应用");
            JsonObject result = new JsonObject();
            result.add("app", app);
            results.add(result);
        }
        JsonObject category = new JsonObject();
        category.addProperty("categoryName", "快应用");
        category.add("extAppAccountResultList", results);
        JsonArray categories = new JsonArray();
        categories.add(category);
        return answer("A00000", categories);
    }

    /** A feed or topic group: its places with their items. */
    private JsonObject group(String groupId) {
        JsonObject group = mCatalog.find("groups", "groupId", groupId);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", group == null ? "E00404" : OK);
        answer.addProperty("msg", group == null ? "no group " + groupId : "");
        if (group == null) {
            return answer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", groupId);
        data.addProperty("groupName", text(group, "title"));
        data.addProperty("title", text(group, "title"));
        data.addProperty("description", text(group, "description"));
        data.addProperty("imageUrl", Catalog.image(groupId, "h"));
        data.addProperty("headImageUrl", Catalog.image(groupId, "h"));
        JsonArray places = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("resourcePlaceId", text(place, "id"));
            out.addProperty("resourcePlaceName", text(place, "title"));
            out.addProperty("resourcePlaceTitle", text(place, "title"));
            out.addProperty("resourcePlaceType", text(place, "type"));
            out.addProperty("groupId", groupId);
            out.addProperty("dataSourceType", text(place, "dataSourceType"));
            if (place.has("ext")) {
                out.addProperty("ext", place.get("ext").toString());
            }
            JsonArray items = new JsonArray();
            for (JsonElement item : place.getAsJsonArray("items")) {
                JsonObject feedItem = !item.isJsonObject() ? mCatalog.feedItem(mCatalog.album(item.getAsString()))
                        : item.getAsJsonObject().has("entry") ? entryItem(item.getAsJsonObject().getAsJsonObject("entry"))
                        : item.getAsJsonObject().has("docId") ? item.getAsJsonObject().deepCopy()
                        : topicItem(text(item.getAsJsonObject(), "topic"));
                if (feedItem != null) {
                    feedItem.addProperty("resourcePlaceId", text(place, "id"));
                    feedItem.addProperty("resourcePlaceType", text(place, "type"));
                    feedItem.addProperty("resourcePlaceTitle", text(place, "title"));
                    feedItem.addProperty("groupId", groupId);
                    items.add(feedItem);
                }
            }
            out.addProperty("resourcePlaceQuantity", String.valueOf(items.size()));
            out.add("resourcePlaceItemList", items);
            places.add(out);
        }
        data.add("resourcePlaceList", places);
        answer.add("data", data);
        return answer;
    }

    /** An entry of the feed's core card (its type, name and url) as the item's name/value pairs, with an icon. */
    private static JsonObject entryItem(JsonObject entry) {
        JsonArray extend = new JsonArray();
        JsonObject fields = entry.deepCopy();
        fields.addProperty("icon", Catalog.image(text(entry, "type"), "h"));
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("name", field.getKey());
            pair.add("value", field.getValue());
            extend.add(pair);
        }
        JsonObject item = new JsonObject();
        item.add("extend", extend);
        return item;
    }

    /** A topic (a group marked topic) as a feed item that opens it. */
    private JsonObject topicItem(String groupId) {
        JsonObject topic = mCatalog.find("groups", "groupId", groupId);
        if (topic == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", text(topic, "title"));
        item.addProperty("description", text(topic, "description"));
        item.addProperty("contentType", "contentTopic");
        item.addProperty("containerId", groupId);
        item.addProperty("imghUrl", Catalog.image(groupId, "h"));
        item.addProperty("imgvUrl", Catalog.image(groupId, "v"));
        return item;
    }
}
