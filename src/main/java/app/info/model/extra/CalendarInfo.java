/*
 * Calendar answer body for AnswerInfo: parseJson fills city, date, week, holiday, a has-limit
 * flag, a list of LimitInfo entries and a list of integer suffixes, and toJson writes the same
 * keys back. Both lists are final and created empty once per instance, so parseJson appends to
 * them. isSameInfo matches another CalendarInfo on city, date and week only. A JSONException while
 * building the output leaves toJson unchecked through sneakyThrow.
 */
package app.info.model.extra;

import app.info.model.AnswerInfo;

import com.velreren.cloud.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarInfo implements AnswerInfo.InfoBody {
    /**
     * One limit entry of three strings, each defaulting to empty.
     */
    public static class LimitInfo {
        public String time;
        public String area;
        public String car;

        public LimitInfo() {
            this.time = "";
            this.area = "";
            this.car = "";
        }

        LimitInfo(JSONObject jobj) {
            this.time = jobj.optString("time", "");
            this.area = jobj.optString("area", "");
            this.car = jobj.optString("car", "");
        }

        JSONObject toJson() throws JSONException {
            JSONObject jobj = new JSONObject();
            jobj.put("time", this.time);
            jobj.put("area", this.area);
            jobj.put("car", this.car);
            return jobj;
        }

    }

    public String city;
    public String date;
    public String week;
    public String holiday;
    public final List<LimitInfo> limits;
    /**
     * Set to -1 by parseJson when has_limit is missing, keeping that apart from an explicit 0, and
     * written back under has_limit.
     */
    public int hasLimit;
    public final List<Integer> suffix;

    public CalendarInfo() {
        this.limits = new ArrayList<>();
        this.suffix = new ArrayList<>();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("city", this.city);
            jobj.put("date", this.date);
            jobj.put("week", this.week);
            jobj.put("holiday", this.holiday);
            jobj.put("has_limit", this.hasLimit);
            JSONArray limitsArray = new JSONArray();

            // Null entries are skipped, so the written array can be shorter than limits.
            for (LimitInfo limit: this.limits) {
                if (limit != null) {
                    limitsArray.put(limit.toJson());
                }
            }
            jobj.put("limits", limitsArray);

            JSONArray suffixArray = new JSONArray();
            // Null suffixes are skipped in the same way; the rest are unboxed into the array.
            for (Integer i: this.suffix) {
                if (i != null) {
                    suffixArray.put(i.intValue());
                }
            }
            jobj.put("suffix", suffixArray);
            return jobj;
        } catch (JSONException e) {
            // The throw of the returned value satisfies the compiler; sneakyThrow throws e itself
            // and never returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean isSameInfo(AnswerInfo.InfoBody another) {
        if (another!=null&&another instanceof CalendarInfo) {
            CalendarInfo day = (CalendarInfo) another;
            return StringUtils.stringsEqual(this.city, day.city)&&StringUtils.stringsEqual(this.date, day.date)&&StringUtils.stringsEqual(this.week, day.week);
        }
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jobj) throws JSONException {
        this.city = jobj.optString("city", "");
        this.date = jobj.optString("date", "");
        this.week = jobj.optString("week", "");
        this.holiday = jobj.optString("holiday", "");
        this.hasLimit = jobj.optInt("has_limit", -1);
        JSONArray lims = jobj.optJSONArray("limits");
        if (lims!=null) {
            for(int i=0; i<lims.length(); ++i) {
                // Elements that are not objects are skipped.
                JSONObject lim = lims.optJSONObject(i);
                if (lim!= null) {
                    this.limits.add(new LimitInfo(lim));
                }
            }
        }

        JSONArray suffArray = jobj.optJSONArray("suffix");
        if (suffArray!=null) {
            for (int i = 0; i < suffArray.length(); i++) {
                // optInt without a default gives 0 for a non-numeric element, so [3, "x"] adds 3
                // and 0.
                int tmpint = suffArray.optInt(i);
                this.suffix.add(tmpint);
            }
        }
        // Always reports success, so AnswerInfo keeps any calendar body it parses.
        return true;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable tr) throws E {
        throw (E) tr;
    }
}
