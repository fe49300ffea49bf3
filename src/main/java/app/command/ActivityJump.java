/*
 * Holds an activity jump command (type 4): a target activity, a domain, an intent, mock and
 * finished flags, and a string parameter map, all read from the detail JSON. Two jumps match when
 * activity and intent are equal; the flags, domain and params are ignored.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJump extends BaseCommand2 {
    public String actDomain;
    public String activity;
    public boolean finished;
    public String intent;
    public boolean mock = false;
    public HashMap<String, String> params = new HashMap<>();

    public ActivityJump(String raw, int source) {
        init(4, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ActivityJump)) {
            return false;
        }
        ActivityJump o = (ActivityJump) other;
        if (o.activity.equals(this.activity) && o.intent.equals(this.intent)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        this.activity = json.optString("activity", "");
        this.actDomain = json.optString("actDomain", "");
        this.intent = json.optString("intent", "");
        this.mock = json.optBoolean("mock", false);
        this.finished = json.optBoolean("finished", false);
        JSONObject pjson = json.optJSONObject("params");
        // Cleared first, so a second parseJson call replaces the earlier entries instead of
        // merging with them.
        this.params.clear();
        if (pjson != null) {
            Iterator<String> keys = pjson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Empty keys are dropped. Each kept value is read as a string, empty by default.
                if (key != null && key.length() > 0) {
                    this.params.put(key, pjson.optString(key, ""));
                }
            }
        }
    }
}
