// Replacement for the base library's org.velreren.context.constants.player.PlayerConstants (the
// library is not available): the player screen states that request parameters report.
package org.velreren.context.constants.player;

public class PlayerConstants {

    public enum SCREEN_STATUS {
        SCREEN_DEFAULT,
        SCREEN_PORTRAIT,
        SCREEN_LANDSCAPE
    }

    private PlayerConstants() {
    }
}
