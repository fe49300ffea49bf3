/*
 * Holds an ordered list of strings read from the chain array of a JSON text, and treats two such
 * queries as matching when their lists have the same length and every position compares equal
 * under ChineseNumberUtils.stringsEqual.
 */
package app.command;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

public class ChainQuery extends BaseCommand2 {
    public List<String> chain;

    public ChainQuery(String content, int version) {
        init(20, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ChainQuery)) {
            return false;
        }
        ChainQuery that = (ChainQuery) other;
        // The size check comes first so the loop below never indexes past the end of the shorter
        // list.
        if (chain.size() != that.chain.size()) {
            return false;
        }
        for (int i = 0; i < chain.size(); i++) {
            if (!ChineseNumberUtils.stringsEqual(chain.get(i), that.chain.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        // The chain key must hold an array of strings: a missing key leaves chains null, so
        // length() throws, and a non-string element makes the cast throw.
        JSONArray chains = (JSONArray) json.opt("chain");
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < chains.length(); i++) {
            contents.add((String) chains.get(i));
        }
        this.chain = contents;
    }
}
