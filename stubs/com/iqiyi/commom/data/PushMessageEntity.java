// Replacement for the base library's com.iqiyi.commom.data.PushMessageEntity (the library is not
// available): one push message: its text and the message id read from it ("" when it has none).
package com.iqiyi.commom.data;

import org.json.JSONObject;

public class PushMessageEntity {

    private final String mMessage;
    private final String mId;

    public PushMessageEntity(String message) {
        this(message, idOf(message));
    }

    public PushMessageEntity(String message, String id) {
        mMessage = message == null ? "" : message;
        mId = id == null ? "" : id;
    }

    /** The "id" (or "msgId") member of a JSON message. */
    private static String idOf(String message) {
        if (message == null || message.isEmpty()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(message);
            String id = json.optString("id", "");
            return id.isEmpty() ? json.optString("msgId", "") : id;
        } catch (Exception e) {
            return "";
        }
    }

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }
}
