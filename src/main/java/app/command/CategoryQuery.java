/*
 * Holds a category query (type 10): a set of positive integer category ids taken from the detail's
 * cates array. Two queries match when their id sets are equal, whatever the input order or
 * duplicates.
 */
package app.command;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryQuery extends BaseCommand2 {
    public byte[] cachedBytes = null;
    public final Set<Integer> categories = new HashSet<>();

    public CategoryQuery(String raw, int source) {
        init(10, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof CategoryQuery)) {
            return false;
        }
        CategoryQuery o = (CategoryQuery) other;
        // Equal size together with containsAll means the sets are equal. For example, {3,7}
        // matches {7,3}, but {3} does not match {3,7}.
        if (o.categories.size() == this.categories.size() && o.categories.containsAll(this.categories)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONArray jarr = new JSONObject(jstr).optJSONArray("cates");
        if (jarr != null) {
            for (int i = 0; i < jarr.length(); i++) {
                // Non-numeric entries read as 0, and those, along with zero or negative ids, are
                // skipped.
                int cid = jarr.optInt(i, 0);
                if (cid > 0) {
                    this.categories.add(cid);
                }
            }
        }
    }
}
