/*
 * Search result item with type code 12 that parses two JSON arrays, results and goodsResults, into
 * DetectedItem and GoodsItem lists, plus a status code and message. Each element object is handed
 * to that item's parseFrom, which copies named fields with empty or zero defaults. Both lists are
 * created in the constructor and loadDetail only appends to them, so calling it twice on one
 * instance keeps the earlier entries.
 */
package app.info.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult extends ResultItem {
    public int statusCode;
    public String statusMsg;

    public List<DetectedItem> results;

    public List<SearchResult.GoodsItem> goodsResults;



    public SearchResult() {
        // Default score is 90.
        this(90.0F);
    }

    protected SearchResult(float score) {
        // The lists start empty, so a response with neither array leaves them empty rather than
        // null.
        this.results = new ArrayList<>();
        this.goodsResults = new ArrayList<>();
        this.setTypeAndScore(12, score);
    }

    protected boolean isSameStar(ResultItem info) {
        // Any non-null SearchResult matches; the result lists are not compared.
        return info == null ? false : info instanceof SearchResult;
    }

    protected void loadDetail(String dataStr) throws JSONException {
        JSONObject jobj = new JSONObject(dataStr);
        JSONArray resultArray = jobj.optJSONArray("results");
        JSONArray goodsArray = jobj.optJSONArray("goodsResults");
        // A missing array is skipped, and a non-object element such as a bare string is dropped;
        // an array holding one object and one string adds one item.
        if(resultArray != null) {
            for(int i = 0; i < resultArray.length(); ++i) {
                JSONObject arri = resultArray.optJSONObject(i);
                if(arri != null) {
                    DetectedItem item = new DetectedItem();
                    item.parseFrom(arri);
                    this.results.add(item);
                }
            }
        }

        if(goodsArray != null) {
            for(int i = 0; i < goodsArray.length(); ++i) {
                JSONObject arri = goodsArray.optJSONObject(i);
                if(arri != null) {
                    SearchResult.GoodsItem item = new SearchResult.GoodsItem();
                    item.parseFrom(arri);
                    this.goodsResults.add(item);
                }
            }
        }
        // Missing status fields give 0 and an empty message.
        this.statusCode = jobj.optInt("statusCode", 0);
        this.statusMsg = jobj.optString("statusMsg", "");
    }

    public static class GoodsItem {
        public String id;
        public String name;
        public String avatar;
        public String price;
        public String category;

        public GoodsItem() {
        }

        public void parseFrom(JSONObject jobj) {
            this.id = jobj.optString("id", "");
            this.name = jobj.optString("name", "");
            this.avatar = jobj.optString("avatar", "");
            this.price = jobj.optString("price", "");
            this.category = jobj.optString("category", "");
        }
    }

    /**
     * One detected entry: integer edges top, bottom, left and right, plus type, id, image strings,
     * status and the raw item object.
     */
    public static class DetectedItem {
        public int top;
        public int bottom;
        public int left;
        public int right;
        public int type;
        public String id;
        public String image;
        public String avatarInVideo;
        public JSONObject item;
        public int status;
        public boolean peopleAudit;

        public DetectedItem() {
            // peopleAudit defaults to true both here and in parseFrom when statusPeopleAudit is
            // absent.
            this.peopleAudit = true;
        }

        public void parseFrom(JSONObject jobj) {
            this.top = jobj.optInt("top", 0);
            this.bottom = jobj.optInt("bottom", 0);
            this.left = jobj.optInt("left", 0);
            this.right = jobj.optInt("right", 0);
            this.type = jobj.optInt("type", 0);
            this.id = jobj.optString("id", "");
            this.image = jobj.optString("image", "");
            this.avatarInVideo = jobj.optString("avatarInVideo", "");
            this.status = jobj.optInt("status", 0);
            this.peopleAudit = jobj.optBoolean("statusPeopleAudit", true);
            // item stays null when the key is missing or its value is not an object.
            this.item = jobj.optJSONObject("item");
        }
    }
}
