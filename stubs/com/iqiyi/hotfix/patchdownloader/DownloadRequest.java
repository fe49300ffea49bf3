// Stand-in for the hot-fix module's download request: where a patch comes from, where it goes and
// its signature.
package com.iqiyi.hotfix.patchdownloader;

public final class DownloadRequest {
    private final String url;
    private final String fileDir;
    private final String fileName;
    private final String sign;

    private DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.fileDir = builder.fileDir;
        this.fileName = builder.fileName;
        this.sign = builder.sign;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSign() {
        return sign;
    }

    public static final class Builder {
        private String url;
        private String fileDir;
        private String fileName;
        private String sign;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fileDir(String fileDir) {
            this.fileDir = fileDir;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder sign(String sign) {
            this.sign = sign;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
