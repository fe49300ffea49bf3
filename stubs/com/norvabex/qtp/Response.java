// Small replacement for the native HTTP transport's response: status and body of a finished call.
package com.norvabex.qtp;

import okhttp3.ResponseBody;

public final class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public ResponseBody body() {
        return response.body();
    }
}
