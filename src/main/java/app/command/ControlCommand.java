/*
 * Holds a control command (type 1). Its detail carries its own type code, stored as type2, and an
 * integer param. Two control commands match when both type2 and param are equal.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlCommand extends BaseCommand2 {
    public int param;
    public Map<String, Object> params = new HashMap<>();
    public int type2;

    protected ControlCommand(String raw, int source) {
        init(1, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof ControlCommand)) {
            return false;
        }
        ControlCommand o = (ControlCommand) other;
        if (o.type2 == this.type2 && o.param == this.param) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jstr);
        // This is the detail's type key, which is separate from the envelope type that parse
        // reads.
        this.type2 = jsonObject.optInt("type", 0);
        this.param = jsonObject.optInt("param", 0);
        // Control types 23 and 24 are rejected here. The thrown JSONException is caught in parse,
        // which prints it and returns null.
        if (this.type2 == 23 || this.type2 == 24) {
            throw new JSONException("invalid control type " + this.type2);
        }
    }
}
