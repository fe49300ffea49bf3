/*
 * Helpers for sampling reports and for shortening text before it goes into a report.
 */
package org.velreren.basecore.exception.biz;

import android.text.TextUtils;

import java.util.Random;

public final class BizExceptionUtils {
    private static final int MAX_META_LENGTH = 100;
    private static final int MAX_URL_LENGTH = 250;

    /**
     * Returns false unless 0 <= ratio <= range. Equal values always match. Otherwise a draw in
     * 0..range-1 matches when it is < ratio. For 10 of 100, draws 0..9 match.
     */
    public static boolean ratioMatch(int ratio, int range) {
        boolean match = false;
        if (!(range >= 0 && range >= ratio && ratio >= 0)) {
            return match;
        }

        match = ratio == range;
        if (!match) {
            // With range 0 the only accepted ratio is 0, which already matched above, so nextInt
            // always receives a positive bound here.
            Random r = new Random();
            int random = r.nextInt(range);
            match = random < ratio;
        }
        return match;
    }

    public static String trim(String orig, int length) {
        // Empty input comes back as null rather than as an empty string.
        if (TextUtils.isEmpty(orig)) {
            orig = null;
        } else {
            int origLength = orig.length();
            if (origLength > length) {
                // Keeps length - 1 characters and appends "...", so a 150-character text trimmed
                // to 100 becomes 99 characters plus the ellipsis, 102 in total.
                orig = orig.substring(0, length - 1) + "...";
            }
        }
        return orig;
    }

    public static String trimText(String orig) {
        return trim(orig, MAX_META_LENGTH);
    }

    public static String trimURL(String orig) {
        return trim(orig, MAX_URL_LENGTH);
    }
}
