/*
 * Describes one patch as an id, version, signature and download url, and converts it to and from
 * JSON. toJSONObject writes the four fields plus a "params" array. parse reads only the four
 * fields back and ignores params.
 */
package com.iqiyi.hotfix.patchrequester;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PatchInfo {
    private final String id;
    private final String version;
    private final String signature;
    private final String url;

    public PatchInfo(String id, String version, String signature, String url) {
        this.id = id;
        this.version = version;
        this.signature = signature;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getSignature() {
        return signature;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A patch is usable only when all four fields are non-empty and version is digits only: "12"
     * passes, while "1.2" or "v12" fails. The isEmpty check on version runs first, so a null
     * version returns false before reaching isDigitsOnly.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(version)
                && !TextUtils.isEmpty(signature)
                && !TextUtils.isEmpty(url)
                && TextUtils.isDigitsOnly(version);
    }

    @Override
    public String toString() {
        return "\nid:" + id
                + "\nversion:" + version
                + "\nsignature:" + signature
                + "\nurl:" + url + "\n";
    }

    /**
     * Serialize {@link PatchInfo} to a json object.
     * @param params: values stored in the "params" array
     */
    public JSONObject toJSONObject(Object[] params) {
        JSONObject patch = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null field is missing from
            // the output, and parse then rejects that object.
            patch.put("id", id);
            patch.put("version", version);
            patch.put("signature", signature);
            patch.put("url", url);

            // A null params array gives an empty "params" array. Each element is put as is. A
            // JSONException is printed, and the partly filled object is still returned.
            JSONArray paramArray = new JSONArray();
            if (params != null) {
                for (Object param : params) {
                    paramArray.put(param);
                }

            }
            patch.put("params", paramArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return patch;
    }

    /**
     * Parse {@link PatchInfo} from given json object.
     */
    public static PatchInfo parse(JSONObject jsonObject) {
        // getString throws when a key is missing, so any absent field prints the error and returns
        // null; callers must check for null. Non-string values are turned into text, so a numeric
        // version 12 becomes "12". Values are not validated here, so call isValid separately.
        try {
            String id = jsonObject.getString("id");
            String version = jsonObject.getString("version");
            String signature = jsonObject.getString("signature");
            String url = jsonObject.getString("url");
            return new PatchInfo(id, version, signature, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
