/*
 * Success path for one input's request. It logs the reply; for inputs that are not ASR-only, it
 * also parses the reply with MessageHandler.parseCommand and gives the parsed value to the
 * callback, if one was supplied.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class MessageResponseListener implements Response.Listener<JSONObject> {

    final InputMessage input;
    final ValueCallback callback;

    final MessageHandler messageHandler;

    MessageResponseListener(MessageHandler messageHandler, InputMessage input, ValueCallback callback) {
        this.messageHandler = messageHandler;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        LogUtils2.logDebugJson("MessageHandler", jsonObject);
        if (input.isOnlyAsr()) {
            return;
        }
        if (callback != null) {
            callback.onReceiveValue(messageHandler.parseCommand(jsonObject));
        }
    }
}
