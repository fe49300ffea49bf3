/*
 * Part of the stand-in for the program's web services, which can't be had here: the account-state
 * service (play history, the box's play queue, collections, account binding, the cloud link's
 * sign-in, the push service's device tokens, phones bound to a box by its code, feedback ids,
 * reward tasks, the new-user activity), keeping per user or device what requests set, in memory,
 * and reading it back.
 */
package com.landerel.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static com.landerel.webservice.Catalog.text;

final class StateService implements WebServices.Area {
    private static final String OK = "A00000";
    /** How many boxes one account may authorise. */
    private static final int MAX_BOUND_BOXES = 5;

    private Catalog mCatalog;
    /** Play history by user (auth cookie, else the phone's id): tvId to record. */
    private final Map<String, Map<String, JsonObject>> mHistory = new HashMap<>();
    /** Play queue by box (receiverTcudid): key to entry, in order. */
    private final Map<String, LinkedHashMap<String, JsonObject>> mQueues = new HashMap<>();
    /** Collected album ids by user. */
    private final Map<String, LinkedHashMap<String, Long>> mCollections = new HashMap<>();
    /** Boxes authorised by account: authorizationId to box. */
    private final Map<String, LinkedHashMap<String, JsonObject>> mAccountBoxes = new HashMap<>();
    /** Bind codes the boxes show: code to box, and phones bound to a box. */
    private final Map<String, JsonObject> mBindCodes = new HashMap<>();
    private final Map<String, LinkedHashMap<String, JsonObject>> mSenders = new HashMap<>();
    /** The cloud link's user number of each phone or box (tcudid) that signed in. */
    private final Map<String, Long> mLinkUsers = new HashMap<>();
    /** The push service's devices (qyid): the token and switches each last sent. */
    private final Map<String, Map<String, String>> mPushDevices = new HashMap<>();
    private final List<JsonObject> mFeedbacks = new ArrayList<>();
    /** Activated reward tasks by user, and new-user sub tasks done by box. */
    private final Map<String, Set<String>> mActivated = new HashMap<>();
    private final Map<String, Set<String>> mSubTasks = new HashMap<>();
    private final Random mRandom = new Random();
    private int mNextId = 1;

    @Override
    public void register(WebServices server) {
        mCatalog = server.catalog();
        for (String history : new String[]{"urc/", "qiyirc/"}) {
            server.on(history + "setrc", this::setHistory);
            server.on(history + "delrc", this::deleteHistory);
            server.on(history + "delall", this::deleteAllHistory);
        }
        server.on("urc/getrc", request -> answer(OK, historyRecords(request)));
        server.on("qiyirc/getallrc", request -> {
            JsonObject data = new JsonObject();
            data.add("records", historyRecords(request));
            return answer(OK, data);
        });
        server.on("urc/merge", this::mergeHistory);
        server.on("cms/o/recommend/you/like", this::continueWatching);
        for (String action : new String[]{"query", "add", "remove", "reorder", "cover"}) {
            server.on("open/o/queue/sd/" + action, request -> queue(action, request));
        }
        server.on("cms/o/subscribe", this::subscribe);
        server.on("cms/o/unsubscribe/batch", this::unsubscribe);
        server.on("cms/o/subscribe/group", this::collections);
        server.on("cms/o/issubscribed/batch", this::isSubscribed);
        server.on("open/o/cloud/auth/relation/register", this::registerAccountBox);
        server.on("open/o/cloud/auth/relation/query", request -> accountBoxes(request.param("authCookie", ""), "0"));
        server.on("open/o/cloud/auth/relation/release", this::releaseAccountBox);
        server.on("open/o/cloud/sd/reg", this::signIn);
        server.on("mbdpushservice/api/v2/device/upload.action", request -> pushDevice(request, "token"));
        server.on("mbdpushservice/api/v2/device/switch.action", request -> pushDevice(request, "msg_sw"));
        server.on("open/o/cloud/sd/code", this::bindCode);
        server.on("open/o/cloud/sd/bindByCode", this::bindByCode);
        server.on("open/o/cloud/sd/rv/sds", this::senders);
        server.on("open/o/cloud/sd/unbind", this::unbind);
        server.on("feedbacks/", this::feedback);
        server.on("incentive/o/task/detail", request -> task(request, false));
        server.on("incentive/o/task/complete/detail", request -> task(request, true));
        server.on("incentive/o/task/complete/detail/batch", this::tasks);
        server.on("incentive/o/task/activate/query", request -> activation(request, false));
        server.on("incentive/o/task/activate", request -> activation(request, true));
        server.on("activity/o/joinActivity", this::joinActivity);
        server.on("activity/o/finishSubTask", this::finishSubTask);
        server.on("activity/o/statusOverview", this::activityOverview);
    }

    private static JsonObject answer(String code, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    /** The user a request speaks for: its auth cookie when signed in, else the phone's id. */
    private static String user(WebServices.Request request) {
        for (String name : new String[]{"auth", "authCookie", "authcookie", "ckuid", "tcudid"}) {
            String value = request.param(name, "");
            if (!value.isEmpty() && !"-1".equals(value)) {
                return value;
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ history

    private synchronized JsonObject setHistory(WebServices.Request request) {
        String tvId = request.param("tvId", "");
        JsonObject album = mCatalog.album(tvId);
        if (album == null) {
            return answer("E00404", null);
        }
        JsonObject record = new JsonObject();
        record.addProperty("tvId", tvId);
        record.addProperty("videoPlayTime", request.param("videoPlayTime", "0"));
        record.addProperty("terminalId", request.intParam("terminalId", 0));
        record.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        mHistory.computeIfAbsent(user(request), k -> new LinkedHashMap<>()).remove(tvId);
        mHistory.get(user(request)).put(tvId, record);
        return answer(OK, null);
    }

    private synchronized JsonObject deleteHistory(WebServices.Request request) {
        Map<String, JsonObject> history = mHistory.get(user(request));
        boolean removed = history != null && history.remove(request.param("tvId", "")) != null;
        return answer(removed ? OK : "E00404", null);
    }

    private synchronized JsonObject deleteAllHistory(WebServices.Request request) {
        mHistory.remove(user(request));
        return answer(OK, null);
    }

    /** A signed-in user takes over the records kept under the phone's id. */
    private synchronized JsonObject mergeHistory(WebServices.Request request) {
        Map<String, JsonObject> phone = mHistory.remove(request.param("ckuid", ""));
        if (phone != null) {
            mHistory.computeIfAbsent(request.param("auth", ""), k -> new LinkedHashMap<>()).putAll(phone);
        }
        return answer(OK, null);
    }

    /** The user's records, newest first, each with its video and the next one. */
    private synchronized JsonArray historyRecords(WebServices.Request request) {
        List<JsonObject> records = new ArrayList<>(mHistory.getOrDefault(user(request), new LinkedHashMap<>()).values());
        JsonArray out = new JsonArray();
        for (int i = records.size() - 1; i >= 0 && out.size() < request.intParam("limit", request.intParam("pageSize", 50)); i--) {
            JsonObject record = records.get(i);
            JsonObject album = mCatalog.album(text(record, "tvId"));
            JsonObject episode = Catalog.episode(album, text(record, "tvId"));
            episode = episode == null ? Catalog.episodes(album).get(0) : episode;
            JsonObject next = next(album, episode);
            JsonObject item = record.deepCopy();
            item.addProperty("tvId", text(episode, "id"));
            item.addProperty("albumId", text(album, "id"));
            item.addProperty("albumIdQipu", text(album, "id"));
            item.addProperty("albumName", text(album, "title"));
            item.addProperty("videoName", text(episode, "title"));
            item.addProperty("subTitle", text(album, "description"));
            item.addProperty("videoDuration", text(episode, "duration"));
            item.addProperty("videoOrder", text(episode, "order"));
            item.addProperty("videoUrl", Catalog.page(text(episode, "id")));
            item.addProperty("videoImageUrl", Catalog.image(text(episode, "id"), "h"));
            item.addProperty("albumImageUrl", Catalog.image(text(album, "id"), "v"));
            item.addProperty("channelId", Integer.parseInt(text(album, "channelId")));
            item.addProperty("tvYear", Long.parseLong(text(album, "year")));
            item.addProperty("mpd", Integer.parseInt(text(album, "year")));
            item.addProperty("allSet", album.getAsJsonArray("episodes").size());
            item.addProperty("bossStatus", album.get("payMark").getAsInt() > 0 ? 2 : 0);
            item.addProperty("nextTvid", next == null ? 0 : Long.parseLong(text(next, "id")));
            item.addProperty("nextVideoUrl", next == null ? "" : Catalog.page(text(next, "id")));
            out.add(item);
        }
        return out;
    }

    private static JsonObject next(JsonObject album, JsonObject episode) {
        List<JsonObject> episodes = Catalog.episodes(album);
        int index = episodes.indexOf(episode);
        return index >= 0 && index + 1 < episodes.size() ? episodes.get(index + 1) : null;
    }

    /** "Continue watching": the next episode of each album in the user's history. */
    private synchronized JsonObject continueWatching(WebServices.Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement element : historyRecords(request)) {
            JsonObject record = element.getAsJsonObject();
            JsonObject album = mCatalog.album(text(record, "tvId"));
            JsonObject next = next(album, Catalog.episode(album, text(record, "tvId")));
            if (next != null && data.size() < request.intParam("retNum", 20)) {
                JsonObject item = new JsonObject();
                item.addProperty("title", text(next, "title"));
                item.addProperty("albumName", text(album, "title"));
                item.addProperty("albumId", text(album, "id"));
                item.addProperty("tvId", text(next, "id"));
                item.addProperty("qipuId", text(next, "id"));
                item.addProperty("docId", text(album, "id"));
                item.addProperty("nextTvId", text(next, "id"));
                item.addProperty("videoOrder", text(next, "order"));
                item.addProperty("videoDuration", text(next, "duration"));
                item.addProperty("videoPlayTime", "0");
                item.addProperty("channelId", text(album, "channelId"));
                item.addProperty("source", Catalog.OWN_SITE);
                item.addProperty("paymark", text(album, "payMark"));
                item.addProperty("webUrl", Catalog.page(text(next, "id")));
                item.addProperty("imghUrl", Catalog.image(text(next, "id"), "h"));
                item.addProperty("imgvUrl", Catalog.image(text(album, "id"), "v"));
                item.addProperty("totalVideosCount", String.valueOf(album.getAsJsonArray("episodes").size()));
                item.addProperty("latestPhaseNumber", String.valueOf(album.getAsJsonArray("episodes").size()));
                item.addProperty("shortDescription", text(album, "description"));
                item.addProperty("publishDate", text(album, "publishDate"));
                item.addProperty("playHistorySource", "10");
                data.add(item);
            }
        }
        return answer(ContentService.OK, data);
    }

    // ------------------------------------------------------------------ the box's play queue

    private synchronized JsonObject queue(String action, WebServices.Request request) {
        String box = request.param("receiverTcudid", "");
        LinkedHashMap<String, JsonObject> queue = mQueues.computeIfAbsent(box, k -> new LinkedHashMap<>());
        switch (action) {
            case "add":
                for (JsonElement element : JsonParser.parseString(request.param("videosInfoJSON", "[]")).getAsJsonArray()) {
                    JsonObject video = element.getAsJsonObject();
                    String key = text(video, "key").isEmpty() ? text(video, "aid") : text(video, "key");
                    queue.remove(key);
                    queue.put(key, queueEntry(request, video, key));
                }
                return answer("0", null);
            case "remove":
                for (JsonElement key : JsonParser.parseString(request.param("keys", "[]")).getAsJsonArray()) {
                    queue.remove(key.getAsString());
                }
                return answer("0", null);
            case "reorder":
                LinkedHashMap<String, JsonObject> sorted = new LinkedHashMap<>();
                for (JsonElement key : JsonParser.parseString(request.param("keys", "[]")).getAsJsonArray()) {
                    if (queue.containsKey(key.getAsString())) {
                        sorted.put(key.getAsString(), queue.get(key.getAsString()));
                    }
                }
                sorted.putAll(queue);
                mQueues.put(box, new LinkedHashMap<>(sorted));
                return answer("0", null);
            case "cover":
                LinkedHashMap<String, JsonObject> copy = new LinkedHashMap<>();
                queue.forEach((key, entry) -> copy.put(key, entry.deepCopy()));
                mQueues.put(request.param("targetTcudid", ""), copy);
                return answer("0", null);
            default:
                JsonArray data = new JsonArray();
                for (JsonObject entry : queue.values()) {
                    data.add(entry);
                }
                return answer("0", data);
        }
    }

    /** A queue entry (PushQueueInfo): what was added, and the catalog's detail of its album. */
    private JsonObject queueEntry(WebServices.Request request, JsonObject video, String key) {
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject info = new JsonObject();
        info.addProperty("appId", request.param("receiverAppId", ""));
        info.addProperty("deviceId", request.param("receiverTcudid", ""));
        info.addProperty("authcookie", text(video, "authcookie"));
        info.addProperty("id", key);
        info.addProperty("vedioKey", key);
        info.addProperty("vedioType", text(video, "type"));
        info.addProperty("playRecordTvid", text(video, "id1"));
        info.addProperty("site", text(video, "site"));
        info.addProperty("tags", text(video, "tags"));
        info.addProperty("title", text(video, "title"));
        info.addProperty("vurl", text(video, "vurl"));
        info.addProperty("url", text(video, "url"));
        info.addProperty("createTime", now);
        info.addProperty("updateTime", now);
        info.addProperty("urlAddTime", now);
        JsonObject entry = new JsonObject();
        entry.add("vedioInfo", info);
        JsonObject album = mCatalog.album(text(video, "aid").isEmpty() ? key : text(video, "aid"));
        if (album != null) {
            JsonObject detail = new JsonObject();
            detail.addProperty("id", text(album, "id"));
            detail.addProperty("albumId", text(album, "id"));
            detail.addProperty("docid", text(album, "id"));
            detail.addProperty("title", text(album, "title"));
            detail.addProperty("shortTitle", text(album, "title"));
            detail.addProperty("channelId", text(album, "channelId"));
            detail.addProperty("maxEpisode", String.valueOf(album.getAsJsonArray("episodes").size()));
            detail.addProperty("latest", String.valueOf(album.getAsJsonArray("episodes").size()));
            detail.addProperty("payMark", text(album, "payMark"));
            detail.addProperty("snsScore", text(album, "score"));
            detail.addProperty("sourceType", text(album, "type"));
            detail.addProperty("duration", text(Catalog.episodes(album).get(0), "duration"));
            detail.addProperty("vpic", Catalog.image(text(album, "id"), "h"));
            detail.addProperty("vurl", Catalog.page(text(album, "id")));
            entry.add("detail", detail);
        }
        return entry;
    }

    // ------------------------------------------------------------------ collections

    private synchronized JsonObject subscribe(WebServices.Request request) {
        String id = request.param("subKey", "");
        if (mCatalog.album(id) == null) {
            return answer("E00404", null);
        }
        mCollections.computeIfAbsent(user(request), k -> new LinkedHashMap<>()).put(id, System.currentTimeMillis());
        return answer(ContentService.OK, null);
    }

    private synchronized JsonObject unsubscribe(WebServices.Request request) {
        Map<String, Long> collected = mCollections.getOrDefault(user(request), new LinkedHashMap<>());
        for (String id : strings(request, "subKeyList")) {
            collected.remove(id);
        }
        return answer(ContentService.OK, null);
    }

    private synchronized JsonObject collections(WebServices.Request request) {
        JsonArray data = new JsonArray();
        List<String> ids = new ArrayList<>(mCollections.getOrDefault(user(request), new LinkedHashMap<>()).keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            data.add(mCatalog.feedItem(mCatalog.album(ids.get(i))));
        }
        return answer(ContentService.OK, data);
    }

    private synchronized JsonObject isSubscribed(WebServices.Request request) {
        JsonObject data = new JsonObject();
        Map<String, Long> collected = mCollections.getOrDefault(user(request), new LinkedHashMap<>());
        for (String id : strings(request, "subKeyList")) {
            data.addProperty(id, collected.containsKey(id) ? 1 : 0);
        }
        return answer(ContentService.OK, data);
    }

    private static List<String> strings(WebServices.Request request, String name) {
        List<String> list = new ArrayList<>();
        JsonElement value = request.json().isJsonObject() ? request.json().getAsJsonObject().get(name) : null;
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(element -> list.add(element.getAsString()));
        }
        return list;
    }

    // ------------------------------------------------------------------ account and phone binding

    private synchronized JsonObject registerAccountBox(WebServices.Request request) {
        String account = request.param("authCookie", "");
        if (account.isEmpty()) {
            return answer("E00001", null);
        }
        LinkedHashMap<String, JsonObject> boxes = mAccountBoxes.computeIfAbsent(account, k -> new LinkedHashMap<>());
        String box = request.param("receiverTcudid", "");
        boxes.values().removeIf(bound -> text(bound, "deviceId").equals(box));
        if (boxes.size() >= MAX_BOUND_BOXES) {
            return answer("31000", null);
        }
        JsonObject bound = new JsonObject();
        bound.addProperty("authorizationId", "auth" + mNextId++);
        bound.addProperty("deviceId", box);
        bound.addProperty("deviceName", request.param("receiverDeviceName", ""));
        bound.addProperty("deviceVersion", request.param("receiverDeviceVersion", ""));
        boxes.put(text(bound, "authorizationId"), bound);
        return accountBoxes(account, "0");
    }

    private synchronized JsonObject accountBoxes(String account, String code) {
        JsonArray data = new JsonArray();
        mAccountBoxes.getOrDefault(account, new LinkedHashMap<>()).values().forEach(data::add);
        return answer(code, data);
    }

    private synchronized JsonObject releaseAccountBox(WebServices.Request request) {
        String account = request.param("authCookie", "");
        boolean released = mAccountBoxes.getOrDefault(account, new LinkedHashMap<>()).remove(request.param("authorizationId", "")) != null;
        return accountBoxes(account, released ? "0" : "E00404");
    }

    /** The cloud link's sign-in of a phone or box: its user number and a token for the link. */
    private synchronized JsonObject signIn(WebServices.Request request) {
        String device = request.param("tcudid", "");
        if (device.isEmpty() || request.param("appId", "").isEmpty()) {
            JsonObject refused = new JsonObject();
            refused.addProperty("code", 1);
            refused.addProperty("msg", "no device");
            return refused;
        }
        long user = mLinkUsers.computeIfAbsent(device, k -> 100000L + mLinkUsers.size() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("imUid", user);
        data.addProperty("imToken", Long.toHexString(mRandom.nextLong()));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    /** The push service keeps a device's token or message switch; a request without the device or the field is refused. */
    private synchronized JsonObject pushDevice(WebServices.Request request, String field) {
        String device = request.param("qyid", "");
        if (device.isEmpty() || request.param(field, "").isEmpty()) {
            return answer("E00001", null);
        }
        Map<String, String> kept = mPushDevices.computeIfAbsent(device, k -> new HashMap<>());
        kept.putAll(request.query);
        return answer(OK, null);
    }

    /** The code a box shows for phones to bind it (the box's own request). */
    private synchronized JsonObject bindCode(WebServices.Request request) {
        String box = request.param("tcudid", "");
        for (Map.Entry<String, JsonObject> entry : mBindCodes.entrySet()) {
            if (text(entry.getValue(), "deviceId").equals(box)) {
                return codeAnswer(entry.getKey());
            }
        }
        String code;
        do {
            code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1000000));
        } while (mBindCodes.containsKey(code));
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", box);
        device.addProperty("appId", request.param("appId", ""));
        device.addProperty("imUid", "im" + box);
        device.addProperty("deviceName", request.param("deviceName", ""));
        device.addProperty("deviceVersion", request.param("deviceVersion", ""));
        device.addProperty("bitmap", request.param("bitmap", "0"));
        mBindCodes.put(code, device);
        return codeAnswer(code);
    }

    private static JsonObject codeAnswer(String code) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    /** A phone binds the box whose code it scanned. */
    private synchronized JsonObject bindByCode(WebServices.Request request) {
        JsonObject box = mBindCodes.get(request.param("code", ""));
        String target = request.param("targetTcudid", "");
        JsonObject answer = new JsonObject();
        if (box == null || !target.isEmpty() && !target.equals(text(box, "deviceId"))) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "wrong code");
            return answer;
        }
        JsonObject sender = new JsonObject();
        sender.addProperty("deviceId", request.param("tcudid", ""));
        sender.addProperty("appId", request.param("appId", ""));
        sender.addProperty("imUid", "im" + request.param("tcudid", ""));
        sender.addProperty("platform", "android");
        sender.addProperty("deviceName", "");
        mSenders.computeIfAbsent(text(box, "deviceId"), k -> new LinkedHashMap<>()).put(text(sender, "deviceId"), sender);
        answer.addProperty("code", 0);
        answer.add("data", box.deepCopy());
        return answer;
    }

    private synchronized JsonObject senders(WebServices.Request request) {
        JsonArray senders = new JsonArray();
        mSenders.getOrDefault(request.param("receiverTcudid", ""), new LinkedHashMap<>()).values().forEach(senders::add);
        JsonObject data = new JsonObject();
        data.add("senders", senders);
        return answer("0", data);
    }

    private synchronized JsonObject unbind(WebServices.Request request) {
        boolean removed = mSenders.getOrDefault(request.param("targetTcudid", ""), new LinkedHashMap<>()).remove(request.param("tcudid", "")) != null;
        JsonObject answer = new JsonObject();
        answer.addProperty("code", removed ? 0 : 1);
        return answer;
    }

    // ------------------------------------------------------------------ feedback

    private synchronized JsonObject feedback(WebServices.Request request) {
        if (request.param("entranceId", "").isEmpty() || request.param("problems", "").isEmpty()) {
            return answer("E00001", null);
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("feedbackId", String.format(Locale.ROOT, "FB%08d", mFeedbacks.size() + 1));
        feedback.addProperty("entranceId", request.param("entranceId"));
        feedback.addProperty("problems", request.param("problems"));
        mFeedbacks.add(feedback);
        JsonObject data = new JsonObject();
        data.add("feedbackId", feedback.get("feedbackId"));
        return answer("20001", data);
    }

    // ------------------------------------------------------------------ reward tasks

    /** A reward task of the catalog with the user's progress: casts today, days with casts. */
    private synchronized JsonObject taskDetail(JsonObject task, String user) {
        JsonObject detail = task.deepCopy();
        detail.addProperty("participationActive", mActivated.getOrDefault(user, new HashSet<>()).contains(text(task, "taskCode")));
        int type = task.get("statisticsType").getAsInt();
        int require = task.get("require").getAsInt();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        int castsToday = 0;
        Set<String> days = new HashSet<>();
        for (JsonObject record : mHistory.getOrDefault(user, new HashMap<>()).values()) {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(Long.parseLong(text(record, "addtime")) * 1000));
            days.add(day);
            castsToday += today.equals(day) ? 1 : 0;
        }
        JsonObject progress = new JsonObject();
        if (type == 10) {
            progress.addProperty("requireCompleteNum", require);
            progress.addProperty("actualCompleteNum", Math.min(require, castsToday));
        } else if (type == 20) {
            progress.addProperty("requireCompleteDuration", require);
            progress.addProperty("actualCompleteDuration", 0);
        } else {
            progress.addProperty("requireCompleteDayNum", require);
            progress.addProperty("actualCompleteDayNum", Math.min(require, days.size()));
        }
        detail.add("progress", progress);
        detail.addProperty("maxCompleteCountOfPeriod", 1);
        detail.addProperty("completedCountOfPeriod", progress.toString().contains("\"actualComplete") && isDone(progress, require) ? 1 : 0);
        return detail;
    }

    private static boolean isDone(JsonObject progress, int require) {
        for (Map.Entry<String, JsonElement> entry : progress.entrySet()) {
            if (entry.getKey().startsWith("actual") && entry.getValue().getAsLong() >= require) {
                return true;
            }
        }
        return false;
    }

    /** One task; "complete/detail" nests the progress by kind, as the single task's bean reads it. */
    private JsonObject task(WebServices.Request request, boolean nested) {
        JsonObject task = mCatalog.find("rewardTasks", "taskCode", request.param("taskCode", ""));
        if (task == null) {
            return answer("E00404", null);
        }
        JsonObject detail = taskDetail(task, user(request));
        if (nested) {
            JsonObject progress = detail.getAsJsonObject("progress");
            JsonObject byKind = new JsonObject();
            byKind.add(progress.has("requireCompleteNum") ? "timesProgress" : progress.has("requireCompleteDuration") ? "durationProgress" : "accumulativeDayProgress", progress);
            detail.add("progress", byKind);
        }
        return answer(OK, detail);
    }

    private JsonObject tasks(WebServices.Request request) {
        JsonArray data = new JsonArray();
        for (String code : strings(request, "taskCodeList")) {
            JsonObject task = mCatalog.find("rewardTasks", "taskCode", code);
            if (task != null) {
                data.add(taskDetail(task, user(request)));
            }
        }
        return answer(OK, data);
    }

    /** Activation: 100 activated, 400 not yet. */
    private synchronized JsonObject activation(WebServices.Request request, boolean activate) {
        String code = request.param("taskCode", "");
        if (mCatalog.find("rewardTasks", "taskCode", code) == null) {
            return answer("E00404", null);
        }
        Set<String> activated = mActivated.computeIfAbsent(user(request), k -> new HashSet<>());
        if (activate) {
            activated.add(code);
        }
        JsonObject data = new JsonObject();
        data.addProperty("taskCode", code);
        data.addProperty("state", activated.contains(code) ? 100 : 400);
        return answer(OK, data);
    }

    // ------------------------------------------------------------------ the new-user activity

    private synchronized JsonObject joinActivity(WebServices.Request request) {
        mSubTasks.computeIfAbsent(request.param("tvgId", "") + "/" + request.param("activityId", ""), k -> new HashSet<>());
        return answer("CD0000", null);
    }

    private synchronized JsonObject finishSubTask(WebServices.Request request) {
        Set<String> done = mSubTasks.get(request.param("tvgId", "") + "/" + request.param("activityId", ""));
        JsonObject activity = mCatalog.find("activities", "activityId", request.param("activityId", ""));
        if (done == null || activity == null || !activity.getAsJsonArray("subTasks").toString().contains("\"" + request.param("subTaskId", "") + "\"")) {
            return answer("E00001", null);
        }
        done.add(request.param("subTaskId", ""));
        return answer("CD0000", null);
    }

    /** The box's activity: the sub tasks done (none before the box has joined), and its task once they all are. */
    private synchronized JsonObject activityOverview(WebServices.Request request) {
        Set<String> done = mSubTasks.getOrDefault(request.param("tvgId", "") + "/" + request.param("activityId", ""), Collections.emptySet());
        JsonObject activity = mCatalog.find("activities", "activityId", request.param("activityId", ""));
        if (activity == null) {
            return answer("E00404", null);
        }
        JsonArray subTasks = new JsonArray();
        for (JsonElement id : activity.getAsJsonArray("subTasks")) {
            if (done.contains(id.getAsString())) {
                JsonObject subTask = new JsonObject();
                subTask.add("subTaskId", id);
                subTask.addProperty("status", 1);
                subTasks.add(subTask);
            }
        }
        // The task is on record once all its sub tasks are done; then it can be drawn.
        JsonArray tasks = new JsonArray();
        if (subTasks.size() == activity.getAsJsonArray("subTasks").size()) {
            JsonObject task = new JsonObject();
            task.addProperty("taskId", text(activity, "taskId"));
            task.addProperty("taskStatus", 1);
            tasks.add(task);
        }
        JsonObject data = new JsonObject();
        data.add("taskRecordList", tasks);
        data.add("subTaskRecordList", subTasks);
        return answer("CD0000", data);
    }
}
