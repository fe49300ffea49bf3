/*
 * Models an actor profile answer body: a name, a qipuid, a description, and a map from role-group
 * keys to role entries. Each role entry is a PersonInfo plus a character name. parseJson fills the
 * fields from JSON and reports whether the profile has an id or a name. toJson writes the same
 * layout back, placing each role's person fields and its char key in one object. isSameInfo
 * identifies two profiles by qipuid and their set of role-group keys.
 */
package app.info.model.extra;

import app.info.model.AnswerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorProfile implements AnswerInfo.InfoBody {
    public String name;
    public String qipuId;
    public String desc;
    /**
     * Keys come from the names in the roles object, and each list keeps its array's order.
     */
    public Map<String, List<RoleInfo>> roles = new HashMap<>();

    public static class RoleInfo {
        public String roleName;
        public PersonInfo detail;

        /**
         * A role with no detail serialises as an empty object, so its roleName is dropped too.
         */
        public JSONObject toJson() throws JSONException {
            if (this.detail == null) {
                return new JSONObject();
            }
            // Adds char to the JSON produced from the person detail, so the role name and person
            // fields end up in one object, which is the layout fromJson reads back.
            JSONObject json = this.detail.toJson();
            json.put("char", this.roleName);
            return json;
        }

        /**
         * Reads the person fields and char from the same object, mirroring toJson.
         */
        public void fromJson(JSONObject json) {
            this.detail = new PersonInfo();
            this.detail.parseFrom(json);
            this.roleName = json.optString("char", "");
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("name", this.name);
            json.put("qipuid", this.qipuId);
            json.put("desc", this.desc);
            JSONObject rolesjson = new JSONObject();
            // Null lists are skipped, so their keys are absent from the output.
            for (String key : this.roles.keySet()) {
                List<RoleInfo> list = this.roles.get(key);
                if (list != null) {
                    JSONArray array = new JSONArray();
                    for (RoleInfo r : list) {
                        array.put(r.toJson());
                    }
                    rolesjson.put(key, array);
                }
            }
            json.put("roles", rolesjson);
            return json;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public boolean isSameInfo(AnswerInfo.InfoBody infoBody) {
        boolean isSame = false;
        if (infoBody == null || !(infoBody instanceof ActorProfile)) {
            return false;
        }
        ActorProfile o = (ActorProfile) infoBody;
        // If either qipuid is null, the profiles never match. After parseJson, qipuid is at least
        // empty, so two parsed profiles with empty ids and the same role keys do match.
        if (!(this.qipuId == null || o.qipuId == null)) {
            if (!this.qipuId.equals(o.qipuId)) {
                return false;
            }
            Set<String> karr = this.roles.keySet();
            Set<String> oarr = o.roles.keySet();
            // Only the role-group keys are compared, not the roles inside them. For example, keys
            // {a,b} match {b,a} even when the lists under them differ.
            if (karr.containsAll(oarr) && oarr.containsAll(karr)) {
                isSame = true;
            }
            return isSame;
        }
        return false;
    }

    @Override
    public boolean parseJson(JSONObject json) {
        this.name = json.optString("name", "");
        this.qipuId = json.optString("qipuid", "");
        this.desc = json.optString("desc", "");
        JSONObject rolesjson = json.optJSONObject("roles");
        if (rolesjson != null) {
            Iterator<String> keys = rolesjson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray jarray = rolesjson.optJSONArray(key);
                if (jarray != null) {
                    List<RoleInfo> list = new ArrayList<>();
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject obj = jarray.optJSONObject(i);
                        RoleInfo info = new RoleInfo();
                        // Each array slot becomes one RoleInfo, in array order.
                        info.fromJson(obj);
                        list.add(info);
                    }
                    this.roles.put(key, list);
                }
            }
        }
        // Succeeds when either qipuid or name is non-empty; roles alone are not enough. A JSON
        // object with roles but no name and no qipuid returns false, though its roles are still
        // stored.
        if ((this.qipuId != null && this.qipuId.length() > 0) || (this.name != null && this.name.length() > 0)) {
            return true;
        }
        return false;
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
