/*
 * Reads channel, code, from, to and extra strings plus query and keyword lists from a JSON text.
 * Another transfer query matches on channel alone through ChineseNumberUtils.stringsEqual, so
 * differing codes, endpoints or lists do not prevent a match.
 */
package app.command;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

public class TransferQuery extends BaseCommand2 {
    public String channel;
    public String code;
    public String from;
    public String to;
    public String extra;

    public List<String> query = new ArrayList<>();
    public List<String> keywords = new ArrayList<>();

    public TransferQuery(String content, int version) {
        init(12, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof TransferQuery)) {
            return false;
        }
        TransferQuery that = (TransferQuery) other;
        return ChineseNumberUtils.stringsEqual(that.channel, this.channel);
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        // Missing string keys become empty strings, so two queries that both lack a channel
        // compare "" with "".
        channel = json.optString("channel", "");
        code = json.optString("code", "");
        from = json.optString("from", "");
        to = json.optString("to", "");
        extra = json.optString("extra", "");

        JSONArray jsonQuery = json.optJSONArray("query");
        if (jsonQuery != null) {
            for (int i = 0; i < jsonQuery.length(); i++) {
                String item = jsonQuery.optString(i, "");
                // Empty entries, including missing or null ones that optString turns into "", are
                // dropped, so ["a", "", "b"] yields [a, b].
                if (item != null && item.length() > 0) {
                    query.add(item);
                }
            }
        }

        JSONArray jsonKeywords = json.optJSONArray("keywords");
        if (jsonKeywords != null) {
            // Keywords are filtered the same way and, like query, are appended to any entries
            // already in the list.
            for (int i = 0; i < jsonKeywords.length(); i++) {
                String item = jsonKeywords.optString(i, "");
                if (item != null && item.length() > 0) {
                    keywords.add(item);
                }
            }
        }
    }
}
