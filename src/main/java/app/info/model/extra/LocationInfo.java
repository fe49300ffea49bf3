/*
 * Location answer body for AnswerInfo: a location string plus one Dimension of name, value and
 * detail read from dimensionData. parseJson succeeds only when dimensionData is an object whose
 * three strings are all non-empty, so AnswerInfo drops the body otherwise. isSameInfo requires
 * equal locations and dimensions that are both null or match field by field.
 */
package app.info.model.extra;

import app.info.model.AnswerInfo;

import com.velreren.cloud.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo implements AnswerInfo.InfoBody {
    public static class Dimension {
        public String name;
        public String value;
        public String detail;

        public Dimension() {
        }

        JSONObject toJson() throws JSONException {
            JSONObject jobj = new JSONObject();
            jobj.put("name", this.name);
            jobj.put("value", this.value);
            jobj.put("detail", this.detail);
            return jobj;
        }

        boolean isSameDimension(Dimension d2) {
            if (d2==null) return false;
            if (this==d2) return true;

            if (!StringUtils.stringsEqual(this.name, d2.name)) return false;
            if (!StringUtils.stringsEqual(this.value, d2.value)) return false;
            if (!StringUtils.stringsEqual(this.detail, d2.detail)) return false;
            return true;
        }

        boolean parseJson(JSONObject jobj) {
            // optString with no default yields an empty string for a missing key, which the checks
            // below reject.
            this.name = jobj.optString("name");
            this.value = jobj.optString("value");
            this.detail = jobj.optString("detail");
            // Stops at the first empty field: with detail missing, name and value are still stored
            // but the result is false.
            if (this.name==null||(this.name.length()==0)) return false;
            if (this.value==null||(this.value.length()==0)) return false;
            if (this.detail==null||(this.detail.length()== 0)) return false;
            return true;
        }
    }

    private String location;
    private LocationInfo.Dimension dimension;

    public LocationInfo() {
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("location", this.location);
            // Expects dimension to be set, as it is after a successful parseJson.
            jobj.put("dimensionData", this.dimension.toJson());
            return jobj;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean isSameInfo(AnswerInfo.InfoBody another) {
        if (another!=null&&another instanceof LocationInfo) {
            LocationInfo li = (LocationInfo) another;
            // A null location on the other side never matches; this.location is compared through
            // equals on the other side's value.
            if (li.location != null) {
                if (li.location.equals(this.location)) {
                    if ((li.dimension == null)&&(this.dimension==null)) return true;
                    if (li.dimension != null) {
                        // The other side's dimension is asked, so a null this.dimension against a
                        // non-null one gives false.
                        if (li.dimension.isSameDimension(this.dimension)) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jobj) {
        this.location = jobj.optString("location");
        JSONObject dimjobj = jobj.optJSONObject("dimensionData");
        if (dimjobj!=null) {
            this.dimension = new Dimension();
            return this.dimension.parseJson(dimjobj);
        }
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable tr) throws E {
        throw (E) tr;
    }
}
