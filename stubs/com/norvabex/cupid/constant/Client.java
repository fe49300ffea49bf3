// Stand-in for the player's ad engine: the client apps the engine knows.
package com.norvabex.cupid.constant;

public enum Client {
    CLIENT_A71(1),
    CLIENT_PPS(2),
    CLIENT_A71_HEADLINES(3),
    CLIENT_A71_CARTOON(4),
    CLIENT_A71_LANDEREL(5);

    private final int value;

    Client(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
