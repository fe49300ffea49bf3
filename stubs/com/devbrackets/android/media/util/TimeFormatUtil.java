/*
 * Replacement for the carrier video channel's time formatting: a position in ms as mm:ss, or
 * h:mm:ss from an hour up.
 */
package com.devbrackets.android.media.util;

import java.util.Locale;

public class TimeFormatUtil {

    public static String formatMs(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
