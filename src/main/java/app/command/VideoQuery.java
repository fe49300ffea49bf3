/*
 * Parses a video search from a JSON text into keywords, numeric channels, a per-keyword type map
 * and scalar options such as sort, episode, resolution, time range, extra and useCtx. Matching
 * needs equal sort and episode, the same keyword and channel sets in any order, and equal key
 * types for each keyword of this query; resolution, time range, extra and useCtx are ignored.
 */
package app.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoQuery extends BaseCommand2 {
    public List<String> keywords = new ArrayList<>();
    public List<Integer> channels = new ArrayList<>();
    public Map<String, Integer> keyTypes = new HashMap<>();
    public int sort;
    public String timeFrom = "";
    public String timeTo = "";
    public int episode;
    public int resolution;
    public boolean useCtx = false;
    public String extra;
    public String remark = "";

    public VideoQuery(String content, int version) {
        init(2, content, version);
        // Reset sort and episode after init
        sort = 1;
        episode = 0;
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof VideoQuery)) {
            return false;
        }
        VideoQuery that = (VideoQuery) other;
        if (that.sort != sort) {
            return false;
        }
        if (that.episode != episode) {
            return false;
        }
        // Mutual containsAll compares contents as sets: [a, a, b] matches [b, a], while [a, b]
        // does not match [a].
        return that.keywords.containsAll(this.keywords)
                && this.keywords.containsAll(that.keywords)
                && that.channels.containsAll(this.channels)
                && this.channels.containsAll(that.channels)
                && hasSameKeyTypes(that);
    }

    /**
     * Walks only this query's keywords and treats a keyword absent from a map as type 0. For
     * example, this {a:2} against an other with no entry for a compares 2 with 0 and returns
     * false, while an explicit 0 and an absent entry agree.
     */
    private boolean hasSameKeyTypes(VideoQuery other) {
        for (String key : this.keywords) {
            int kt1 = 0;
            if (keyTypes.containsKey(key)) {
                try {
                    kt1 = keyTypes.get(key);
                } catch (Throwable e) {
                    kt1 = 0;
                }
            }

            int kt2 = 0;
            if (other.keyTypes.containsKey(key)) {
                try {
                    kt2 = other.keyTypes.get(key);
                } catch (Throwable e) {
                    kt2 = 0;
                }
            }

            if (kt1 != kt2) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        resolution = json.optInt("resolution", 0);
        sort = json.optInt("sort", 0);
        episode = json.optInt("episode", 0);
        timeFrom = json.optString("timeFrom", "");
        timeTo = json.optString("timeTo", "");
        extra = json.optString("extra", "");

        JSONArray keywordsArray = json.optJSONArray("keywords");
        if (keywordsArray != null) {
            for (int i = 0; i < keywordsArray.length(); i++) {
                keywords.add(keywordsArray.optString(i, ""));
            }
        }

        JSONArray channelsArray = json.optJSONArray("channels");
        if (channelsArray != null) {
            for (int i = 0; i < channelsArray.length(); i++) {
                // A non-numeric channel entry is stored as 0 rather than skipped.
                channels.add(channelsArray.optInt(i, 0));
            }
        }

        JSONObject typeObj = json.optJSONObject("keyTypes");
        if (typeObj != null) {
            Iterator<String> iterator = typeObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key != null && key.length() != 0) {
                    // The -1 default drops keys whose value is missing, non-numeric or negative,
                    // so such keywords later count as type 0 in hasSameKeyTypes.
                    int keyType = typeObj.optInt(key, -1);
                    if (keyType >= 0) {
                        keyTypes.put(key, keyType);
                    }
                }
            }
        }

        // A missing or non-boolean useCtx leaves it false.
        useCtx = json.optBoolean("useCtx", false);
    }
}
