/*
 * Replacement for the player SDK's statistics page names: the full-screen and the half-screen
 * player.
 */
package org.teldetix.video.constants;

public class LongyuanPingbackConstants {
    public static final String VALUE_RPAGE_FULL_PLAY = "full_play";
    public static final String VALUE_RPAGE_HALF_PLAY = "half_play";
}
