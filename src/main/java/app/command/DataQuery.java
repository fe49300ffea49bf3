/*
 * Holds a data query (type 21) read from the detail JSON: a data string, a query_type number and
 * an optional duration array. Only the data string takes part in matching, compared through the
 * stringsEqual helper.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataQuery extends BaseCommand2 {
    public String data;
    public JSONArray duration;
    public int queryType;

    public DataQuery(String raw, int source) {
        init(21, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof DataQuery)) {
            return false;
        }
        return ChineseNumberUtils.stringsEqual(this.data, ((DataQuery) other).data);
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        this.data = json.optString("data", "");
        this.queryType = json.optInt("query_type", 0);
        // Stays null when the detail has no duration array.
        this.duration = json.optJSONArray("duration");
    }
}
