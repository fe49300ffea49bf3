// Stand-in for the player's ad engine: the kind of device the client runs on.
package com.norvabex.cupid.constant;

public enum CupidClientType {
    CLIENT_TYPE_GPHONE(1),
    CLIENT_TYPE_GPAD(2);

    private final int value;

    CupidClientType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
