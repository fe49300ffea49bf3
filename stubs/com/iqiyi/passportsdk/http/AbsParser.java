package com.iqiyi.passportsdk.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: turns a passport JSON reply into a result object, with null-safe readers
 * for the reply's fields.
 */
public abstract class AbsParser<T> {

    public abstract T parse(JSONObject json);

    protected String readString(JSONObject obj, String key) {
        return readString(obj, key, "");
    }

    protected String readString(JSONObject obj, String key, String def) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return def;
        }
        return obj.optString(key, def);
    }

    protected int readInt(JSONObject obj, String key) {
        return readInt(obj, key, 0);
    }

    protected int readInt(JSONObject obj, String key, int def) {
        return obj == null ? def : obj.optInt(key, def);
    }

    protected long readLong(JSONObject obj, String key) {
        return obj == null ? 0L : obj.optLong(key, 0L);
    }

    protected boolean readBoolean(JSONObject obj, String key, boolean def) {
        return obj == null ? def : obj.optBoolean(key, def);
    }

    protected JSONObject readObj(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONObject(key);
    }

    protected JSONArray readArr(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONArray(key);
    }
}
