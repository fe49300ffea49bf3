// Replacement for the statistics SDK's JSON conversions: report configurations from and to the
// cached text or the configuration server's answer, and a report as JSON.
// A configuration is {"key":..., "enable":..., "url":..., "black_activities":[...],
// "untracked":[...], "type":[...]}; the server's answer carries the list under "data".
package com.iqiyi.qystatistics.netinfo;

import android.content.Context;

import com.google.gson.Gson;
import com.iqiyi.qystatistics.model.ReportConfig;
import com.iqiyi.qystatistics.model.StatisticsValue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ReportJsonParser {
    private static final String CACHE_FILE = "report_config";

    /** The configurations in a JSON array; an empty list when the text is not one. */
    public static List<ReportConfig> parseConfigArray(String json) {
        try {
            return parseArray(new JSONArray(json));
        } catch (Exception e) {
            StatLogger.logError(e);
            return Collections.emptyList();
        }
    }

    /**
     * The configurations in the server's answer; a non-empty list is also kept as the cached text
     * that the next start reads.
     */
    public static List<ReportConfig> parseConfig(Context context, String response) {
        try {
            JSONArray array = new JSONObject(response).optJSONArray("data");
            if (array == null) {
                return Collections.emptyList();
            }
            List<ReportConfig> configs = parseArray(array);
            if (!configs.isEmpty()) {
                FileStorage.writeFile(context, CACHE_FILE, array.toString());
            }
            return configs;
        } catch (Exception e) {
            StatLogger.logError(e);
            return Collections.emptyList();
        }
    }

    public static String toJson(StatisticsValue value) {
        return new Gson().toJson(value);
    }

    private static List<ReportConfig> parseArray(JSONArray array) {
        List<ReportConfig> configs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null || item.optString("key").isEmpty() || item.optString("url").isEmpty()) {
                continue;
            }
            configs.add(new ReportConfig(item.optString("key"), item.optBoolean("enable", true),
                    item.optString("url"), toSet(item.optJSONArray("black_activities")),
                    toSet(item.optJSONArray("untracked")), toSet(item.optJSONArray("type"))));
        }
        return configs;
    }

    private static Set<String> toSet(JSONArray array) {
        Set<String> set = new LinkedHashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                set.add(array.optString(i));
            }
        }
        return set;
    }
}
