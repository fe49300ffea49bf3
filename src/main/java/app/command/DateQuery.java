/*
 * Holds a date query (type 18) with month and day kept as strings from the detail JSON. Two date
 * queries match when both month and day compare equal through the stringsEqual helper.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DateQuery extends BaseCommand2 {
    private String day;
    private String month;

    public DateQuery(String raw, int source) {
        init(18, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof DateQuery)) {
            return false;
        }
        DateQuery o = (DateQuery) other;
        if (ChineseNumberUtils.stringsEqual(this.month, o.month) && ChineseNumberUtils.stringsEqual(this.day, o.day)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        // Values are kept as text. Missing keys become empty strings rather than null, so matches
        // never receives a null field from parsed input.
        this.month = json.optString("month", "");
        this.day = json.optString("day", "");
    }
}
