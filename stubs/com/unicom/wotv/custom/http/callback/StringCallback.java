// Part of the replacement for the carrier video channel's HTTP client helper: the body as text.
package com.unicom.wotv.custom.http.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
