/*
 * Replacement for the player SDK's paused state (type 6), for a video type (3 is the feature).
 */
package com.iqiyi.video.qyplayersdk.player.state;

public class Pause implements IState {
    private final int videoType;

    public Pause(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public int getStateType() {
        return 6;
    }

    public int getVideoType() {
        return videoType;
    }

    @Override
    public String toString() {
        return "Pause{videoType=" + videoType + "}";
    }
}
