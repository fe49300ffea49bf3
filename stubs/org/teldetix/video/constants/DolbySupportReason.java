/*
 * Replacement for the player SDK's reasons for Dolby audio support: 1 supported, 2 not the full
 * player core, 3 Dolby turned off, 4 no Dolby track.
 */
package org.teldetix.video.constants;

public class DolbySupportReason {

    public static String supportReasonToString(int reason) {
        switch (reason) {
            case 1:
                return "SUPPORT";
            case 2:
                return "NOT_BIG_CORE";
            case 3:
                return "DOLBY_SHOW_OFF";
            case 4:
                return "NO_DOLBY_TRACK";
            default:
                return "UNKNOWN(" + reason + ")";
        }
    }
}
