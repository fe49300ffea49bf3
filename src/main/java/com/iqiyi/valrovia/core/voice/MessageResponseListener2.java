/*
 * Handles a successful JSON response to a sent message. The body is always logged. Unless the
 * input was ASR-only, the parsed command is then passed to the callback.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class MessageResponseListener2 implements Response.Listener<JSONObject> {
    final InputMessage input;

    final ValueCallback callback;

    final MessageHandler messageHandler;

    MessageResponseListener2(MessageHandler messageHandler, InputMessage message, ValueCallback callback)
    {
        this.messageHandler = messageHandler;
        input = message;
        this.callback = callback;
    }

    public void onResponse(JSONObject json)
    {
        LogUtils2.logDebugJson("MessageHandler", json);
        if (input.isOnlyAsr())
        {
            return;
        }
        // With no callback, parseCommand is not called at all.
        if (callback != null)
        {
            callback.onReceiveValue(messageHandler.parseCommand(json));
        }
    }
}
