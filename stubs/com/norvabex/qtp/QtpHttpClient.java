// Small replacement for the native HTTP transport client (its curl-based library does not load on
// the JVM): configuration and start succeed without native parts, and each call is made as a plain
// HTTP request through OkHttp.
package com.norvabex.qtp;

import java.io.IOException;

import okhttp3.OkHttpClient;

public final class QtpHttpClient {
    private static final QtpHttpClient INSTANCE = new QtpHttpClient();

    private final OkHttpClient client = new OkHttpClient();

    private QtpHttpClient() {
    }

    public static QtpHttpClient getInstance() {
        return INSTANCE;
    }

    /** Directory of the native transport's configuration; plain HTTP needs none. */
    public void configDir(String dir) {
    }

    /** Path of the native curl library; plain HTTP needs none. */
    public void curlPath(String path) {
    }

    public void start() {
    }

    public Call newCall(Request request) {
        return new Call(client.newCall(request.okRequest));
    }

    /** One request, run synchronously by execute. */
    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public Response execute() throws IOException {
            return new Response(call.execute());
        }
    }
}
