// Replacement for the OkHttp adapter of the base network library (net.okhttp.adapter, not
// available): sends an HttpRequest on the given OkHttpClient (GET with the params in the query,
// POST with them as a form), parses the reply into the request's type (String, JSONObject,
// JSONArray, else Gson) and answers the callback on the main thread.
package net.okhttp.adapter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.INetworkCallback;
import com.velreren.net.adapter.INetworkOperator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpNetworkOperator implements INetworkOperator {

    private final OkHttpClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public OkHttpNetworkOperator(OkHttpClient client) {
        mClient = client != null ? client : new OkHttpClient();
    }

    @Override
    public <T> void sendRequest(HttpRequest<T> request, final INetworkCallback<T> callback) {
        final Request okRequest;
        try {
            okRequest = toOkHttpRequest(request);
        } catch (Exception e) {
            deliverError(callback, new HttpAdapterException(e.getMessage(), e, 0, -1, null));
            return;
        }
        final Class<T> type = request.getGenericType();
        mClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, new HttpAdapterException(e.getMessage(), e, 0, -1, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                try (ResponseBody body = response.body()) {
                    text = body == null ? null : body.string();
                    if (!response.isSuccessful()) {
                        deliverError(callback, new HttpAdapterException("HTTP " + response.code(), null,
                                response.code(), 0, text));
                        return;
                    }
                    final T parsed = parse(text, type);
                    mMainHandler.post(() -> {
                        if (callback != null) {
                            callback.onResponse(parsed);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, new HttpAdapterException(e.getMessage(), e, response.code(), 0, text));
                }
            }
        });
    }

    private Request toOkHttpRequest(HttpRequest<?> request) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (request.getMethod() == HttpRequest.METHOD_POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return builder.url(request.getUrl()).post(form.build()).build();
        }
        HttpUrl url = HttpUrl.get(request.getUrl());
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.url(urlBuilder.build()).get().build();
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String text, Class<T> type) throws Exception {
        if (type == null || type == String.class) {
            return (T) text;
        }
        if (text == null) {
            return null;
        }
        if (type == JSONObject.class) {
            return (T) new JSONObject(text);
        }
        if (type == JSONArray.class) {
            return (T) new JSONArray(text);
        }
        return mGson.fromJson(text, type);
    }

    private <T> void deliverError(final INetworkCallback<T> callback, final Exception error) {
        mMainHandler.post(() -> {
            if (callback != null) {
                callback.onErrorResponse(error);
            }
        });
    }
}
