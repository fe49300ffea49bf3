/*
 * Replacement for the player SDK's playing state (type 5), for a video type (3 is the feature).
 */
package com.iqiyi.video.qyplayersdk.player.state;

public class Playing implements IState {
    private final int videoType;

    public Playing(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public int getStateType() {
        return 5;
    }

    public int getVideoType() {
        return videoType;
    }

    @Override
    public String toString() {
        return "Playing{videoType=" + videoType + "}";
    }
}
