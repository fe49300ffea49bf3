// Stand-in for the player's ad engine: how an episode's playback begins.
package com.norvabex.cupid.constant;

public enum CupidPlaybackScene {
    PLAYBACK_SCENE_NORMAL(1),
    PLAYBACK_SCENE_CONTINUED(2),
    PLAYBACK_SCENE_PRELOAD(3);

    private final int value;

    CupidPlaybackScene(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
