/*
 * Holds an expression match command (type 22). Its only payload is the expression string from the
 * detail JSON, which is empty when absent. Two such commands match when their expressions compare
 * equal through the stringsEqual helper.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressionMatch extends BaseCommand2 {
    public String expression;

    public ExpressionMatch(String raw, int source) {
        init(22, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ExpressionMatch)) {
            return false;
        }
        return ChineseNumberUtils.stringsEqual(this.expression, ((ExpressionMatch) other).expression);
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        this.expression = new JSONObject(jstr).optString("expression", "");
    }
}
