/*
 * Volley error path of the content filter request. It logs the failure, then hands the input's own
 * text and the flag to onAnswerToUnknownIntent, the same call ContentFilterListener makes for a
 * result that is not labelled bad.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class ContentFilterErrorListener implements Response.ErrorListener {

    final InputMessage input;
    final boolean flag;

    final MessageHandler messageHandler;

    ContentFilterErrorListener(MessageHandler messageHandler, InputMessage input, boolean flag) {
        this.messageHandler = messageHandler;
        this.input = input;
        this.flag = flag;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils2.logThrowable("MessageHandler", volleyError.getMessage(), volleyError);
        // When no listener is set, only the log happens.
        if (messageHandler.listener != null) {
            messageHandler.listener.onAnswerToUnknownIntent(input, input.getText(), flag);
        }
    }
}
