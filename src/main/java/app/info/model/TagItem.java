/*
 * Tag result holding an index and a hotword from the detail JSON; two tags are equal when both the
 * index and the hotword match.
 */
package app.info.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TagItem extends ResultItem {

    /**
     * the tag index
     */
    public int itype;

    /**
     * display hotword
     */
    public String itag;

    public TagItem() {
        // Tags built directly get a fixed score of 10, while parse uses the constructor that takes
        // a score.
        setTypeAndScore(99, 10);
    }

    protected TagItem(float score) {
        setTypeAndScore(99, score);
    }

    protected void loadDetail(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        itype = obj.optInt("itype", 0);
        itag = obj.optString("itag", "");
    }

    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof TagItem)) {
            return false;
        }
        TagItem anotherItem = (TagItem)another;
        return itype == anotherItem.itype
                && (itag == null ? anotherItem.itag == null : itag.equals(anotherItem.itag));
    }
}
