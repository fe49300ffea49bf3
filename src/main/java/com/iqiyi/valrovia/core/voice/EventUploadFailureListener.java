/*
 * Volley error listener for event uploads. It logs the error with its throwable under the
 * MessageHandler tag, notifies no listener and changes no state.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class EventUploadFailureListener implements Response.ErrorListener {

    final MessageHandler messageHandler;

    EventUploadFailureListener(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils2.logThrowable("MessageHandler", "event upload error", volleyError);
    }
}
