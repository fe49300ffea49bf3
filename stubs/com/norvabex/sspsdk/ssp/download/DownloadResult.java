// Stand-in for the in-house ad platform's app download state: a status and a progress.
package com.norvabex.sspsdk.ssp.download;

public class DownloadResult {
    private final int status;
    private final float progress;

    public DownloadResult(int status, float progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }
}
