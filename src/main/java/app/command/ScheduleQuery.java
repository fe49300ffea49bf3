/*
 * Holds a schedule lookup parsed from a JSON text: a query type, league, time and nextTimes
 * strings, and lists of teams, keywords and duration entries. Two schedule queries match when
 * their query types are equal and their keyword lists compare equal through
 * ChineseNumberUtils.listsEqual; teams, league, time, nextTimes and duration are not compared.
 */
package app.command;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

public class ScheduleQuery extends BaseCommand2 {
    public List<String> teams = new ArrayList<>();
    public List<String> keywords = new ArrayList<>();
    public List<String> duration = new ArrayList<>();
    public String league;
    public String time;
    public String nextTimes;
    public int queryType;

    /**
     * Leaves the strings null, the lists empty and queryType 0, unlike parseJson, which sets
     * queryType to 1 when the key is missing.
     */
    public ScheduleQuery() {}

    public ScheduleQuery(String content, int version) {
        init(30, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ScheduleQuery)) {
            return false;
        }
        ScheduleQuery that = (ScheduleQuery) other;
        if (this.queryType != that.queryType) {
            return false;
        }
        return ChineseNumberUtils.listsEqual(this.keywords, that.keywords);
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        // An absent queryType becomes 1, and the string fields become empty strings rather than
        // null.
        queryType = json.optInt("queryType", 1);
        league = json.optString("league", "");
        time = json.optString("time", "");
        nextTimes = json.optString("nextTimes", "");

        // All three arrays are optional: a missing key makes optJSONArray return null, and that
        // list stays empty.
        JSONArray jsonTeams = json.optJSONArray("teams");
        // Entries are appended without clearing first, so parsing into the same object twice
        // doubles each list.
        for (int i = 0; jsonTeams != null && i < jsonTeams.length(); i++) {
            teams.add(jsonTeams.optString(i));
        }

        JSONArray jsonKeywords = json.optJSONArray("keywords");
        for (int i = 0; jsonKeywords != null && i < jsonKeywords.length(); i++) {
            keywords.add(jsonKeywords.optString(i));
        }

        JSONArray jsonDuration = json.optJSONArray("duration");
        for (int i = 0; jsonDuration != null && i < jsonDuration.length(); i++) {
            duration.add(jsonDuration.optString(i));
        }
    }
}
