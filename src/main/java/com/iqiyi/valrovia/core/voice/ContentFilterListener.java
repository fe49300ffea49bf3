/*
 * Handles the content filter reply for one input. Only a reply with code A0000 whose data label is
 * "bad" stops the input, reported through onMessageNotProcessed with -5. Every other case goes on
 * to onAnswerToUnknownIntent with the input's text and flag, including another code, missing data
 * or another label.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class ContentFilterListener implements Response.Listener<JSONObject> {

    final InputMessage input;
    final boolean flag;

    final MessageHandler messageHandler;

    ContentFilterListener(MessageHandler messageHandler, InputMessage input, boolean flag) {
        this.messageHandler = messageHandler;
        this.input = input;
        this.flag = flag;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("code", "");
        LogUtils2.logDebug("PROFILE", "Received result from Content Filter");
        // For example, {"code":"A0000","data":{"label":"bad"}} ends in this branch. A label of
        // "ok", or any other code, falls through to the unknown-intent call below.
        if ("A0000".equals(code)) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            LogUtils2.logDebugJson("MessageHandler", dataObject);
            if (dataObject != null) {
                String label = dataObject.optString("label", "");
                if ("bad".equals(label)) {
                    if (messageHandler.listener != null) {
                        messageHandler.listener.onMessageNotProcessed(input, -5);
                    }
                    // Returning here keeps the unknown-intent call below from also firing for a
                    // blocked input.
                    return;
                }
            }
        }
        if (messageHandler.listener != null) {
            messageHandler.listener.onAnswerToUnknownIntent(input, input.getText(), flag);
        }
    }
}
