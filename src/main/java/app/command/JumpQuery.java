/*
 * Reads a jump direction and jump time as integers from a JSON text, each 0 when missing, and
 * matches another jump query by direction only.
 */
package app.command;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpQuery extends BaseCommand2 {
    private int jumpDirection;
    private int jumpTime;

    public JumpQuery(String content, int version) {
        init(14, content, version);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof JumpQuery)) {
            return false;
        }
        JumpQuery that = (JumpQuery) other;
        // jumpTime plays no part, so two jumps in the same direction with different times match.
        return this.jumpDirection == that.jumpDirection;
    }

    @Override
    protected void parseJson(String content) throws JSONException {
        JSONObject obj = new JSONObject(content);
        jumpDirection = obj.optInt("jumpDerict");
        jumpTime = obj.optInt("jumpTime");
    }
}
