/*
 * Holds a search query (type 16): category, keyword, page size and page number, all kept as
 * strings from the detail JSON. All four must compare equal through the stringsEqual helper, so
 * the same keyword on a different page counts as a different command.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchQuery extends BaseCommand2 {
    public String category;
    public String keyword;
    public String pageNum;
    public String pageSize;

    public SearchQuery(String raw, int source) {
        init(16, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof SearchQuery)) {
            return false;
        }
        SearchQuery o = (SearchQuery) other;
        if (ChineseNumberUtils.stringsEqual(this.category, o.category) && ChineseNumberUtils.stringsEqual(this.keyword, o.keyword) && ChineseNumberUtils.stringsEqual(this.pageSize, o.pageSize) && ChineseNumberUtils.stringsEqual(this.pageNum, o.pageNum)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        this.category = json.optString("category", "");
        this.keyword = json.optString("keyword", "");
        // The JSON keys are lowercase pagesize and pagenum. Numeric values in them arrive as text
        // through optString.
        this.pageSize = json.optString("pagesize", "");
        this.pageNum = json.optString("pagenum", "");
    }
}
