/*
 * Reads date, city and a time range from a JSON text, using an empty string for any missing key,
 * and matches another such query when city, time_from and time_to all compare equal through
 * ChineseNumberUtils.stringsEqual.
 */
package app.command;

import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

public class DateCityQuery extends BaseCommand2 {
    public String date;
    public String city;
    public String timeFrom;
    public String timeTo;

    public DateCityQuery(String content, int version) {
        init(9, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof DateCityQuery)) {
            return false;
        }
        DateCityQuery that = (DateCityQuery) other;
        // date is parsed but not compared, so queries for different dates with the same city and
        // range match.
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
    }
}
