/*
 * Holds a word match command (type 19) carrying one word from the detail JSON, empty when the key
 * is absent. Two word matches are equal when their words compare equal through the stringsEqual
 * helper.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WordMatch extends BaseCommand2 {
    public String word;

    public WordMatch(String raw, int source) {
        init(19, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof WordMatch)) {
            return false;
        }
        return ChineseNumberUtils.stringsEqual(this.word, ((WordMatch) other).word);
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        this.word = new JSONObject(jstr).optString("word", "");
    }
}
