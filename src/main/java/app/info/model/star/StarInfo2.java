/*
 * Star profile parsed from a JSON string with keys such as starName and qipu_id, and compared with
 * another profile by qipuId. parseJson returns without changes when the string is null, empty or
 * not valid JSON.
 */
package app.info.model.star;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarInfo2 {
    public String nation;
    public String name;
    public String pic;
    public String desc;
    public String birth;
    public String qipuId;
    public String constellation;
    public String englishName;
    public String region;
    public Long height;
    public String occupation;
    public List<String> aliasNames = new ArrayList<>();

    public void parseJson(String jsonStr) {
        if (jsonStr==null||jsonStr.equals("")) {
            return;
        }
        JSONObject jobj;
        try {
            jobj = new JSONObject(jsonStr);
        } catch (Throwable tr) {
            return;
        }
        this.nation = jobj.optString("starNation", "");
        this.name = jobj.optString("starName", "");
        this.pic = jobj.optString("starPic", "");
        this.desc = jobj.optString("starDesc", "");
        this.birth = jobj.optString("starBirth", "");
        this.qipuId = jobj.optString("qipu_id", "");
        this.constellation = jobj.optString("constellation", "");
        this.englishName = jobj.optString("star_english_name", "");
        this.region = jobj.optString("star_region", "");
        // A missing height gives 0, boxed into the Long, so height is non-null after a successful
        // parse.
        this.height = jobj.optLong("height", 0);
        this.occupation = jobj.optString("occupation", "");
        JSONArray aliasArr = jobj.optJSONArray("alias_name");
        if (aliasArr!=null) {
            for (int i = 0; i < aliasArr.length(); i++) {
                String alias = aliasArr.optString(i, "");
                // Empty strings and JSON nulls are skipped; aliasNames is appended to and never
                // cleared.
                if (alias != null && alias.length() > 0) {
                    this.aliasNames.add(alias);
                }
            }
        }
    }

    public boolean isSameStar(StarInfo2 si) {
        if (si==null) return false;
        // With an id on this side the ids must be equal; with none, the other side must also lack
        // one, so two profiles that both lack ids always match whatever their names.
        if (this.qipuId!=null&&!this.qipuId.equals("")) {
            if (!this.qipuId.equals(si.qipuId))
                return false;
        }
        else if (si.qipuId !=null&&!si.qipuId.equals("")) {
            return false;
        }
        return true;
    }
}
