/*
 * Models a weather forecast answer body: a location, an ordered list of per-day entries and an
 * optional highlighted day. parseJson builds DayWeather entries from JSON and reports whether any
 * day or highlight was found, and toJson writes the same keys back. isSameInfo treats two
 * forecasts as the same when the location, the day count, the first day's number and the
 * highlight's day number agree; temperatures and conditions are not compared.
 */
package app.info.model.extra;

import app.info.model.AnswerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherForecast implements AnswerInfo.InfoBody {
    public DayWeather highlight;
    public String location;
    /**
     * The list is final and only appended to, so calling parseJson twice on one object adds the
     * second batch after the first.
     */
    public final List<DayWeather> days = new ArrayList<>();

    public static class DayWeather {
        public int day;
        public double high;
        public double low;
        public String statue;
        public String wind;

        /**
         * The no-argument form starts day at -1, whereas the JSON form below defaults a missing
         * day to 0.
         */
        public DayWeather() {
            this.day = -1;
            this.statue = "";
            this.high = 0.0d;
            this.low = 0.0d;
            this.wind = "";
        }

        /**
         * Missing keys fall back to 0, empty text or 0.0. The key is spelled statue both here and
         * in toJson.
         */
        DayWeather(JSONObject json) {
            this.day = json.optInt("day", 0);
            this.statue = json.optString("statue", "");
            this.high = json.optDouble("high", 0.0d);
            this.low = json.optDouble("low", 0.0d);
            this.wind = json.optString("wind", "");
        }

        /**
         * Writes the same five keys the JSON constructor reads, so an entry can be written and
         * read back.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("day", this.day);
            json.put("statue", this.statue);
            json.put("high", this.high);
            json.put("low", this.low);
            json.put("wind", this.wind);
            return json;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("location", this.location);
            JSONArray daysjson = new JSONArray();
            for (DayWeather day : this.days) {
                // Null entries are skipped on output.
                if (day != null) {
                    daysjson.put(day.toJson());
                }
            }
            json.put("days", daysjson);
            // highlight is written only when present; without the key, parseJson leaves highlight
            // null.
            if (this.highlight != null) {
                json.put("highlight", this.highlight.toJson());
            }
            return json;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public boolean isSameInfo(AnswerInfo.InfoBody infoBody) {
        if (infoBody == null || !(infoBody instanceof WeatherForecast)) {
            return false;
        }
        WeatherForecast o = (WeatherForecast) infoBody;
        // The other object's location must be non-null. A null location here against a non-null
        // one there gives false through equals.
        if (o.location == null || !o.location.equals(this.location) || o.days.size() != this.days.size()) {
            return false;
        }
        // Only the first entry's day number is checked. For example, forecasts with days 3,4 and
        // 3,5 count as the same.
        if (o.days.size() > 0 && o.days.get(0).day != this.days.get(0).day) {
            return false;
        }
        // Two absent highlights count as a match. One absent highlight, or two with different day
        // numbers, does not.
        if (this.highlight == null && o.highlight == null) {
            return true;
        }
        if (this.highlight == null || o.highlight == null || this.highlight.day != o.highlight.day) {
            return false;
        }
        return true;
    }

    @Override
    public boolean parseJson(JSONObject json) {
        this.location = json.optString("location", "");
        JSONArray daysjson = json.optJSONArray("days");
        if (daysjson != null) {
            for (int i = 0; i < daysjson.length(); i++) {
                JSONObject dayjson = daysjson.optJSONObject(i);
                // Non-object entries are skipped, so days can be shorter than the JSON array.
                if (dayjson != null) {
                    this.days.add(new DayWeather(dayjson));
                }
            }
        }
        JSONObject hljson = json.optJSONObject("highlight");
        if (hljson != null) {
            this.highlight = new DayWeather(hljson);
        }
        // A location alone is not enough: at least one day or a highlight is needed for parsing to
        // succeed.
        if (this.days.size() > 0 || this.highlight != null) {
            return true;
        }
        return false;
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
