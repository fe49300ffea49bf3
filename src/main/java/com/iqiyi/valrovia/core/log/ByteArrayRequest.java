/*
 * A Volley request whose result is the raw response body as bytes, with cache headers parsed from
 * the response. Its form parameters come from the map given at construction.
 */
package com.iqiyi.valrovia.core.log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;

public class ByteArrayRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> listener;
    private final HashMap<String, String> params;

    public ByteArrayRequest(int method, String url, HashMap<String, String> params, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // The listener may be null; then the body is dropped without error.
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    @Override
    public HashMap<String, String> getParams() {
        return this.params;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // No decoding takes place: the bytes in response.data are passed on unchanged.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
