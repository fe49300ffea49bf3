/*
 * Volley success listener that logs the whole response JSON under the MessageHandler tag. It does
 * not parse the response or pass it to any caller.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class LogResponseListener implements Response.Listener<JSONObject> {

    final MessageHandler messageHandler;

    LogResponseListener(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        LogUtils2.logDebugJson("MessageHandler", jsonObject);
    }
}
