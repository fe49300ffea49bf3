// Stand-in for the player's ad engine: events of an ad that the player reports.
package com.norvabex.cupid.constant;

public enum AdEvent {
    AD_EVENT_START(1),
    AD_EVENT_COMPLETE(2),
    AD_EVENT_CLICK(3),
    AD_EVENT_CLOSE(4),
    AD_EVENT_SKIP(5),
    AD_EVENT_SKIPBTN_CLICK(6);

    private final int value;

    AdEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
