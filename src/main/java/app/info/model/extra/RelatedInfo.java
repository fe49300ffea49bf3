/*
 * Answer body describing one person and groups of related persons keyed by a relation name.
 * parseJson reads the person's own fields from the top-level object, then desc, then a related
 * object where each array becomes a list of PersonInfo; it succeeds only when the person's name is
 * non-empty. toJson rebuilds that shape, starting from the person's JSON and adding desc and
 * related. isSameInfo matches on PersonInfo.equals and identical relation key sets, without
 * comparing the lists themselves.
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

public class RelatedInfo implements AnswerInfo.InfoBody {
    public PersonInfo person;
    public String desc;
    public Map<String, List<PersonInfo>> related;

    public RelatedInfo() {
        this.related = new HashMap<>();
    }

    @Override
    public JSONObject toJson() {
        try {
            if (this.person == null) {
                // Without a person an empty object is returned, not null.
                return new JSONObject();
            }

            // The person's fields sit at the top level beside desc and related, matching what
            // parseJson reads.
            JSONObject jobj = this.person.toJson();
            jobj.put("desc", this.desc);
            JSONObject subjobj = new JSONObject();

            for (String keyValues : this.related.keySet()) {
                List<PersonInfo> values = this.related.get(keyValues);
                // Keys holding a null list are left out of the output.
                if (values != null) {
                    JSONArray subjsonArray = new JSONArray();
                    for (PersonInfo pi : values) {
                        subjsonArray.put(pi.toJson());
                    }
                    subjobj.put(keyValues, subjsonArray);
                }
            }
            jobj.put("related", subjobj);
            return jobj;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean isSameInfo(AnswerInfo.InfoBody another) {
        if (another!=null&&another instanceof RelatedInfo) {
            RelatedInfo ai = (RelatedInfo)another;
            if (this.person!=null&&ai.person!=null) {
                if (!this.person.equals(ai.person)) {
                    return false;
                }

                Set<String> relatedKeySet = this.related.keySet();
                Set<String> aiKeySet = ai.related.keySet();
                // Two-way containsAll makes the key sets equal as sets; the lists under each key
                // are not compared.
                return relatedKeySet.containsAll(aiKeySet) && aiKeySet.containsAll(relatedKeySet);
            }
        }
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jobj) {
        this.person = new PersonInfo();
        this.person.parseFrom(jobj);
        this.desc = jobj.optString("desc", "");
        JSONObject subjobj = jobj.optJSONObject("related");

        if (subjobj!=null) {
            // Keys whose value is not an array are skipped.
            Iterator<String> subktIt = subjobj.keys();

            while(subktIt.hasNext()) {
                String kt = subktIt.next();
                JSONArray jsonArray = subjobj.optJSONArray(kt);
                if (jsonArray!=null) {
                    List<PersonInfo> pis = new ArrayList<>();

                    for(int i = 0; i < jsonArray.length(); ++i) {
                        // A non-object element gives null, which parseFrom ignores, so a
                        // PersonInfo with null fields is still added for it.
                        JSONObject pij = jsonArray.optJSONObject(i);
                        PersonInfo pi = new PersonInfo();
                        pi.parseFrom(pij);
                        pis.add(pi);
                    }
                    this.related.put(kt, pis);
                }
            }
        }
        // person is never null here since it was just created; the name decides, and a missing
        // name gives an empty string and so false.
        if (this.person!=null&&this.person.name!=null&&this.person.name.length()>0) {
            return true;
        }
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable tr) throws E {
        throw (E) tr;
    }
}
