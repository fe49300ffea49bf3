/*
 * Holds matched text (type 23): the single matchedStr value from the detail JSON, empty when the
 * key is missing. Matching compares only that string, through the stringsEqual helper, so raw and
 * source do not affect equality.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchedText extends BaseCommand2 {
    public String matchedStr;

    public MatchedText(String raw, int source) {
        init(23, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof MatchedText)) {
            return false;
        }
        return ChineseNumberUtils.stringsEqual(this.matchedStr, ((MatchedText) other).matchedStr);
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        this.matchedStr = new JSONObject(jstr).optString("matchedStr", "");
    }
}
