// Stand-in for the in-house ad platform's app downloader: it downloads nothing, so a download stays
// at status 0 with no progress and no update follows.
package com.norvabex.sspsdk.ssp.download;

import com.norvabex.sspsdk.component.download.DownloadRequest;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadResult download(DownloadRequest request, Callback callback) {
        return new DownloadResult(0, 0f);
    }

    public void cancel(DownloadRequest request, Callback callback) {
    }

    public interface Callback {
        void onDownloadUpdate(DownloadResult result);
    }
}
