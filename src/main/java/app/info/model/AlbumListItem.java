/*
 * Holds one album result: its identity, search queries, channel numbers, a list of Episode entries
 * and paging fields. loadDetail fills the fields from the detail JSON and hands each episode
 * object to parseEpisode. paginate turns an item with a positive pageSize into a copy holding only
 * the episodes of page pageNum. isSameStar compares items through those copies, then by albumId,
 * then episode by episode. The type code 3 set by the numbered constructors is the one
 * ResultItem.parse maps to this class.
 */
package app.info.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListItem extends ResultItem {

    public String title;

    public String albumId;

    public String albumLink;

    public String siteId;

    public String siteName;

    public List<String> queries = new ArrayList<String>();

    /**
     * Maps a query string to a type number; loadDetail keeps only non-empty keys whose value reads
     * as an integer of 0 or more.
     */
    public Map<String,Integer> queryTypes = new HashMap<String, Integer>();

    public List<Integer> channels = new ArrayList<Integer>();

    public List<Episode> episodes = new ArrayList<Episode>();

    /**
     * Number of episodes per page; 0 or less means the item is not paged, and paginate returns it
     * unchanged.
     */
    public int pageSize = -1;

    /**
     * 1-based page to show; paginate lowers it when the requested page holds no episodes.
     */
    public int pageNum = 1;

    public int pageCount = 1;

    public String hint;

    public int ageSkip = -1;
    // Extra info
    public String extra;

    // if the result is a recommendation
    public boolean isRecommend;

    // match precision
    public boolean isPreciseResult;

    // hint query string
    public String qc;

    // is cast screen result
    public boolean isCastScreen;

    public int blockReason;

    /**
     * Filled through parseEpisode, which returns an empty Episode when the key is absent, so after
     * loadDetail this is not null.
     */
    public Episode itemDetailBlocked;

    public Set<Integer> panoTypes = new HashSet<Integer>();

    public AlbumListItem() {
    }

    /**
     * construct an empty list result
     * @param score
     */
    protected AlbumListItem(float score) {
        setTypeAndScore(3, score);
    }

    public AlbumListItem(String title, String albumId, String siteId) {
        // Fixed score 70 for items built directly, such as the page copies made by paginate.
        setTypeAndScore(3, 70);
        this.title = title;
        this.albumId = albumId;
        this.siteId = siteId;
    }

    /**
     * Copies one episode object field by field, with a default for each missing key. A null object
     * yields an Episode whose fields keep their declared defaults, so episodeId stays null and
     * subId stays empty.
     */
    Episode parseEpisode(JSONObject epiJson) {
        Episode epi = new Episode();
        if (epiJson == null) {
            return epi;
        }
        epi.episodeName = epiJson.optString("name", "");
        epi.poster = epiJson.optString("poster", "");
        epi.releaseDate = epiJson.optString("releaseDate", "");
        epi.threeCategory = epiJson.optString("threeCategory", "");
        epi.site = epiJson.optString("site", "iqiyi");
        epi.siteName = epiJson.optString("siteName", "");
        epi.videoDocType = epiJson.optInt("videoDocType", 0);
        epi.isAlbum = epiJson.optBoolean("is_album");
        epi.isStar = epiJson.optBoolean("is_star");
        epi.episodeId = epiJson.optString("id", "");
        epi.itemLink = epiJson.optString("itemLink", "");
        epi.subId = epiJson.optString("sub_id", "");
        epi.episodeNumber = epiJson.optInt("epi", 0);
        epi.paymark = epiJson.optInt("paymark", 0);
        epi.exclusive = epiJson.optBoolean("exclusive", false);
        epi.size = epiJson.optInt("size", 0);
        epi.finished = epiJson.optBoolean("finished", true);
        epi.channel = epiJson.optInt("channel", 0);
        epi.docId = epiJson.optString("docid", "");
        epi.score = epiJson.optDouble("score", 0);
        epi.maxRes = epiJson.optString("maxRes", "");
        epi.is3D = epiJson.optBoolean("is3D");
        epi.isVRStandalone = epiJson.optBoolean("isVRStandalone");
        epi.panoType = epiJson.optInt("panoType", 0);

        epi.epg = epiJson.optString("epg", "");
        epi.source = epiJson.optInt("source", 0);
        return epi;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Used by ResultItem.equals. If either side is paged, it is compared through its paginate()
     * copy, whose pageSize is -1, so the recursion stops after one step. Otherwise a non-empty
     * albumId decides alone, and an albumId on the other side only means the items differ. With no
     * albumId on either side, the episode lists must match in length and pair by pair through
     * isSameEpisode.
     */
    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof AlbumListItem)) {
            return false;
        }
        AlbumListItem anotherAlbumItem = (AlbumListItem)another;
        if (anotherAlbumItem.pageSize > 0) {
            // paginate may lower pageNum on the other item as a side effect.
            return isSameStar(anotherAlbumItem.paginate());
        }
        if (this.pageSize > 0) {
            return paginate().isSameStar(another);
        }

        if (albumId != null && albumId.length() > 0) {
            return albumId.equals(anotherAlbumItem.albumId);
        }
        if (anotherAlbumItem.albumId != null && anotherAlbumItem.albumId.length() > 0) {
            return false;
        }
        if (episodes.size() != anotherAlbumItem.episodes.size()) {
            return false;
        }
        for (int i = 0; i < episodes.size(); ++i) {
            Episode e1 = episodes.get(i);
            Episode e2 = anotherAlbumItem.episodes.get(i);
            // A pair of null entries counts as matching.
            if (e1 != null || e2 != null) {
                if (!e1.isSameEpisode(e2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keys absent from the JSON fall back to the given defaults. Lists and the map are appended to
     * and not cleared, so a second call adds to what the first loaded. An episodes entry that is
     * not an object makes getJSONObject throw JSONException, and ResultItem.parse turns that into
     * a null result.
     */
    protected void loadDetail(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        title = obj.optString("title", "");
        albumId = obj.optString("albumid", "");
        albumLink = obj.optString("albumLink", "");
        siteId = obj.optString("siteid", "");
        siteName = obj.optString("siteName", "");

        // parse query strings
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
                // -1 marks a value that is not an integer, so that value and any other negative
                // value are left out.
                int type = qtObj.optInt(key, -1);
                if (type >= 0) {
                    queryTypes.put(key, type);
                }
            }
        }

        // parse channel numbers
        JSONArray chArray = obj.optJSONArray("channels");
        if (chArray != null) {
            for (int i = 0; i < chArray.length(); ++i) {
                // An entry that is not a number is stored as 0 rather than skipped.
                channels.add(chArray.optInt(i, 0));
            }
        }

        // parse episode details
        JSONArray epiArray = obj.optJSONArray("episodes");
        // A missing episodes array leaves the list empty; the fields below are still read.
        for (int i = 0; epiArray != null && i < epiArray.length(); ++i) {
            JSONObject epiJson = epiArray.getJSONObject(i);
            Episode epi = parseEpisode(epiJson);
            episodes.add(epi);
        }
        pageSize = obj.optInt("page_size", -1);
        pageNum = obj.optInt("page_num", 1);
        pageCount = obj.optInt("page_count", 1);
        hint = obj.optString("hint", "");
        isRecommend = obj.optBoolean("is_recommend", false);
        extra = obj.optString("extra", "");
        isCastScreen = obj.optBoolean("isCastScreen", false);
        qc = obj.optString("qc", "");
        isPreciseResult = obj.optBoolean("isPreciseResult", false);
        blockReason = obj.optInt("blockReason", 0);
        itemDetailBlocked = parseEpisode(obj.optJSONObject("itemDetailBlocked"));
    }

    /**
     * Ceiling division of the episode count by pageSize, which must be positive. Example: 25
     * episodes with pageSize 10 give 25/10 = 2, and because 2*10 < 25 the count rises to 3.
     */
    public void computePageCount() {
        pageCount = episodes.size() / pageSize;
        if (pageCount * pageSize < episodes.size()) {
            ++pageCount;
        }
    }

    /**
     * Returns this item when pageSize is 0 or less. Otherwise it returns a new item holding page
     * pageNum, which shares this item's queries list and Episode objects and keeps the score, hint
     * and extra. The copy has pageSize -1 so it is not paged again.
     */
    public AlbumListItem paginate() {
        if (pageSize <= 0) {
            return this;
        }

        computePageCount();
        AlbumListItem r = new AlbumListItem(title, albumId, siteId);
        r.queries = queries;
        r.setScore(getScore());
        r.setPageSize(-1);
        r.pageNum = pageNum;
        r.pageCount = pageCount;
        r.hint = hint;
        r.extra = extra;
        // Covers the indices from (pageNum-1)*pageSize up to but not including pageNum*pageSize,
        // capped at the episode count. Example: pageSize 10, pageNum 5 and 25 episodes give
        // 40..49, so nothing is added. The retry below then tries page 4 (30..39, empty) and page
        // 3 (20..24, five episodes).
        for (int i = (pageNum - 1) * pageSize; (i < pageNum * pageSize && i < episodes.size()); ++i) {
            if (i >= 0 && i < episodes.size()) {
                r.episodes.add(episodes.get(i));
            }
        }
        // Lowering pageNum on this item and retrying lands on the last non-empty page. Page 1 is
        // never lowered, so an item with no episodes yields an empty first page.
        if (r.episodes.size() == 0 && pageNum > 1) {
            --pageNum;
            r = paginate();
        }
        return r;
    }

    public static class Episode {
        /**
         * Two episodes match when the album flag, the star flag and episodeId agree; subId is
         * compared as well for album entries only. Names, posters and the other fields are
         * ignored. episodeId on this side must be non-null.
         */
        public boolean isSameEpisode(Episode another) {
            if (another == null) return false;
            if (isAlbum != another.isAlbum) return false;
            if (isStar != another.isStar) return false;
            if (!episodeId.equals(another.episodeId)) return false;
            if (isAlbum && !subId.equals(another.subId)) return false;
            return true;
        }

        public String episodeName;

        public String poster;

        public String site;

        public String siteName;

        public String releaseDate;

        public String threeCategory;

        public double score;

        public int videoDocType;

        public boolean isAlbum;

        public boolean isStar = false;

        public String episodeId;

        public String itemLink;

        public int episodeNumber;

        /**
         * Starts empty rather than null; isSameEpisode calls equals on it for album entries.
         */
        public String subId = "";

        public int paymark;

        public boolean exclusive = false;

        public int size;

        public boolean finished;

        public int channel;

        public String docId;

        public String maxRes;

        // 3D video
        public boolean is3D;

        public boolean isVRStandalone;

        public String epg = "";

        public int episodeIndex = -1;

        public int source;

        public int panoType;
    }
}
