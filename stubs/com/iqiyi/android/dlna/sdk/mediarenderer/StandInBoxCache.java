/*
 * Part of the stand-in for the cast box (see StandInBox): the box's video cache. The box keeps
 * the videos the phone asks it to cache (a push with download_cache 1) in its storage and answers
 * the cache commands from that state:
 *  - getcache: used_cache and total_cache (KB) and cache_video_list, each video with its id,
 *    title, weburl, source, thumbnailurl, collection_id, state ("1" caching, "2" paused,
 *    "3" cached), length and cache (KB) and error;
 *  - deletecache (ids separated by commas), pausecache, resumecache, playcache (the box plays
 *    the cached video).
 * Nothing is downloaded: a video is NOMINAL_SIZE_KB long and fills at FILL_KB_PER_MS while it
 * caches.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StandInBoxCache {
    static final int TOTAL_KB = 8 * 1024 * 1024;
    static final int NOMINAL_SIZE_KB = 600 * 1024;
    private static final int FILL_KB_PER_MS = 200;

    private static final String CACHING = "1";
    private static final String PAUSED = "2";
    private static final String CACHED = "3";

    /** Cached videos by id, in the order they were asked for. */
    private final Map<String, Entry> mVideos = new LinkedHashMap<>();

    private static final class Entry {
        final JSONObject media;
        long filledKb;
        long since;
        boolean paused;

        Entry(JSONObject media) {
            this.media = media;
            this.since = System.currentTimeMillis();
        }

        long filled() {
            long kb = filledKb + (paused ? 0 : (System.currentTimeMillis() - since) * FILL_KB_PER_MS);
            return Math.min(kb, NOMINAL_SIZE_KB);
        }

        void pause(boolean pause) {
            filledKb = filled();
            since = System.currentTimeMillis();
            paused = pause;
        }
    }

    /**
     * A push with download_cache 1 goes to the cache instead of the screen: true when taken.
     */
    synchronized boolean take(JSONObject value) {
        String id = value.optString("cache_video_id", "");
        if (value.optInt("download_cache", 0) != 1 || id.isEmpty()) {
            return false;
        }
        if (!mVideos.containsKey(id)) {
            mVideos.put(id, new Entry(value));
        }
        return true;
    }

    /**
     * Answers a cache command into extra; for playcache returns the video to play, else null.
     */
    synchronized JSONObject answer(String type, JSONObject value, JSONObject extra) throws JSONException {
        List<String> ids = Arrays.asList(value.optString("cache_video_id", "").split(","));
        switch (type) {
            case "getcache":
                JSONArray list = new JSONArray();
                long used = 0;
                for (Map.Entry<String, Entry> video : mVideos.entrySet()) {
                    list.put(describe(video.getKey(), video.getValue()));
                    used += video.getValue().filled();
                }
                extra.put("used_cache", used);
                extra.put("total_cache", TOTAL_KB);
                extra.put("cache_video_list", list);
                break;
            case "deletecache":
                mVideos.keySet().removeAll(ids);
                break;
            case "pausecache":
            case "resumecache":
                for (String id : ids) {
                    Entry entry = mVideos.get(id);
                    if (entry != null) {
                        entry.pause("pausecache".equals(type));
                    }
                }
                break;
            case "playcache":
                Entry entry = mVideos.get(ids.get(0));
                return entry == null ? null : entry.media;
            default:
                break;
        }
        return null;
    }

    private static JSONObject describe(String id, Entry entry) throws JSONException {
        long filled = entry.filled();
        JSONObject media = entry.media;
        return new JSONObject().put("id", id)
                .put("title", media.optString("title", ""))
                .put("weburl", media.optString("weburl", ""))
                .put("source", media.optString("source", ""))
                .put("thumbnailurl", media.optString("thumbnailurl", ""))
                .put("collection_id", media.optString("aid", ""))
                .put("state", filled >= NOMINAL_SIZE_KB ? CACHED : entry.paused ? PAUSED : CACHING)
                .put("length", NOMINAL_SIZE_KB)
                .put("cache", filled)
                .put("error", "");
    }
}
