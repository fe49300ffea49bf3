/*
 * Episode result item with type code 13 that loads vid, time, desc, epi and title from JSON and
 * counts two episodes as the same only when both vid and time match.
 */
package app.info.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EpisodeInfo extends ResultItem {
    public String desc;
    public String vid;
    public String title;
    public long time;
    public int epi;

    protected EpisodeInfo(float score) {
        setTypeAndScore(13, score);
    }

    @Override
    protected boolean isSameStar(ResultItem info) {
        if (info==null) return false;
        if (!(info instanceof EpisodeInfo)) return false;
        EpisodeInfo ei = (EpisodeInfo) info;
        // Two null vids match; a null and a non-null vid do not.
        if (this.vid == null ? ei.vid != null : !this.vid.equals(ei.vid)) return false;
        if (this.time != ei.time) return false;
        return true;
    }

    @Override
    protected void loadDetail(String dataStr) throws JSONException {
        JSONObject jobj = new JSONObject(dataStr);
        this.vid = jobj.optString("vid", "");
        this.time = jobj.optLong("time", 0);
        this.desc = jobj.optString("desc", "");
        this.epi = jobj.optInt("epi", 0);
        this.title = jobj.optString("title", "");
    }
}
