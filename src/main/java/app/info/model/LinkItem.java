/*
 * Link result carrying a title and a URL from the detail JSON; two links are equal when their URLs
 * match, whatever their titles.
 */
package app.info.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkItem extends ResultItem {

    public String title;

    public String url;

    protected LinkItem(float score) {
        setTypeAndScore(4, score);
    }

    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof LinkItem)) {
            return false;
        }
        LinkItem anotherItem = (LinkItem)another;
        return url == null ? anotherItem.url == null : url.equals(anotherItem.url);
    }

    protected void loadDetail(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Missing keys become empty strings, not null.
        url = obj.optString("url", "");
        title = obj.optString("title", "");
    }

}
