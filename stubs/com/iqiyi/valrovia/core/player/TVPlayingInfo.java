// The voice engine's own description of the live TV channel that plays, written from its callers:
// it goes to the gateway as the "tv" part of the client environment.
package com.iqiyi.valrovia.core.player;

import org.json.JSONException;
import org.json.JSONObject;

public class TVPlayingInfo {
    public String channelId;
    public String channelName;
    public String programName;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("channelId", channelId == null ? "" : channelId);
            json.put("channelName", channelName == null ? "" : channelName);
            json.put("programName", programName == null ? "" : programName);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
