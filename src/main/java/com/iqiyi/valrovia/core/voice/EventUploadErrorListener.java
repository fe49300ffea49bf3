/*
 * Volley error listener for event uploads. It only logs the error and its throwable under the
 * MessageHandler tag; no listener is told and no state changes.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class EventUploadErrorListener implements Response.ErrorListener {

    final MessageHandler messageHandler;

    EventUploadErrorListener(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils2.logThrowable("MessageHandler", "event upload error", volleyError);
    }
}
