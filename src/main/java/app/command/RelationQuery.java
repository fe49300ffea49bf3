/*
 * Holds a relation query (type 11): a query_type number, target and relation strings, and a list
 * of character names, all from the detail JSON. Two queries match only when the type, target,
 * relation and character set all agree.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationQuery extends BaseCommand2 {
    public List<String> character = new ArrayList<>();
    public int queryType;
    public String relation;
    public String target;

    public RelationQuery(String raw, int source) {
        init(11, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof RelationQuery)) {
            return false;
        }
        RelationQuery o = (RelationQuery) other;
        // target and relation go through the stringsEqual helper. Characters are compared as sets
        // by mutual containsAll, so order and repeats do not matter; for example, [x,y] matches
        // [y,x,x].
        if (this.queryType == o.queryType && ChineseNumberUtils.stringsEqual(this.target, o.target) && ChineseNumberUtils.stringsEqual(this.relation, o.relation) && this.character.containsAll(o.character) && o.character.containsAll(this.character)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        this.queryType = json.optInt("query_type", 0);
        this.target = json.optString("target", "");
        this.relation = json.optString("relation", "");
        JSONArray jarr = json.optJSONArray("character");
        if (jarr != null) {
            for (int i = 0; i < jarr.length(); i++) {
                // Every array entry is added, empty ones included.
                this.character.add(jarr.optString(i, ""));
            }
        }
    }
}
