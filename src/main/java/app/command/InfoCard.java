/*
 * Holds an info card command (type 15): an info string and an integer infoType, both read from the
 * detail JSON.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoCard extends BaseCommand2 {
    public String info;
    public Integer infoType = 0;

    public InfoCard(String raw, int source) {
        init(15, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof InfoCard)) {
            return false;
        }
        InfoCard o = (InfoCard) other;
        // First tries the stringsEqual helper, then falls back to plain String.equals on a
        // non-null info. infoType is never compared.
        if (ChineseNumberUtils.stringsEqual(this.info, o.getInfo())) {
            return true;
        }
        if (this.info == null || !this.info.equals(o.getInfo())) {
            return false;
        }
        return true;
    }

    public String getInfo() {
        return this.info;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        this.info = json.optString("info", "");
        // infoType is boxed; optInt gives 0 when the key is missing or not numeric.
        this.infoType = json.optInt("infoType", 0);
    }
}
