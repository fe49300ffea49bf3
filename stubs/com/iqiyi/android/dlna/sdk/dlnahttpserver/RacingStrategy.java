/*
 * Replacement for the cast SDK's racing strategy on the box side. A phone may send one command
 * over several links at once (Wi-Fi, BLE, IM); the first copy wins and later copies are dropped.
 * A long command names itself in its JSON field CMD_ID, "REQUEST#<phone>#<tag>#<serial>"; the
 * answer then carries "RESPONSE#<box serial>#<tag>#<serial>". A short command is
 * "<phone>#<serial>#<byte>[#<payload>]".
 */
package com.iqiyi.android.dlna.sdk.dlnahttpserver;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

public final class RacingStrategy {
    public static final String CMD_ID = "CMD_ID";

    private static final Deque<String> sLongSeen = new ArrayDeque<>();
    private static final Deque<String> sShortSeen = new ArrayDeque<>();

    private RacingStrategy() {
    }

    /**
     * Copies the CMD_ID of message into cmd. Returns false when the same id was among the last
     * window long commands, true otherwise (also for a message without CMD_ID).
     */
    public static boolean racingLongMessage(String message, int window, StringBuffer cmd) {
        String id = null;
        try {
            id = new JSONObject(message).optString(CMD_ID, null);
        } catch (JSONException | NullPointerException e) {
            // Not a JSON object: nothing to race on.
        }
        if (id == null || id.isEmpty()) {
            return true;
        }
        cmd.append(id);
        return firstSeen(sLongSeen, id, window);
    }

    /**
     * Returns false when the same "<phone>#<serial>" was among the last window short commands.
     */
    public static boolean racingShortMessage(String params, int window) {
        if (params == null) {
            return false;
        }
        String[] fields = params.split("#");
        if (fields.length < 3) {
            return true;
        }
        return firstSeen(sShortSeen, fields[0] + "#" + fields[1], window);
    }

    /**
     * The answer with CMD_ID "RESPONSE#sn#tag#serial"; an answer that isn't a JSON object is
     * returned as it is.
     */
    public static String addResponseCmdId(String response, String sn, String tag, String serial) {
        try {
            JSONObject json = new JSONObject(response);
            json.put(CMD_ID, "RESPONSE#" + sn + "#" + tag + "#" + serial);
            return json.toString();
        } catch (JSONException e) {
            return response;
        }
    }

    /**
     * For a command that came through IM: the answer carries the request's tag and serial with this
     * box's id, or stays as it is when the request had no four-part CMD_ID.
     */
    public static String addImResponseCmdId(String request, String response, String deviceId) {
        StringBuffer cmd = new StringBuffer();
        try {
            cmd.append(new JSONObject(request).optString(CMD_ID, ""));
        } catch (JSONException e) {
            return response;
        }
        String[] fields = cmd.toString().split("#");
        if (fields.length != 4) {
            return response;
        }
        return addResponseCmdId(response, deviceId, fields[2], fields[3]);
    }

    private static boolean firstSeen(Deque<String> seen, String id, int window) {
        synchronized (seen) {
            if (seen.contains(id)) {
                return false;
            }
            seen.addLast(id);
            while (seen.size() > Math.max(window, 1)) {
                seen.removeFirst();
            }
            return true;
        }
    }
}
