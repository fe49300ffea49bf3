// Replacement for the base library's org.velreren.basecore.utils.JsonUtil (the library is not
// available): reads a member object of a JSON object (null when missing).
package org.velreren.basecore.utils;

import org.json.JSONObject;

public class JsonUtil {

    private JsonUtil() {
    }

    public static JSONObject readObj(JSONObject json, String name) {
        return json == null || name == null ? null : json.optJSONObject(name);
    }
}
