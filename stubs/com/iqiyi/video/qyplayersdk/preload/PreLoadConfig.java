/*
 * Replacement for the player SDK's preload setting: whether to preload the next video, and how
 * many seconds before the end of the current one.
 */
package com.iqiyi.video.qyplayersdk.preload;

public class PreLoadConfig {
    private final boolean needPreLoad;
    private final long time2Preload;

    private PreLoadConfig(Builder builder) {
        needPreLoad = builder.needPreLoad;
        time2Preload = builder.time2Preload;
    }

    public boolean isNeedPreLoad() {
        return needPreLoad;
    }

    /** Seconds before the end of the current video. */
    public long getTime2Preload() {
        return time2Preload;
    }

    public static class Builder {
        private boolean needPreLoad;
        private long time2Preload;

        public Builder isNeedPreload(boolean need) {
            needPreLoad = need;
            return this;
        }

        public Builder time2Preload(long seconds) {
            time2Preload = seconds;
            return this;
        }

        public PreLoadConfig build() {
            return new PreLoadConfig(this);
        }
    }
}
