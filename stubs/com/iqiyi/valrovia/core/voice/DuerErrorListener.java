// The voice engine's error listener for the gateway's dialogue request, which retries it: the first
// commit holds it as MessageErrorListener2, which this name joins.
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONObject;

class DuerErrorListener extends MessageErrorListener2 {

    DuerErrorListener(MessageHandler handler, InputMessage message, int[] retries, JSONObject body, RetryPolicy retryPolicy, Response.Listener listener) {
        super(handler, message, retries, body, retryPolicy, listener);
    }
}
