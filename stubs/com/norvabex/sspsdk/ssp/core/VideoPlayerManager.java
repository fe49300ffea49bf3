// Stand-in for the in-house ad platform's video ad player; the stand-in plays nothing.
package com.norvabex.sspsdk.ssp.core;

public final class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
