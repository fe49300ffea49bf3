/*
 * Holds a channel query (type 13): channel, from and to strings plus a list of query strings, all
 * taken from the detail JSON. Matching compares channel, from and to through the stringsEqual
 * helper; the query list is not compared.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelQuery extends BaseCommand2 {
    public String channel;
    public String from;
    public List<String> query = new ArrayList<>();
    public String to;

    public ChannelQuery(String raw, int source) {
        init(13, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ChannelQuery)) {
            return false;
        }
        ChannelQuery o = (ChannelQuery) other;
        if (ChineseNumberUtils.stringsEqual(this.channel, o.channel) && ChineseNumberUtils.stringsEqual(this.from, o.from) && ChineseNumberUtils.stringsEqual(this.to, o.to)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        // Absent keys default to empty strings, so these three fields are never null after
        // parsing.
        this.channel = json.optString("channel", "");
        this.from = json.optString("from", "");
        this.to = json.optString("to", "");
        JSONArray jarr = json.optJSONArray("query");
        if (jarr != null) {
            for (int i = 0; i < jarr.length(); i++) {
                String q = jarr.optString(i, "");
                // Empty entries are skipped, so the list holds only non-empty strings, in input
                // order.
                if (q != null && q.length() > 0) {
                    this.query.add(q);
                }
            }
        }
    }
}
