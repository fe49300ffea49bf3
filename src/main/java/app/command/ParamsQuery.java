/*
 * Collects the params object of a JSON text into a string-to-string map, replacing the map's
 * contents only when the content is non-empty.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsQuery extends BaseCommand2 {
    public HashMap<String, String> params = new HashMap<>();

    public ParamsQuery(String content, int version) {
        init(100, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other != null && other instanceof ParamsQuery && params.size() != ((ParamsQuery) other).params.size()) {
        }
        // Params queries never match one another.
        return false;
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        // A null or empty content returns before clear, so the map keeps whatever it already held,
        // which is empty on a new object.
        if (content == null || content.length() == 0) {
            return;
        }

        JSONObject json = new JSONObject(content);
        JSONObject paramsObj = json.optJSONObject("params");
        params.clear();
        // A missing or non-object params value leaves the map empty, since clear has already run.
        if (paramsObj == null) {
            return;
        }

        Iterator<String> iterator = paramsObj.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Empty keys are skipped, and values go through optString, so a number such as 5 is
            // stored as the text "5".
            if (key != null && key.length() > 0) {
                String value = paramsObj.optString(key, "");
                params.put(key, value);
            }
        }
    }
}
