/*
 * Video hint result item with type code 8 that loads vid, errorCode, hint and a list of ids from
 * JSON; isSameStar compares vid, errorCode and the ids as sets, not hint.
 */
package app.info.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoHint extends ResultItem {
    public String vid;
    public int errorCode;
    public String hint;
    public List<String> ids = new ArrayList<>();

    protected VideoHint(float score) {
        setTypeAndScore(8, score);
        // vid starts empty rather than null so the equals call in isSameStar has a receiver.
        this.vid = "";
        this.hint = "";
    }

    @Override
    protected boolean isSameStar(ResultItem info) {
        if (info==null) return false;
        if (!(info instanceof VideoHint)) return false;
        VideoHint ei = (VideoHint) info;
        if (!this.vid.equals(ei.vid)) return false;
        if (this.errorCode != ei.errorCode) return false;
        // Two-way containsAll compares ids as sets: ["a","a","b"] and ["b","a"] match, since order
        // and duplicates are ignored.
        if (!this.ids.containsAll(ei.ids) || !ei.ids.containsAll(this.ids)) {
            return false;
        }
        return true;
    }

    @Override
    protected void loadDetail(String dataStr) throws JSONException {
        JSONObject jobj = new JSONObject(dataStr);
        this.vid = jobj.optString("vid", "");
        this.errorCode = jobj.optInt("errorCode", 0);
        this.hint = jobj.optString("hint", "");
        JSONArray idsJson = jobj.optJSONArray("ids");
        if (idsJson != null) {
            for (int i = 0; i < idsJson.length(); i++) {
                // Numbers become their string form and a JSON null becomes an empty string.
                this.ids.add(idsJson.optString(i, ""));
            }
        }
    }
}
