/*
 * Holds an activity intent command (type 5) read from the detail JSON: an activity, a domain, an
 * intent name and a string map of slots. Two intents match when activity and intent are equal and
 * their slot maps agree key by key. The domain takes no part in matching.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIntent extends BaseCommand2 {
    public String actDomain;
    public String activity;
    public String intent;
    /**
     * Filled by parseJson from the detail's slots object; each value is read as a string, with
     * empty as the default.
     */
    public HashMap<String, String> slots = new HashMap<>();

    public ActivityIntent(String raw, int source) {
        init(5, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ActivityIntent)) {
            return false;
        }
        ActivityIntent o = (ActivityIntent) other;
        // activity and intent are never null once parseJson has run, because optString defaults to
        // empty. The size check lets the loop below walk only this object's keys.
        if (!o.activity.equals(this.activity) || !o.intent.equals(this.intent) || this.slots.size() != o.slots.size()) {
            return false;
        }
        for (String key : this.slots.keySet()) {
            String ret1 = this.slots.get(key);
            String ret2 = o.slots.get(key);
            // A null on either side is read as empty, so a key missing from the other map still
            // passes if this side's value is empty. For example, {a:""} and {b:""} compare equal.
            if (ret1 == null) {
                ret1 = "";
            }
            if (ret2 == null) {
                ret2 = "";
            }
            if (!ret1.equals(ret2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        this.activity = json.optString("activity", "");
        this.actDomain = json.optString("actDomain", "");
        this.intent = json.optString("intent", "");
        JSONObject slosjson = json.optJSONObject("slots");
        if (slosjson != null) {
            Iterator<String> keys = slosjson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                this.slots.put(key, slosjson.optString(key, ""));
            }
        }
    }
}
