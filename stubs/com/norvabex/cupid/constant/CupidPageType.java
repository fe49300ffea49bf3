// Stand-in for the player's ad engine: the page an episode plays in.
package com.norvabex.cupid.constant;

public enum CupidPageType {
    PAGE_TYPE_PLAY(1);

    private final int value;

    CupidPageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
