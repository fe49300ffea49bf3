/*
 * Holds a value action (type 3): its own type code type3, a value and a secValue, all integers
 * from the detail JSON. Two actions match on type3 and value; secValue is ignored.
 */
package app.command;

import org.json.JSONException;
import org.json.JSONObject;

public class ValueAction extends BaseCommand2 {
    public int secValue;
    public int type3;
    public int value;

    public ValueAction(String raw, int source) {
        init(3, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ValueAction)) {
            return false;
        }
        ValueAction o = (ValueAction) other;
        if (o.type3 == this.type3 && o.value == this.value) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        // Reads the detail's type key, which is separate from the envelope type. Missing or
        // non-numeric values become 0.
        this.type3 = json.optInt("type", 0);
        this.value = json.optInt("value", 0);
        this.secValue = json.optInt("secValue", 0);
    }
}
