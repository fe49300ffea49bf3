/*
 * Fallback answer body that keeps the info object as a JSON copy and compares bodies by their
 * serialized text.
 */
package app.info.model.extra;

import app.info.model.AnswerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RawInfo implements AnswerInfo.InfoBody {
    public JSONObject rawJson;

    public RawInfo(){
    }

    @Override
    public JSONObject toJson() {
        return this.rawJson;
    }

    @Override
    public boolean isSameInfo(AnswerInfo.InfoBody another) {
        if (another==null) return false;
        JSONObject oobj = another.toJson();
        if (oobj==null||rawJson==null) return false;
        // Works against any InfoBody through toJson, so a body of another class matches if its
        // text is identical.
        return this.rawJson.toString().equals(oobj.toString());
    }

    @Override
    public boolean parseJson(JSONObject jobj) throws JSONException {
        if (jobj != null) {
            // Copies through a text round trip, so later changes to the source object do not reach
            // rawJson.
            this.rawJson = new JSONObject(jobj.toString());
            return true;
        }
        else return false;
    }
}
