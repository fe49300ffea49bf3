/*
 * Reads date, city, a time range and an integer dimension from a JSON text, each falling back to
 * an empty string or 0 when absent, and matches another such query on city and time range alone.
 */
package app.command;

import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

public class DateCityDimensionQuery extends BaseCommand2 {
    public String date;
    public String city;
    public int dimension;
    public String timeFrom;
    public String timeTo;

    public DateCityDimensionQuery(String content, int version) {
        init(7, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof DateCityDimensionQuery)) {
            return false;
        }
        DateCityDimensionQuery that = (DateCityDimensionQuery) other;
        // date and dimension are left out of the comparison, so two queries that differ only in
        // date or dimension still match.
        return ChineseNumberUtils.stringsEqual(this.city, that.city)
                && ChineseNumberUtils.stringsEqual(this.timeFrom, that.timeFrom)
                && ChineseNumberUtils.stringsEqual(this.timeTo, that.timeTo);
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        date = json.optString("date", "");
        city = json.optString("city", "");
        timeFrom = json.optString("time_from", "");
        timeTo = json.optString("time_to", "");
        // A missing or non-numeric dimension yields 0.
        dimension = json.optInt("dimension", 0);
    }
}
