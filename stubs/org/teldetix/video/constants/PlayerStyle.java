/*
 * Replacement for the player SDK's player styles.
 */
package org.teldetix.video.constants;

public enum PlayerStyle {
    SIMPLE, LIVE_EPG, LIVE_EPG_CHAT, LIVE_HLS, LIVE_HLS_CHAT
}
