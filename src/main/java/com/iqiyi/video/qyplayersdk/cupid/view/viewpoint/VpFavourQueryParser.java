/*
 * Converts a parsed favourite-query object into results. The "code" value is copied as a string.
 * Each boolean entry of the "data" object is stored under its key, which is the goods id that was
 * queried.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * 收藏查询
 */
public class VpFavourQueryParser {
    private static final String TAG = "VpFavourQueryParser";

    public static ViewPointFavourQueryResults parse(JSONObject object) {
        // A null object gives null. Any other object gives a non-null model, even when both keys
        // are absent.
        if (object == null) {
            return null;
        }

        ViewPointFavourQueryResults model = new ViewPointFavourQueryResults();
        // Entries are written into the model's own map, and the same map is set back once "data"
        // has been read.
        HashMap<String, Boolean> data = model.getQueryResults();

        if (object.has("code")) {
            model.setCode(object.optString("code"));
        }

        if (object.has("data")) {
            // If "data" is not an object, the map stays empty but is still set on the model.
            JSONObject jsonObject = object.optJSONObject("data");
            if (jsonObject != null) {
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        // 某一项不是布尔值不影响其余项的解析
                        boolean isFavour = jsonObject.getBoolean(key);
                        data.put(key, isFavour);
                    } catch (JSONException exception) {
                        DebugLog.log(TAG, "Parse data object error");
                    }
                }
            }

            model.setQueryResults(data);
        }

        // The whole response is logged after parsing.
        DebugLog.log(TAG, object.toString());

        return model;
    }

}
