/*
 * Handles a failed message request by either reporting a network error to the handler's listener
 * or resending the same request. Timeouts and exhausted retries are reported. Other errors use up
 * one retry and call sendRequest again with this listener's input, body, policy and counter.
 * ASR-only inputs are ignored entirely, and nothing is reported when the handler has no listener.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class RetryingMessageErrorListener implements Response.ErrorListener {
    final InputMessage input;

    /**
     * A one-element array, so every listener created for resends of the same request shares the
     * remaining count; a decrement here is seen by the next attempt.
     */
    final int[] retryCount;

    final JSONObject body;

    final Response.Listener listener;

    final RetryPolicy retryPolicy;

    final MessageHandler messageHandler;

    RetryingMessageErrorListener(MessageHandler messageHandler, InputMessage message, int retries[], JSONObject body, RetryPolicy retryPolicy, Response.Listener listener)
    {
        this.messageHandler = messageHandler;
        input = message;
        retryCount = retries;
        this.body = body;
        this.retryPolicy = retryPolicy;
        this.listener = listener;
    }

    public void onErrorResponse(VolleyError error)
    {
        // -1 is reported when there is no network response, and -2 when the server answered.
        int errorCode = -1;
        String errorMsg;
        if (!input.isOnlyAsr())
        {
            if (messageHandler.listener != null)
            {
                if (error == null)
                {
                    LogUtils2.logError("MessageHandler", "err at valrovia request: null");
                    messageHandler.listener.onNetworkError(input, -1, "");
                } else
                {
                    LogUtils2.logError("MessageHandler", (new StringBuilder()).append("err at valrovia request: ").append(error.getClass().getSimpleName()).toString());
                    // A timeout is never retried. For example, with retryCount[0] at 2, the first
                    // two non-timeout errors resend and the third is reported.
                    if ((error instanceof TimeoutError) || retryCount[0] <= 0)
                    {
                        NetworkResponse response = error.networkResponse;
                        if (response != null)
                        {
                            errorCode = -2;
                            String data;
                            try
                            {
                                data = new String(response.data);
                            }
                            catch (Throwable throwable)
                            {
                                data = error.getMessage();
                            }
                            // The message is the response body followed by the status code in
                            // parentheses; body "bad" with status 500 gives "bad(500)".
                            errorMsg = (new StringBuilder()).append(data).append("(").append(error.networkResponse.statusCode).append(")").toString();
                        } else
                        {
                        	errorMsg = error.getMessage();
                        }
                        messageHandler.listener.onNetworkError(input, errorCode, errorMsg);
                    } else
                    {
                        retryCount[0] = retryCount[0] - 1;
                        LogUtils2.logError("MessageHandler", (new StringBuilder()).append("retry for valrovia request: ").append(retryCount[0]).toString());
                        messageHandler.sendRequest(input, body, retryPolicy, listener, retryCount);
                    }
                }
            }
        } else
        {
            return;
        }
        
        // Reached after every error on a non-ASR-only input, including errors that were retried or
        // had no listener.
        LogUtils2.logThrowable("MessageHandler", "home ai request error", error);
    }
}
