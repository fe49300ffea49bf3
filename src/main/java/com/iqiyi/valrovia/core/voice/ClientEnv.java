/*
 * Collects the app's current playback and screen state from an EnvProvider, merges it into one
 * JSON object for callers, and sends several POST requests to gateway endpoints under the
 * configured base URL through one Volley queue. Every state reader first calls refreshEnv, which
 * overwrites the snapshot fields from the provider, so the fields only reflect the last refresh.
 * The suggestion and ASR-mode caches are keyed by video id and are read by getSuggestions,
 * getRecommendations and getCachedAsrModes; each request listener object is given this instance.
 * Hint and speaker requests are throttled to one per minute, fetchHint sends at most once per tv
 * id, and fetchTvIds blocks its caller for up to five seconds.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.ValueCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.iqiyi.valrovia.core.BuildConfig;
import com.iqiyi.valrovia.core.ValroViaSpeakerInfo;
import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.log.AppInfo;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.playback.PlayerManager;
import com.iqiyi.valrovia.core.player.TVPlayingInfo;
import com.velreren.cloud.common.utils.StringFuzzyMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端环境变量.
 * 负责获取当前点播视频播放状态、APP内配置项目，并合并为单个json对象返回给主调方
 */
public class ClientEnv {
    /**
     * Snapshot fields, overwritten by every refreshEnv call; with no provider they are reset to
     * empty strings, null or -1.
     */
    private String playingVideo = "";
    private String playingAlbum = "";
    private TVPlayingInfo playingTvInfo = null;
    /**
     * Taken from the first slot of the array that getPlayingVideo writes into, and sent as
     * "progress" only while a video is playing.
     */
    private long progressMilli;
    private String searchingKeyword = "";
    /**
     * Refreshed only by refreshEnv(true); refreshes without a screenshot leave the previous bytes
     * and time in place, so getScreenshot may return an older capture.
     */
    private byte[] screenshot;
    private long screenshotTime;
    /**
     * Values are the shown item texts that getRecommendations picks from; keys and values are also
     * copied into the "items" object of buildEnvJson.
     */
    private HashMap<String, String> showingList = null;
    private HashMap<String, String> envRegisters = null;
    private HashMap<String, String> customConfigs = null;
    private List<String> showingGuides = null;
    private RequestQueue requestQueue;

    /**
     * Used only when getRecommendations has found no other term.
     */
    List<String> fallbackWords = new ArrayList<>();
    /**
     * Maps a spoken text or text prefix to words to recommend; an exact key wins, otherwise the
     * first key that prefixes the text in HashMap iteration order, which is unspecified when
     * prefixes overlap.
     */
    Map<String, List<String>> prefixWords = new HashMap<>();
    /**
     * Tv ids fetchHint has already handled; read and written only inside synchronized(this), so
     * fetchHint sends at most one request per id.
     */
    Set<String> requestedTvIds = new HashSet<>();

    /**
     * Hint words for one video: synonyms feed both getSuggestions and getRecommendations, while
     * relatedWords feed only getRecommendations, and only when no list is shown.
     */
    static class SuggestionWords {
        String[] synonyms;
        String[] relatedWords;
    }

    /**
     * Keyed by video id: read with playingVideo, and checked with the tv id in fetchHint.
     */
    Map<String, SuggestionWords> suggestionCache = new PageInfoCache(this, 100, 0.75f, true);
    /**
     * ASR modes per video id, read by getCachedAsrModes with the playing video id.
     */
    Map<String, List<Integer>> asrModeCache = new FeatureCache(this, 100, 0.75f, true);

    EnvProvider listener;

    private final String source;
    final InternalConfig appInfo;
    private final PlayerManager displayInfo;


    /**
     * The provider may be null; refreshEnv then clears all state instead of failing. The
     * constructor also sends a hint request right away.
     */
    public ClientEnv(Context context, String source,
                     InternalConfig appInfo,
                     PlayerManager displayInfo,
                     EnvProvider listener) {
        this.listener = listener;
        this.source = source;
        this.appInfo = appInfo;
        this.displayInfo = displayInfo;
        // Must be created before requestHint, which adds its request to this queue.
        requestQueue = Volley.newRequestQueue(context);
        requestHint(context);
    }

    /**
     * Pulls every value from the provider in turn; requestShot also reads the last screenshot and
     * its capture time, otherwise those two fields keep their earlier values.
     */
    private void refreshEnv(boolean requestShot) {
        if (listener == null) {
            this.playingVideo = "";
            this.playingAlbum = "";
            this.playingTvInfo = null;
            this.searchingKeyword = "";
            this.showingList = null;
            this.envRegisters = null;
            this.customConfigs = null;
            this.showingGuides = null;
            screenshotTime = -1;
            progressMilli = -1;
            screenshot = null;
            return;
        }

        // One-slot array used as an out parameter: the provider stores the progress in
        // execTime[0], and if it writes nothing the progress stays 0.
        long[] execTime = new long[1];
        this.playingVideo = listener.getPlayingVideo(execTime);
        this.playingAlbum = listener.getPlayingAlbum();
        this.progressMilli = execTime[0];
        this.playingTvInfo = listener.getPlayingTVInfo();
        this.searchingKeyword = listener.getSearchingKeyword();
        this.showingList = listener.getShowingList();
        this.envRegisters = listener.getEnvRegisters();
        this.customConfigs = listener.getCustomConfigs();
        this.showingGuides = listener.getShowingGuides();
        if (requestShot) {
            long[] shotTime = new long[1];
            screenshot = listener.getLastScreenshot(shotTime);
            screenshotTime = shotTime[0];
        }
    }

    /**
     * Throttle state for requestHint, shared by the constructor call and every getRecommendations
     * call.
     */
    private String lastHintSource = "";
    private long lastHintTime = 0;

    /**
     * Sends at most one hint request per minute for the same source. For an instance created at t
     * = 0 s, a getRecommendations call at t = 30 s sends nothing, and one at t = 61 s sends again.
     */
    private void requestHint(Context context) {
        long now = System.currentTimeMillis();
        if (lastHintSource.equals(source) && now - lastHintTime < 60 * 1000) {
            return;
        }
        lastHintSource = source;
        // The time is stored before the request is queued, so a failed request still blocks
        // retries for the next minute.
        lastHintTime = now;

        JSONObject payload = new JSONObject();
        try {
            payload.put("source", source);

            JSONObject user = new JSONObject();
            user.put("device_id", appInfo.getLocation(context));
            payload.put("user", user);

            JSONObject environment = new JSONObject();
            environment.put("screen", displayInfo.isScreenOn() ? 1 : 0);
            environment.put("version", appInfo.getUserId());
            environment.put("appVersion", AppInfo.getInstance(context).getAppVersion());
            environment.put("rom", appInfo.getWakeWord());

            payload.put("environment", environment);

        } catch (JSONException e) {
            // On a JSON error the request is still sent with whatever fields were set before it.
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }

        // No tv id is sent here, unlike fetchHint; the reply goes to HintListener and errors go to
        // ErrorLogListener2, and both hold this instance.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, appInfo.getBaseUrl() + "/apis/public/gateway/getHint/v1", payload, new HintListener(this), new ErrorLogListener2(this));

        requestQueue.add(request);
    }

    /**
     * Returns the last screenshot as one-line Base64 (NO_WRAP adds no line breaks), or an empty
     * string when none was read. Every 3 bytes become 4 chars, so 30,000 bytes give 40,000 chars.
     */
    private String encodeScreenshot() {
        LogUtils2.logDebug("ClientEnv", "encode screenshotBytes");
        String strScreenShot = "";
        if (screenshot != null) {
            LogUtils2.logDebug("ClientEnv", "has Screenshot");
            long now = System.currentTimeMillis();
            strScreenShot = Base64.encodeToString(screenshot, Base64.NO_WRAP);
            long cost = System.currentTimeMillis() - now;
            LogUtils2.logDebug("ClientEnv", "compress and encode screenshotBytes cost " + cost + " ms");
            LogUtils2.logDebug("ClientEnv", "screenshotBytes remains " + strScreenShot.length() + " chars after base64");
        }

        return strScreenShot;
    }

    /**
     * Returns null when nothing is playing or the playing video has no cached modes; it never
     * requests them.
     */
    public List<Integer> getCachedAsrModes() {
        refreshEnv(false);
        List<Integer> asrModes = null;
        if (!TextUtils.isEmpty(playingVideo)) {
            asrModes = asrModeCache.get(playingVideo);
        }
        return asrModes;
    }

    /**
     * Returns only the cached synonyms for the playing video, deduplicated by the set. The list is
     * empty when nothing is playing or nothing is cached, and its order follows the HashSet.
     */
    public List<String> getSuggestions(Context context) {
        refreshEnv(false);

        Set<String> terms = new HashSet<>();
        if (!TextUtils.isEmpty(playingVideo)) {
            SuggestionWords suggestionWords = suggestionCache.get(playingVideo);
            if (suggestionWords != null) {
                if (suggestionWords.synonyms != null) {
                    terms.addAll(Arrays.asList(suggestionWords.synonyms));
                }
            }
        }

        List<String> result = new ArrayList<>(terms);

        return result;
    }

    /**
     * Builds a shuffled list from four sources: prefix words for the text; an ordinal phrase and a
     * shortened title from the shown list, or cached hint words when no list is shown; one random
     * register value; and the fallback words if all of these gave nothing.
     */
    public List<String> getRecommendations(String text, Context context) {
        requestHint(context);
        refreshEnv(false);

        Set<String> terms = new HashSet<>();
        List<String> inputWords = null;

        // containsKey runs first, so an exact key wins over any shorter prefix key; a null or
        // empty text can only match exactly.
        if (prefixWords.containsKey(text)) {
            inputWords = prefixWords.get(text);
        } else if (!TextUtils.isEmpty(text)) {
            for (String prefix : prefixWords.keySet()) {
                if (!TextUtils.isEmpty(prefix) && text.startsWith(prefix)) {
                    inputWords = prefixWords.get(prefix);
                    break;
                }
            }
        }
        if (inputWords != null) {
            terms.addAll(inputWords);
        }
        if (showingList != null && !showingList.isEmpty()) {
            //播放列表推荐
            int indexValue = (int) (Math.random() * Math.min(showingList.size(), 5)) + 1;
            terms.add("第" + indexValue + "个");

            String[] listItems = new String[showingList.size()];
            showingList.values().toArray(listItems);
            String searchKey = StringFuzzyMatcher.preprocessString(searchingKeyword);

            // Up to three random items are tried, and the loop stops at the first candidate that
            // passes the uniqueness check; after three failures no title term is added, but the
            // ordinal phrase stays.
            int retry = 0;
            while (retry < 3) {
                retry++;
                int randIndex = (int) (Math.random() * showingList.size());
                String rawStr = listItems[randIndex];
                // The keyword is cut out only when the item is more than two chars longer than it;
                // with a 4-char keyword the item needs at least 7 chars.
                if (!TextUtils.isEmpty(searchKey) && rawStr.length() > searchKey.length() + 2) {
                    StringFuzzyMatcher.MatchResult matchResult = StringFuzzyMatcher.match(rawStr, searchKey, true);
                    if (matchResult.isSubstring && (matchResult.subPosition >= 0) && (matchResult.subPosition < rawStr.length())) {
                        // Splits the item around the matched keyword, drops one 之 or 的 next to it,
                        // and keeps the longer side, or the back side on a tie. For "AB的CDXY" with
                        // keyword "CD" at position 3, front becomes "AB" and back is "XY", so "XY"
                        // is kept.
                        String front = rawStr.substring(0, matchResult.subPosition);
                        if (front.length() > 1 && (front.endsWith("之") || front.endsWith("的"))) {
                            front = front.substring(0, front.length() - 1);
                        }
                        String back = rawStr.substring(matchResult.subPosition + searchKey.length());
                        if (back.length() > 1 && (back.startsWith("之") || back.startsWith("的"))) {
                            back = back.substring(1);
                        }
                        rawStr = front.length() > back.length() ? front : back;
                    }
                }

                if (rawStr != null) {
                    // Runs of spaces and the listed punctuation become one space. If a space
                    // remains inside, or fewer than two chars are left, the whole original item is
                    // used instead; for example, "Title: Part" becomes "Title Part" and falls back
                    // to the full item.
                    rawStr = rawStr.replaceAll("[ ,.，。\\[\\]\\-+：:{}【】()（）]+", " ").trim();
                    if (rawStr.contains(" ") || rawStr.length() < 2) {
                        rawStr = listItems[randIndex];
                    }
                    rawStr = StringFuzzyMatcher.preprocessString(rawStr);
                    boolean valid = true;
                    // Rejects the candidate if any other shown item contains it, fuzzily contains
                    // it while being longer, or matches it completely, so a term shared with
                    // another shown item is not used.
                    for (int i = 0; i < listItems.length; i++) {
                        if (i != randIndex) {
                            String preparedItem = StringFuzzyMatcher.preprocessString(listItems[i]);
                            StringFuzzyMatcher.MatchResult match = StringFuzzyMatcher.match(rawStr, preparedItem, true);
                            if (listItems[i].contains(rawStr) || (match.isSubstring && rawStr.length() < preparedItem.length()) || match.isCompleteMatch()) {
                                valid = false;
                                break;
                            }
                        }
                    }
                    if (valid) {
                        terms.add(rawStr.trim());
                        break;
                    }
                }
            }

        } else if (!TextUtils.isEmpty(playingVideo)) {
            // Reached only when no list is shown: adds both the related words and the synonyms
            // cached for the playing video.
            SuggestionWords suggestionWords = suggestionCache.get(playingVideo);
            if (suggestionWords != null) {
                if (suggestionWords.relatedWords != null) {
                    terms.addAll(Arrays.asList(suggestionWords.relatedWords));
                }
                if (suggestionWords.synonyms != null) {
                    terms.addAll(Arrays.asList(suggestionWords.synonyms));
                }
            }
        }
        // One random register value, with index 0..size-1, is added only when auto commit is on.
        if (ClientEnv.this.appInfo.isAutoCommit() && envRegisters != null && !envRegisters.isEmpty()) {
            //环境变量推荐
            String[] regValues = new String[envRegisters.size()];
            envRegisters.values().toArray(regValues);
            int randIndex = (int) (Math.random() * envRegisters.size());
            String term = regValues[randIndex];
            terms.add(term);
        }

        // Fallback words are added only when every earlier source gave nothing.
        if (terms.isEmpty()) {
            if (fallbackWords != null && fallbackWords.size() > 0)
                terms.addAll(fallbackWords);
        }

        List<String> nonRepeatedTerms = new ArrayList<>();
        String[] allTerms = new String[terms.size()];
        terms.toArray(allTerms);
        for (String term : allTerms) {
            if (!nonRepeatedTerms.contains(term)) {
                nonRepeatedTerms.add(term);
            }
        }

        // Shuffled so the order differs between calls; the returned list is built anew each time.
        Collections.shuffle(nonRepeatedTerms);

        return nonRepeatedTerms;
    }

    /**
     * Blocks the caller for up to 5 s while VideoInfoFetcher runs on its own thread with result.
     * Returns the list once the fetch has finished, possibly empty, or an empty one if it is still
     * running then. Null means an argument was empty or the wait was interrupted.
     */
    public List<String> fetchTvIds(final String albumId, final String siteId, final String docId) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(siteId) || TextUtils.isEmpty(docId)) {
            return null;
        }
        LogUtils2.logDebug("ClientEnv", "getTvIdList");
        // The album id goes under environment.client, while docId and siteId sit at the top level.
        JSONObject payload = new JSONObject();
        try {
            payload.put("source", source);

            JSONObject environment = new JSONObject();
            environment.put("version", appInfo.getUserId());

            JSONObject client = new JSONObject();
            client.put("album", albumId);

            environment.put("client", client);

            payload.put("environment", environment);

            payload.put("docId", docId);
            payload.put("siteId", siteId);

        } catch (JSONException e) {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }
        List<String> result = new ArrayList<>();
        // The list is filled by the fetch thread and read here only after join.
        Thread httpThread = new Thread(new VideoInfoFetcher(this, payload, result));
        httpThread.start();

        try {
            // join() returns at once if the fetch thread has already finished.
            httpThread.join(5000); // 等5秒
        } catch (Exception e) {
            LogUtils2.logError("ClientEnv", "get tvids fail.");
            return null;
        }
        // A still-running fetch may still be writing the result list, so a new empty list is
        // returned instead of it.
        if (httpThread.isAlive()) {
            return new ArrayList<>();
        }

        LogUtils2.logDebug("ClientEnv", "get tvids:" + result.toString());
        return result;
    }

    /**
     * Any non-null types set refreshes the screenshot even without 1 in it, but only type 1 adds
     * "screenshot" and "timestamp"; {2}, for example, reads a screenshot that is not sent. Video,
     * album and progress appear only while a video is playing, while registers, items, customs and
     * guides are always present, possibly empty, with null entries skipped. On a JSON error the
     * fields built so far are returned.
     */
    public JSONObject buildEnvJson(Set<Integer> types) {
        refreshEnv(types != null);

        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(playingVideo)) {
                json.put("video", playingVideo);
                json.put("album", playingAlbum);
                json.put("progress", progressMilli);
            }

            if (playingTvInfo != null) {
                json.put("tv", playingTvInfo.toJson());
            }

            if (!TextUtils.isEmpty(searchingKeyword)) {
                json.put("search", searchingKeyword);
            }

            if (types != null) {
                for (Integer type : types) {
                    // 1 表示需要截屏
                    if (1 == type) {
                        json.put("screenshot", encodeScreenshot());
                        // With no provider this is -1 and the screenshot is an empty string.
                        json.put("timestamp", screenshotTime);
                    }
                }
            }

            // 未在播放时也送registers
            JSONObject registers = new JSONObject();
            if (envRegisters != null) {
                for (String key : envRegisters.keySet()) {
                    String value = envRegisters.get(key);
                    if (value != null) {
                        registers.put(key, value);
                    }
                }
            }
            json.put("registers", registers);

            // 未在播放时也送showingList
            JSONObject showingDetails = new JSONObject();
            if (showingList != null) {
                for (String key : showingList.keySet()) {
                    String value = showingList.get(key);
                    if (value != null) {
                        showingDetails.put(key, value);
                    }
                }
            }
            json.put("items", showingDetails);

            // 未在播放时也送customs
            JSONObject customs = new JSONObject();
            if (customConfigs != null) {
                for (String key : customConfigs.keySet()) {
                    String value = customConfigs.get(key);
                    if (value != null) {
                        customs.put(key, value);
                    }
                }
            }
            json.put("customs", customs);

            // 未在播放时也送guides
            JSONArray guides = new JSONArray();
            if (showingGuides != null) {
                for (String guide : showingGuides) {
                    if (guide != null) {
                        guides.put(guide);
                    }
                }
            }
            json.put("guides", guides);
        } catch (JSONException e) {
            LogUtils2.logThrowable("ClientEnv", "compose client env to json failed", e);
        }

        return json;
    }

    public interface EnvProvider {
        /**
         * Must write the progress into execTime[0]; ClientEnv stores it as progressMilli.
         */
        String getPlayingVideo(long[] execTime);

        String getPlayingAlbum();

        TVPlayingInfo getPlayingTVInfo();

        String getSearchingKeyword();

        HashMap<String, String> getShowingList();

        HashMap<String, String> getEnvRegisters();

        HashMap<String, String> getCustomConfigs();

        List<String> getShowingGuides();

        /**
         * Must write the capture time into screenShotTime[0]; buildEnvJson sends the bytes as
         * Base64 next to that time.
         */
        byte[] getLastScreenshot(long[] screenShotTime);

        void saveOnlyWatchHimList(String tvId, String personId, String name, long[] startTimes, long[] endTimes);
    }

    /**
     * Asynchronous: the same callback is passed to both the success listener and the error
     * listener, and the SDK API version is sent along with the app version.
     */
    public void fetchAsrMode(Context context, final ValueCallback<JSONObject> result) {
        LogUtils2.logDebug("ClientEnv", "fetch asr mode from server");

        JSONObject payload = new JSONObject();
        try {
            payload.put("source", source);

            JSONObject environment = new JSONObject();
            environment.put("version", appInfo.getUserId());
            environment.put("appVersion", AppInfo.getInstance(context).getAppVersion());

            environment.put("apiVersion", BuildConfig.SDK_API_VERSION);

            payload.put("environment", environment);

            JSONObject user = new JSONObject();
            user.put("device_id", appInfo.getLocation(context));
            payload.put("user", user);
        } catch (JSONException e) {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, appInfo.getBaseUrl() + "/apis/public/gateway/getASRMode", payload, new AsrModeListener(this, result), new AsrModeErrorListener(this, result));

        requestQueue.add(request);
    }

    /**
     * Returns the bytes from the last refreshEnv(true) without refreshing; null when none was read
     * or no provider was set.
     */
    byte[] getScreenshot() {
        return screenshot;
    }

    /**
     * Puts the client state, with a freshly read screenshot, into json under "client".
     */
    void fillEnvInfo(JSONObject json) throws JSONException {
        json.put("client", buildEnvJson(Collections.singleton(1)));
    }

    /**
     * Sends the key with the device and screen fields; the callback is handed to both
     * ConfigStringListener and ClientErrorListener.
     */
    public void fetchConfig(Context context, String key, final ValueCallback<String> result) {
        LogUtils2.logDebug("ClientEnv", "get config for : " + key);

        JSONObject payload = new JSONObject();
        try {
            payload.put("source", source);

            JSONObject user = new JSONObject();
            user.put("device_id", appInfo.getLocation(context));
            payload.put("user", user);

            payload.put("key", key);

            JSONObject environment = new JSONObject();
            environment.put("screen", displayInfo.isScreenOn() ? 1 : 0);
            environment.put("version", appInfo.getUserId());
            environment.put("appVersion", AppInfo.getInstance(context).getAppVersion());
            environment.put("rom", appInfo.getWakeWord());

            payload.put("environment", environment);

        } catch (JSONException e) {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, appInfo.getBaseUrl() + "/apis/public/gateway/getConfig", payload, new ConfigStringListener(this, result), new ClientErrorListener(this, result));

        requestQueue.add(request);
    }

    public void fetchOnlyWatchHimList(String playListId, String currentTvId, int currentIndex) {
        // The episode index starts at 1: a value below 1, or an empty list id or tv id, returns
        // silently without sending a request.
        if (TextUtils.isEmpty(playListId) || TextUtils.isEmpty(currentTvId) || currentIndex < 1) {
            return;
        }
        LogUtils2.logDebug("ClientEnv", "getOnlyWatchHimList");

        JSONObject payload = new JSONObject();
        try {
            payload.put("source", source);

            JSONObject environment = new JSONObject();
            environment.put("version", appInfo.getUserId());

            JSONObject client = new JSONObject();
            // The playlist id is sent as "album" and the current tv id as "video";
            // OnlyWatchHimListener is also given the tv id.
            client.put("video", currentTvId);
            client.put("album", playListId);

            environment.put("client", client);

            payload.put("environment", environment);

            payload.put("episode_index", currentIndex);
        } catch (JSONException e) {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, appInfo.getBaseUrl() + "/apis/public/gateway/getOnlyWatchHimList", payload, new OnlyWatchHimListener(this, currentTvId), new ErrorLogListener(this));

        requestQueue.add(request);
    }

    /**
     * Time of the last speaker request, guarding fetchAvailableSpeakers.
     */
    private long lastSpeakerTime = 0;

    public void fetchAvailableSpeakers(Context context, final ValueCallback<List<ValroViaSpeakerInfo>> result) {
        LogUtils2.logDebug("ClientEnv", "get available speakers");

        long now = System.currentTimeMillis();
        // Within 60 s of the last request, the callback gets null at once. The time is stored
        // before the request is sent, so a failed request also blocks the next minute.
        if (now - lastSpeakerTime < 60 * 1000) {
            result.onReceiveValue(null);
            return;
        }
        lastSpeakerTime = now;

        JSONObject payload = new JSONObject();
        try {
            payload.put("source", source);

            JSONObject user = new JSONObject();
            user.put("device_id", appInfo.getLocation(context));

            payload.put("user", user);

            // Speakers come from the same getConfig endpoint as fetchConfig, using this fixed key.
            payload.put("key", "tts.voice");

            JSONObject environment = new JSONObject();
            environment.put("screen", displayInfo.isScreenOn() ? 1 : 0);
            environment.put("version", appInfo.getUserId());
            environment.put("appVersion", AppInfo.getInstance(context).getAppVersion());
            environment.put("rom", appInfo.getWakeWord());

            payload.put("environment", environment);
        } catch (JSONException e) {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, appInfo.getBaseUrl() + "/apis/public/gateway/getConfig", payload, new SpeakerConfigListener(this, result), new CallbackErrorListener(this, result));
        requestQueue.add(request);
    }

    /**
     * The check-and-add runs under the lock, so concurrent callers with the same id send one
     * request. The id is marked even when the cache already holds it, so later calls return early.
     */
    public void fetchHint(final String tvId, Context context) {
        if (TextUtils.isEmpty(tvId)) {
            return;
        }

        synchronized (this) {
            if (requestedTvIds.contains(tvId)) {
                return;
            }
            requestedTvIds.add(tvId);
        }

        // Already cached ids need no request.
        if (suggestionCache.containsKey(tvId)) {
            return;
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("source", source);
            payload.put("tvid", tvId);

            JSONObject user = new JSONObject();
            user.put("device_id", appInfo.getLocation(context));
            payload.put("user", user);

            JSONObject environment = new JSONObject();
            environment.put("screen", displayInfo.isScreenOn() ? 1 : 0);
            environment.put("version", appInfo.getUserId());
            environment.put("appVersion", AppInfo.getInstance(context).getAppVersion());
            environment.put("rom", appInfo.getWakeWord());

            payload.put("environment", environment);
        } catch (JSONException e) {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, appInfo.getBaseUrl() + "/apis/public/gateway/getHint/v1", payload, new VideoHintListener(this, tvId), new HintErrorListener(this, tvId));

        requestQueue.add(request);
    }
}
