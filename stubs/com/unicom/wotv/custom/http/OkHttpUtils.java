// Small replacement for the HTTP client helper the carrier video channel ships (a fluent layer over
// OkHttp): builders for GET, form POST, string POST and PUT, requests run on the shared client and
// their callbacks delivered on the main thread.
package com.unicom.wotv.custom.http;

import android.os.Handler;
import android.os.Looper;

import com.unicom.wotv.custom.http.builder.GetBuilder;
import com.unicom.wotv.custom.http.builder.OtherRequestBuilder;
import com.unicom.wotv.custom.http.builder.PostFormBuilder;
import com.unicom.wotv.custom.http.builder.PostStringBuilder;
import com.unicom.wotv.custom.http.callback.Callback;
import com.unicom.wotv.custom.http.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client == null ? new OkHttpClient() : client;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    /**
     * Runs the request. onBefore, onError, onResponse and onAfter reach the callback on the main
     * thread; parseNetworkResponse (and a file callback's progress) run on the network thread.
     */
    public <T> void execute(final RequestCall requestCall, final Callback<T> callback) {
        final int id = requestCall.getId();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(requestCall.getRequest(), id);
                }
            });
        }
        okHttpClient.newCall(requestCall.getRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (callback != null && !callback.validateReponse(response, id)) {
                        sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    T result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    sendSuccess(result, callback, id);
                } catch (Exception e) {
                    sendFail(call, e, callback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void sendFail(final Call call, final Exception e, final Callback<T> callback, final int id) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private <T> void sendSuccess(final T result, final Callback<T> callback, final int id) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Cancels every queued and running request with this tag.
     */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
