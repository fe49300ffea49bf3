// Stand-in for the player's ad engine: playback events of an episode.
package com.norvabex.cupid.constant;

public enum VVEvent {
    VV_EVENT_START(1),
    VV_EVENT_PAUSE(2),
    VV_EVENT_RESUME(3);

    private final int value;

    VVEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
