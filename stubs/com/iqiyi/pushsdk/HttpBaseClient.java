// Replacement for the push SDK's HTTP helper: a GET of the address, answered on the callback.
package com.iqiyi.pushsdk;

import android.content.Context;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpBaseClient {
    private final OkHttpClient client = new OkHttpClient();

    public void sendRequest(Context context, String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
