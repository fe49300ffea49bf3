/*
 * Holds a plot search (type 6): a seek type, a list of names, and plot and script strings from the
 * detail JSON. Matching always needs the same seekType and the same set of names. Plots and
 * scripts are compared only when seekType is 2.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlotSearch extends BaseCommand2 {
    public String plots = "";
    public String scripts = "";
    public int seekType;
    public List<String> names = new ArrayList<>();

    public PlotSearch(String raw, int source) {
        init(6, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof PlotSearch)) {
            return false;
        }
        PlotSearch o = (PlotSearch) other;
        if (this.seekType != o.seekType) {
            return false;
        }
        // Mutual containsAll ignores order and repeat counts. For example, [a,a,b] matches [b,a].
        if (!this.names.containsAll(o.names) || !o.names.containsAll(this.names)) {
            return false;
        }
        // For any seekType other than 2, the name check alone decides the result.
        if (this.seekType != 2 || (ChineseNumberUtils.stringsEqual(this.plots, o.plots) && ChineseNumberUtils.stringsEqual(this.scripts, o.scripts))) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        // Defaults to 1 when seek_type is absent.
        this.seekType = json.optInt("seek_type", 1);
        JSONArray namejson = json.optJSONArray("names");
        if (namejson != null) {
            for (int i = 0; i < namejson.length(); i++) {
                // Every entry is kept, including empty ones, so names may contain empty strings.
                this.names.add(namejson.optString(i, ""));
            }
        }
        this.plots = json.optString("plots", "");
        this.scripts = json.optString("scripts", "");
    }
}
