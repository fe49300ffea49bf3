// Stand-in for the React Native page SDK (no JavaScript runtime here): sends a page's HTTP request through the app's
// network library and settles the page's promise with the reply text, or rejects it with the error.
package com.velreren.qyreact.modules;

import com.facebook.react.bridge.Promise;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.exception.HttpException;

class NetWorkHelper {
    static void request(String url, JSONObject params, Map<String, String> headers, Promise promise,
                        Request.Method method) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, params.opt(key));
            }
        }
        request(url, map, headers, promise, method);
    }

    static void request(String url, Map<String, ?> params, Map<String, String> headers, final Promise promise,
                        Request.Method method) {
        Request.Builder<String> builder = new Request.Builder<String>().url(url).method(method);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder.build(String.class).sendRequest(new IHttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (promise != null) {
                    promise.resolve(response);
                }
            }

            @Override
            public void onErrorResponse(HttpException error) {
                if (promise != null) {
                    promise.reject(error);
                }
            }
        });
    }

    // The map's value under the key as text, or the default when there is none.
    static String getOrDefault(Map<String, Object> map, String key, String defaultValue) {
        Object value = map.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }
}
