// Small replacement for the native HTTP transport's request: a GET of a URL.
package com.norvabex.qtp;

public final class Request {
    final okhttp3.Request okRequest;

    private Request(okhttp3.Request okRequest) {
        this.okRequest = okRequest;
    }

    public static final class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
