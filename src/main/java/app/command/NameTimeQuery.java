/*
 * Reads a name or, failing that, a code, plus a time range, from a JSON text, and records in kind
 * which of the two was found. Two such queries match when kind agrees and the name strings compare
 * equal.
 */
package app.command;

import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

public class NameTimeQuery extends BaseCommand2 {
    public String name;
    public int kind;
    public String timeFrom;
    public String timeTo;

    public NameTimeQuery(String content, int version) {
        init(8, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof NameTimeQuery)) {
            return false;
        }
        NameTimeQuery that = (NameTimeQuery) other;
        // Checking kind first keeps a name and a code with the same text apart; the time range is
        // never compared.
        if (this.kind != that.kind) {
            return false;
        }
        return ChineseNumberUtils.stringsEqual(this.name, that.name);
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        name = json.optString("name", "");
        // kind 1: given by name, kind 2: given by code
        if (name != null && name.length() > 0) {
            kind = 1;
        } else {
            name = json.optString("code", "");
            // If both keys are empty, name ends as an empty string and kind keeps its prior value,
            // 0 on a new object.
            if (name != null && name.length() > 0) {
                kind = 2;
            }
        }
        timeFrom = json.optString("time_from", "");
        timeTo = json.optString("time_to", "");
    }
}
