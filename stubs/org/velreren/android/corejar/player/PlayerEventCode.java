// Replacement for the base library's org.velreren.android.corejar.player.PlayerEventCode (the
// library is not available): the kinds of player page event.
package org.velreren.android.corejar.player;

public class PlayerEventCode {

    public static final int START_STAR = 1;

    private PlayerEventCode() {
    }
}
