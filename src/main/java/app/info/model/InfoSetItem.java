/*
 * Collects the positive integer ids from the detail's infos array into a set; two such results are
 * equal when their id sets match.
 */
package app.info.model;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoSetItem extends ResultItem {

    public final Set<Integer> infoIds = new HashSet<Integer>();

    public InfoSetItem(float score) {
        setTypeAndScore(11, score);
    }

    protected void loadDetail(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONArray idsArray = obj.optJSONArray("infos");
        if (idsArray == null) {
            return;
        }
        for (int i = 0; i < idsArray.length(); ++i) {
            int id = idsArray.optInt(i, 0);
            // Entries that are not integers read as 0 and are skipped like any other non-positive
            // id; the set drops duplicates.
            if (id > 0) {
                infoIds.add(id);
            }
        }
    }

    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof InfoSetItem)) {
            return false;
        }
        InfoSetItem anotherItem = (InfoSetItem)another;
        // Equal sizes plus containsAll amount to set equality.
        return anotherItem.infoIds.size() == infoIds.size()
                && anotherItem.infoIds.containsAll(infoIds);
    }
}
