/*
 * Redirect result holding a numeric kind and a string value from the detail JSON; two redirects
 * are equal when both the kind and the value match.
 */
package app.info.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectItem extends ResultItem {

    public int rtype;

    public String rvalue;

    protected RedirectItem(float score) {
        setTypeAndScore(9, score);
    }

    protected void loadDetail(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        rtype = obj.optInt("rtype", 0);
        // optString with a default leaves rvalue non-null after loading, and a missing rtype reads
        // as 0.
        rvalue = obj.optString("rvalue", "");
    }

    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof RedirectItem)) {
            return false;
        }
        RedirectItem anotherItem = (RedirectItem)another;
        if (anotherItem.rtype != rtype) {
            return false;
        }
        if (anotherItem.rvalue == null && rvalue == null) {
            return true;
        }
        return anotherItem.rvalue.equals(rvalue);
    }
}
