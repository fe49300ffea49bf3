// Stand-in for the player's ad engine: events of loading an ad's creative.
package com.norvabex.cupid.constant;

public enum CreativeEvent {
    CREATIVE_LOADING(1),
    CREATIVE_SUCCESS(2),
    CREATIVE_FAILURE_HTTP_ERROR(3);

    private final int value;

    CreativeEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
