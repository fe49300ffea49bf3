/*
 * Holds a single video result: its site, ids, links, display fields, flags, query data and a list
 * of related tvids. loadDetail fills all of them from the detail JSON. isSameStar decides equality
 * from site, tvid and albumId in that order. The type code 2 matches the case ResultItem.parse
 * uses to build this class.
 */
package app.info.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoItem extends ResultItem {

    public String site;

    public String tvid;

    public String tvidLink;

    public String title;

    public String poster;

    public String albumId;

    public String albumLink;

    public String releaseDate;

    public String threeCategory;

    public int videoDocType;

    public String siteName;

    public int paymark;

    public boolean exclusive;

    public List<String> queries = new ArrayList<String>();

    public Map<String,Integer> queryTypes = new HashMap<String, Integer>();

    public int channel; // channel type

    public String maxRes;

    /**
     * Read from the detail's score key; the item's own score comes from the outer JSON through
     * ResultItem.
     */
    public double score2; // rank score

    public String docId;

    // 3D video
    public boolean is3D;

    public boolean isVRStandalone;

    public int panoType;

    /**
     * Created in the constructor and refilled by loadDetail, which clears it first.
     */
    public ArrayList<String> tvids;

    public String epg = "";

    public String epgAlbum = "";

    // if the result is precise match
    public boolean isPreciseResult;

    // is cast screen result
    public boolean isCastScreen;

    public boolean isBooking;

    public String qc;

    public String hint;

    protected VideoItem(float score) {
        setTypeAndScore(2, score);
        tvids = new ArrayList<String>();
    }

    /**
     * Checks the ids in priority order. A non-empty site on this item must equal the other's, and
     * the site check is skipped when this item's site is empty. A non-empty tvid then decides
     * alone, and a tvid on the other side only means the items differ. Without tvids, albumId
     * decides the same way, and items with neither id are equal. Example: same site, no tvids and
     * albumId x on both gives true; albumId x against y gives false.
     */
    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof VideoItem)) {
            return false;
        }
        VideoItem anotherItem = (VideoItem)another;

        // test site
        if (site != null && site.length() > 0) {
            if (!site.equals(anotherItem.site)) {
                return false;
            }
        }
        // test tvid
        if (tvid != null && tvid.length() > 0) {
            return tvid.equals(anotherItem.tvid);
        }
        if (anotherItem.tvid != null && anotherItem.tvid.length() > 0) {
            return false;
        }
        // test albumid
        if (albumId != null && albumId.length() > 0) {
            return ((anotherItem.tvid == null || anotherItem.tvid.length() == 0)
                    && albumId.equals(anotherItem.albumId));
        } else if (anotherItem.albumId != null && anotherItem.albumId.length() > 0) {
            return false;
        }
        // test empty tvid
        return (anotherItem.tvid == null || anotherItem.tvid.length() == 0);
    }

    protected void loadDetail(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        // A missing site falls back to a fixed site string rather than an empty one, so the site
        // check in isSameStar still applies.
        site = obj.optString("site", "iqiyi");
        albumId = obj.optString("albumid", "");
        albumLink = obj.optString("albumLink", "");
        releaseDate = obj.optString("releaseDate", "");
        threeCategory = obj.optString("threeCategory", "");
        siteName = obj.optString("siteName", "");
        videoDocType = obj.optInt("videoDocType", 0);
        tvid = obj.optString("tvid", "");
        tvidLink = obj.optString("tvidLink", "");
        title = obj.optString("title", "");
        poster = obj.optString("poster", "");
        paymark = obj.optInt("paymark", 0);
        exclusive = obj.optBoolean("exclusive", false);
        channel = obj.optInt("channel", 0);
        docId = obj.optString("docid", "");
        is3D = obj.optBoolean("is3D");
        isVRStandalone = obj.optBoolean("isVRStandalone");
        panoType = obj.optInt("panoType", 0);
        score2 = obj.optDouble("score", 0);
        maxRes = obj.optString("maxRes", "");
        epg = obj.optString("epg", "");
        epgAlbum = obj.optString("epgAlbum", "");
        isCastScreen = obj.optBoolean("isCastScreen", false);
        isBooking = obj.optBoolean("isBooking", false);
        isPreciseResult = obj.optBoolean("isPreciseResult", false);
        qc = obj.optString("qc", "");
        hint = obj.optString("hint", "");

        // load queries
        JSONArray queryArray = obj.optJSONArray("queries");
        if (queryArray != null) {
            for (int i = 0; i < queryArray.length(); ++i) {
                String query = queryArray.optString(i, "");
                if (query != null && query.length() > 0) {
                    queries.add(query);
                }
            }
        }

        JSONObject qtObj = obj.optJSONObject("queryType");
        if (qtObj != null) {
            Iterator<String> qt = qtObj.keys();
            while (qt.hasNext()) {
                String key = qt.next();
                if (key == null || key.length() == 0) {
                    continue;
                }
                // -1 marks a value that is not an integer; that value and any other negative value
                // are dropped.
                int type = qtObj.optInt(key, -1);
                if (type >= 0) {
                    queryTypes.put(key, type);
                }
            }
        }

        // load tvids
        tvids.clear();
        // This early return is the last step, so every earlier field is already set when the array
        // is missing.
        JSONArray tvidsArray = obj.optJSONArray("tvids");
        if (tvidsArray == null) {
            return;
        }
        for (int i = 0; i < tvidsArray.length(); i++ ) {
            // optString without a default returns an empty string for null entries, so each array
            // slot yields one list entry and positions are kept.
            String tvidStr = tvidsArray.optString(i);
            if (tvidStr != null) {
                tvids.add(tvidStr);
            } else {
                tvids.add("");
            }
        }
    }

}
