/*
 * Turns a failed request for one input into an onNetworkError call on MessageHandler's listener,
 * then logs the error. ASR-only inputs return before either step.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class MessageErrorListener implements Response.ErrorListener {

    final InputMessage input;

    final MessageHandler messageHandler;

    MessageErrorListener(MessageHandler messageHandler, InputMessage input) {
        this.messageHandler = messageHandler;
        this.input = input;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (input.isOnlyAsr()) {
            return;
        }

        if (messageHandler.listener != null) {
            // The code stays -1 when there is no error object or no network response. It becomes
            // -2 when the server sent a response: a body "busy" with status 503 gives errorMsg
            // "busy(503)".
            int errorCode = -1;
            String errorMsg = "";
            if (volleyError != null) {
                if (volleyError.networkResponse != null) {
                    errorCode = -2;
                    String result = "";
                    try {
                        // The body bytes are decoded with the platform default charset. If that
                        // throws, for example on a null body, the error's message is used instead.
                        result = new String(volleyError.networkResponse.data);
                    } catch (Throwable throwable) {
                        result = volleyError.getMessage();
                    }
                    errorMsg = result + "(" + volleyError.networkResponse.statusCode + ")";
                } else {
                    // When the request got no response, only the error's message is passed on.
                    errorMsg = volleyError.getMessage();
                }
            }
            messageHandler.listener.onNetworkError(input, errorCode, errorMsg);
        }

        LogUtils2.logThrowable("MessageHandler", "home ai request error", volleyError);
    }
}
