/*
 * Replacement for the player SDK's play status type.
 */
package org.teldetix.video.player;

public interface PlayerStatusChangeListener {

    enum PlayerStatus {
        PLAYING
    }
}
