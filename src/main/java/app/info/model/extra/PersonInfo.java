/*
 * Person record of name, qipuId and avatar used by RelatedInfo, read from and written to JSON
 * under the keys name, qipuid and avatar.
 */
package app.info.model.extra;

import com.velreren.cloud.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfo {
    public String name;
    public String qipuId;
    public String avatar;

    public PersonInfo() {
    }

    JSONObject toJson() throws JSONException {
        JSONObject jobj = new JSONObject();
        jobj.put("name", this.name);
        jobj.put("qipuid", this.qipuId);
        jobj.put("avatar", this.avatar);
        return jobj;
    }

    void parseFrom(JSONObject jobj) {
        // A null object leaves every field unchanged, which is what happens when RelatedInfo
        // passes the null it gets for a non-object array entry.
        if (jobj==null) return;
        this.name = jobj.optString("name", "");
        this.qipuId = jobj.optString("qipuid", "");
        this.avatar = jobj.optString("avatar", "");
    }

    // compares by qipu id when either side has one, otherwise by name
    @Override
    public boolean equals(Object o) {
        if (o!=null&&o instanceof PersonInfo) {
            PersonInfo pi = (PersonInfo) o;
            String s1;
            String s2;
            // Names decide only when both ids are null or empty; for example an empty id against
            // "7" compares "" with "7" and fails even when the names are equal.
            if (this.qipuId==null||(this.qipuId.length()==0)) {
                if (pi.qipuId==null||(pi.qipuId.length()==0)) {
                    s1 = this.name;
                    s2 = pi.name;
                }
                else {
                    s1 = this.qipuId;
                    s2 = pi.qipuId;
                }
            }
            else {
                s1 = this.qipuId;
                s2 = pi.qipuId;
            }
            return StringUtils.stringsEqual(s1, s2);
        }
        return false;
    }
}
