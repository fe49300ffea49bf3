/*
 * Channel result item whose loadDetail reads channel, extend, from, to and hint strings from JSON,
 * each defaulting to empty, and whose isSameStar treats two items as the same when the first four
 * of those fields match.
 */
package app.info.model;

import com.velreren.cloud.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo extends ResultItem {
    public String channel;
    public String extend;
    public String from;
    public String to;
    public String hint;

    public ChannelInfo() {
        // Default score is 90; the type code passed on is 14.
        this(90.0F);
    }

    protected ChannelInfo(float score) {
        setTypeAndScore(14, score);
    }

    @Override
    protected boolean isSameStar(ResultItem info) {
        if (info==null) return false;
        if (!(info instanceof ChannelInfo)) return false;
        ChannelInfo ci = (ChannelInfo)info;
        // hint is not compared, so two items that differ only in hint count as the same.
        if ( !StringUtils.stringsEqual(this.channel, ci.channel) ) {
            return false;
        }
        if ( !StringUtils.stringsEqual(this.extend, ci.extend) ) {
            return false;
        }
        if ( !StringUtils.stringsEqual(this.from, ci.from) ) {
            return false;
        }
        if ( !StringUtils.stringsEqual(this.to, ci.to) ) {
            return false;
        }
        return true;
    }

    @Override
    protected void loadDetail(String dataStr) throws JSONException {
        JSONObject jobj = new JSONObject(dataStr);
        this.channel = jobj.optString("channel", "");
        this.extend = jobj.optString("extend", "");
        this.from = jobj.optString("from", "");
        this.to = jobj.optString("to", "");
        this.hint = jobj.optString("hint", "");
    }
}
