// Stand-in for the React Native page SDK (no JavaScript runtime here): turns a map passed from JavaScript into JSON,
// nested maps and lists included.
package com.velreren.qyreact.utils;

import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactJsonUtil {
    public static JSONObject convertMapToJson(ReadableMap readableMap) throws JSONException {
        JSONObject object = new JSONObject();
        if (readableMap == null) {
            return object;
        }
        for (Map.Entry<String, Object> entry : readableMap.toHashMap().entrySet()) {
            object.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
        }
        return object;
    }
}
