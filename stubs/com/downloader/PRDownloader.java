// Small replacement for the file-download library: PRDownloader.download(url, dir, name) builds a
// request whose start() fetches the URL into dir/name on a background thread.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
