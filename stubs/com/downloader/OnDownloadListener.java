// Small replacement for the file-download library: the end-of-download callbacks, delivered on
// the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
