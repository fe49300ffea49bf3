/*
 * Part of the stand-in for the cast box (see StandInBox): its answers to the settings queries
 * whose answer names a setting otherwise than the set command does, with the box's own value
 * before anything was set:
 *  - getremotecontrol: appremote (set as app_remote), getseekcontrol: seekcontrol (seek_control),
 *    getvolcontrol: volcontrol (vol_control), all off at first; getcec: cec, on at first;
 *  - getaudiopassthrough: mode, the digital audio output (set as pass_through; 0 PCM, 1 auto, the
 *    first value);
 *  - getautostart: autostart (off at first), mode (the start-up content, "2" going on with what
 *    played last at first) and modelist, the start-up contents the box offers: "2", "1"
 *    recommended videos, "3" live channels.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StandInBoxSettings {
    private StandInBoxSettings() {
    }

    static void answer(String type, JSONObject settings, JSONObject extra) throws JSONException {
        switch (type) {
            case "getremotecontrol":
                extra.put("appremote", settings.optBoolean("app_remote", false));
                break;
            case "getseekcontrol":
                extra.put("seekcontrol", settings.optBoolean("seek_control", false));
                break;
            case "getvolcontrol":
                extra.put("volcontrol", settings.optBoolean("vol_control", false));
                break;
            case "getcec":
                extra.put("cec", settings.optBoolean("cec", true));
                break;
            case "getaudiopassthrough":
                extra.put("mode", settings.optInt("pass_through", 1));
                break;
            case "getautostart":
                extra.put("autostart", settings.optBoolean("autostart", false));
                extra.put("mode", settings.optString("mode", "2"));
                extra.put("modelist", new JSONArray().put("2").put("1").put("3"));
                break;
            default:
                break;
        }
    }
}
