/*
 * Part of the stand-in for the cast box (see StandInBox): the settings whose query answers name
 * them otherwise than their set command does. The box keeps each from its own set command (the
 * phone sends whole value objects, so a set command carries other settings' fields at their
 * defaults too) and answers its query with it, or with the box's value before anything was set:
 *  - setremotecontrol app_remote / getremotecontrol appremote, setseekcontrol seek_control /
 *    getseekcontrol seekcontrol, setvolcontrol vol_control / getvolcontrol volcontrol: off at
 *    first; setcec / getcec cec: on at first; setairplaystopinfo airplay_stop /
 *    getairplaystopinfo airplaystop: the AirPlay assist stopped ("true") at first;
 *  - setaudiopassthrough pass_through / getaudiopassthrough mode: the digital audio output, 0 PCM,
 *    1 auto (at first);
 *  - setautostart / getautostart autostart (off at first) and mode, the start-up content ("2"
 *    going on with what played last, at first); getautostart also gives modelist, the start-up
 *    contents the box offers: "2", "1" recommended videos, "3" live channels.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StandInBoxSettings {
    /** Set command, the field it sets, query, the name of its answer, the value at first. */
    private static final Object[][] SETTINGS = {
            {"setremotecontrol", "app_remote", "getremotecontrol", "appremote", false},
            {"setseekcontrol", "seek_control", "getseekcontrol", "seekcontrol", false},
            {"setvolcontrol", "vol_control", "getvolcontrol", "volcontrol", false},
            {"setcec", "cec", "getcec", "cec", true},
            {"setairplaystopinfo", "airplay_stop", "getairplaystopinfo", "airplaystop", "true"},
            {"setaudiopassthrough", "pass_through", "getaudiopassthrough", "mode", 1},
            {"setautostart", "autostart", "getautostart", "autostart", false},
            {"setautostart", "mode", "getautostart", "mode", "2"},
    };

    private final JSONObject mValues = new JSONObject();

    synchronized void answer(String type, JSONObject value, JSONObject extra) throws JSONException {
        for (Object[] setting : SETTINGS) {
            String field = (String) setting[1];
            if (type.equals(setting[0]) && value.has(field)) {
                mValues.put(field, value.get(field));
            } else if (type.equals(setting[2])) {
                extra.put((String) setting[3], mValues.has(field) ? mValues.get(field) : setting[4]);
            }
        }
        if ("getautostart".equals(type)) {
            extra.put("modelist", new JSONArray().put("2").put("1").put("3"));
        }
    }
}
