// Stand-in for the player's ad engine: the ad slots of an episode.
package com.norvabex.cupid.constant;

public enum SlotType {
    SLOT_TYPE_PRE_ROLL(1),
    SLOT_TYPE_MID_ROLL(2),
    SLOT_TYPE_POST_ROLL(3),
    SLOT_TYPE_PAGE(4),
    SLOT_TYPE_CORNER(5),
    SLOT_TYPE_MARK(6),
    SLOT_TYPE_PAUSE(7),
    SLOT_TYPE_TOOLBAR(8),
    SLOT_TYPE_VIEWPOINT(9),
    SLOT_TYPE_OVERLAY(10),
    SLOT_TYPE_COMMON_OVERLAY(11),
    SLOT_TYPE_COMMON_OVERLAY_INNER(12),
    SLOT_TYPE_CACHE_BANNER(13);

    private final int value;

    SlotType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
