package com.iqiyi.valrovia.core.voice;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

/**
 * Handles a failed home AI request: reports it to the handler's listener, or re-sends it while
 * retries remain.
 */
class RetryingMessageErrorListener implements Response.ErrorListener {
    final InputMessage task;

    /**
     * One-element array shared with the re-sent request, so a decrement here carries over to the
     * next attempt's listener.
     */
    final int[] retryCount;

    final JSONObject body;

    final Response.Listener listener;

    final RetryPolicy retryPolicy;

    final MessageHandler manager;

    RetryingMessageErrorListener(MessageHandler messageHandler, InputMessage message, int retries[], JSONObject body, RetryPolicy retryPolicy, Response.Listener listener)
    {
        manager = messageHandler;
        task = message;
        retryCount = retries;
        this.body = body;
        this.retryPolicy = retryPolicy;
        this.listener = listener;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        int i = -1;
        String s;
        // ASR-only tasks return silently, without the error log at the end.
        if (!task.isOnlyAsr())
        {
            if (manager.listener != null)
            {
                if (volleyerror == null)
                {
                    LogUtils2.logError("MessageHandler", "err at valrovia request: null");
                    manager.listener.onNetworkError(task, -1, "");
                } else
                {
                    LogUtils2.logError("MessageHandler", (new StringBuilder()).append("err at valrovia request: ").append(volleyerror.getClass().getSimpleName()).toString());
                    // A timeout is reported at once and never retried; other errors are retried
                    // until the counter reaches zero.
                    if ((volleyerror instanceof TimeoutError) || retryCount[0] <= 0)
                    {
                        NetworkResponse networkresponse = volleyerror.networkResponse;
                        if (networkresponse != null)
                        {
                            // -2 marks an error that carried an HTTP response; -1 stays for errors
                            // without one.
                            i = -2;
                            String data;
                            try
                            {
                                data = new String(networkresponse.data);
                            }
                            catch (Throwable throwable)
                            {
                                data = volleyerror.getMessage();
                            }
                            // The message is the response body followed by the status, e.g.
                            // "busy(503)".
                            s = (new StringBuilder()).append(data).append("(").append(volleyerror.networkResponse.statusCode).append(")").toString();
                        } else
                        {
                        	s = volleyerror.getMessage();
                        }
                        manager.listener.onNetworkError(task, i, s);
                    } else
                    {
                        retryCount[0] = retryCount[0] - 1;
                        LogUtils2.logError("MessageHandler", (new StringBuilder()).append("retry for valrovia request: ").append(retryCount[0]).toString());
                        // Reuses the same body, policy, listener and counter, so a start value of
                        // 2 allows two extra attempts.
                        manager.sendRequest(task, body, retryPolicy, listener, retryCount);
                    }
                }
            }
        } else
        {
            return;
        }
        
        LogUtils2.logThrowable("MessageHandler", "home ai request error", volleyerror);
    }
}
