/*
 * Holds a transfer action (type 17) with from, to and amount strings taken from the detail JSON.
 * Two actions match when all three fields compare equal through the stringsEqual helper. amount
 * stays as text, so no numeric parsing happens here.
 */
package app.command;

import com.velreren.cloud.common.utils.ChineseNumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferAction extends BaseCommand2 {
    public String amount;
    public String from;
    public String to;

    public TransferAction(String raw, int source) {
        init(17, raw, source);
    }

    @Override
    protected boolean matches(BaseCommand2 other) {
        if (other == null || !(other instanceof TransferAction)) {
            return false;
        }
        TransferAction o = (TransferAction) other;
        if (ChineseNumberUtils.stringsEqual(this.from, o.from) && ChineseNumberUtils.stringsEqual(this.to, o.to) && ChineseNumberUtils.stringsEqual(this.amount, o.amount)) {
            return true;
        }
        return false;
    }

    @Override
    protected void parseJson(String jstr) throws JSONException {
        JSONObject json = new JSONObject(jstr);
        this.from = json.optString("from", "");
        this.to = json.optString("to", "");
        // Missing keys become empty strings, so no field is null after parsing.
        this.amount = json.optString("amount", "");
    }
}
