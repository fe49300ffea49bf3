/*
 * Holds an album page result: the same album, query, episode and paging fields as the list result,
 * plus star information parsed into a StarInfo2. loadDetail fills everything from the detail JSON
 * and reads each episode inline into an AlbumListItem.Episode. paginate cuts the episodes down to
 * page pageNum. isSameStar compares paged items through that copy, then by albumId or by episodes,
 * and finally by star information. Its type code 16 is the one ResultItem.parse maps to this
 * class.
 */
package app.info.model;

import java.util.ArrayList;
import java.util.List;

import app.info.model.star.StarInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPageItem extends ResultItem {

    public String title;

    public String albumId;

    public String albumLink;

    public String siteId;

    public String siteName;

    public List<String> queries = new ArrayList<String>();

    public List<AlbumListItem.Episode> episodes = new ArrayList<AlbumListItem.Episode>();

    public int pageSize = -1;

    public int pageNum = 1;

    public int pageCount = 1;

    public String hint;

    // Extra info
    public String extra;

    // if the result is a recommendation
    public boolean isRecommend;

    /**
     * Created with the item, so loadDetail parses straight into it; isSameStar still handles a
     * null value.
     */
    public StarInfo2 starInfo = new StarInfo2();

    public boolean hasStarInfo = false;

    protected AlbumPageItem(float score) {
        setTypeAndScore(16, score);
    }

    public AlbumPageItem(String title, String albumId, String siteId) {
        // Fixed score 92 for items built directly, including the page copies made by paginate.
        setTypeAndScore(16, 92);
        this.title = title;
        this.albumId = albumId;
        this.siteId = siteId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Follows the list result's rules. A paged side is replaced by its paginate() copy, a
     * non-empty albumId decides alone, and without albumIds the episode lists must match pair by
     * pair. Only that last branch reaches the star comparison at the end, which uses
     * StarInfo2.isSameStar when starInfo is set.
     */
    protected boolean isSameStar(ResultItem another) {
        if (another == null || !(another instanceof AlbumPageItem)) {
            return false;
        }
        AlbumPageItem anotherAlbumItem = (AlbumPageItem)another;
        if (anotherAlbumItem.pageSize > 0) {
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
            AlbumListItem.Episode e1 = episodes.get(i);
            AlbumListItem.Episode e2 = anotherAlbumItem.episodes.get(i);
            if (e1 != null || e2 != null) {
                if (!e1.isSameEpisode(e2)) {
                    return false;
                }
            }
        }
        if (starInfo == null) {
            return anotherAlbumItem.starInfo == null;
        }
        return starInfo.isSameStar(anotherAlbumItem.starInfo);
    }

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

        // parse episode details
        JSONArray epiArray = obj.optJSONArray("episodes");
        // A missing episodes array leaves the list empty; the fields below are still read.
        for (int i = 0; epiArray != null && i < epiArray.length(); ++i) {
            JSONObject epiJson = epiArray.getJSONObject(i);
            // Reads fewer keys than AlbumListItem.parseEpisode: release date, category, doc type,
            // score, max resolution and source are not read and keep their defaults.
            AlbumListItem.Episode epi = new AlbumListItem.Episode();
            epi.episodeName = epiJson.optString("name", "");
            epi.poster = epiJson.optString("poster", "");
            epi.site = epiJson.optString("site", "iqiyi");
            epi.siteName = epiJson.optString("siteName", "");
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
            epi.is3D = epiJson.optBoolean("is3D");
            epi.isVRStandalone = epiJson.optBoolean("isVRStandalone");
            epi.panoType = epiJson.optInt("panoType", 0);
            epi.epg = epiJson.optString("epg", "");
            episodes.add(epi);
        }
        pageSize = obj.optInt("page_size", -1);
        pageNum = obj.optInt("page_num", 1);
        pageCount = obj.optInt("page_count", 1);
        hint = obj.optString("hint", "");
        isRecommend = obj.optBoolean("is_recommend", false);
        extra = obj.optString("extra", "");
        // optString returns the JSON text of a nested object, or an empty string when the key is
        // missing; StarInfo2.parseJson does the parsing.
        String starJson = obj.optString("starInfo", "");
        starInfo.parseJson(starJson);
    }

    /**
     * Ceiling division, so pageSize must be positive. Example: 7 episodes with pageSize 3 give 7/3
     * = 2, which rises to 3 because 2*3 < 7.
     */
    public void computePageCount() {
        pageCount = episodes.size() / pageSize;
        if (pageCount * pageSize < episodes.size()) {
            ++pageCount;
        }
    }

    /**
     * Pages the same way as the list result. It returns this item when pageSize is 0 or less, and
     * otherwise a copy with pageSize -1 that holds page pageNum's episodes. Only the copied fields
     * carry over, and the copy gets its own new starInfo. An empty page above 1 lowers pageNum on
     * this item and tries again.
     */
    public AlbumPageItem paginate() {
        if (pageSize <= 0) {
            return this;
        }

        computePageCount();
        AlbumPageItem r = new AlbumPageItem(title, albumId, siteId);
        r.queries = queries;
        r.setScore(getScore());
        r.setPageSize(-1);
        r.pageNum = pageNum;
        r.pageCount = pageCount;
        r.hint = hint;
        r.extra = extra;
        for (int i = (pageNum - 1) * pageSize; (i < pageNum * pageSize && i < episodes.size()); ++i) {
            if (i >= 0 && i < episodes.size()) {
                r.episodes.add(episodes.get(i));
            }
        }
        if (r.episodes.size() == 0 && pageNum > 1) {
            --pageNum;
            r = paginate();
        }
        return r;
    }

}
