/*
 * Stand-in for the video player engine's native layer: it keeps the engine-wide state values that
 * the program sets (JSON objects whose keys are merged).
 */
package com.norvabex.player.nativemediaplayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class NativeMediaPlayer {
    private static final JSONObject STATE = new JSONObject();

    public static void SetMctoPlayerState(String json) {
        try {
            JSONObject values = new JSONObject(json);
            synchronized (STATE) {
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    STATE.put(key, values.get(key));
                }
            }
        } catch (JSONException | NullPointerException e) {
            // Not a JSON object: nothing to keep.
        }
    }
}
