// Stand-in for the in-house ad platform's app download request: the apk name and its URL.
package com.norvabex.sspsdk.component.download;

public final class DownloadRequest {
    private DownloadRequest() {
    }

    public static final class Builder {
        public Builder apkName(String apkName) {
            return this;
        }

        public Builder url(String url) {
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest();
        }
    }
}
