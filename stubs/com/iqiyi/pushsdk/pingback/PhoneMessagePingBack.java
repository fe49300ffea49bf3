// Stand-in for the push SDK's receive/click pingbacks. Reading a message's id is real; no pingback
// server is reachable here, so the pingbacks record nothing.
package com.iqiyi.pushsdk.pingback;

import android.content.Context;

import org.json.JSONObject;

public class PhoneMessagePingBack {
    private static final PhoneMessagePingBack INSTANCE = new PhoneMessagePingBack();

    public static PhoneMessagePingBack getInstance() {
        return INSTANCE;
    }

    /** The id of a push message ({"message":{"id":...}}), or "" when it has none or isn't JSON. */
    public static String parasPushMsgId(String msg) {
        if (msg == null) {
            return "";
        }
        try {
            JSONObject message = new JSONObject(msg).optJSONObject("message");
            return message == null ? "" : message.optString("id");
        } catch (Exception e) {
            return "";
        }
    }

    public void upLoadPushMessagePingBackReceive(Context context, PingBackEntity entity) {
    }

    public void upLoadPushMessagePingBackClick(Context context, PingBackEntity entity) {
    }
}
