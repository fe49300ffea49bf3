// Stand-in for the player's ad engine: where playback was started from.
package com.norvabex.cupid.constant;

public enum CupidPlaySource {
    PLAY_SOURCE_NATIVE_VIDEO(1),
    PLAY_SOURCE_HOT_CHANNEL(2),
    PLAY_SOURCE_MOVIE_TICKET(3),
    PLAY_SOURCE_EQUIPMENT_SWITCH(4),
    PLAY_SOURCE_QISHOW_INDIVIDUAL_APP(5),
    PLAY_SOURCE_UGC_LIVE(6);

    private final int value;

    CupidPlaySource(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
