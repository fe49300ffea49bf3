// Replacement for the statistics SDK's time helpers: calendar-day comparison and random numbers of
// a given number of digits.
package com.iqiyi.qystatistics.netinfo;

import java.security.SecureRandom;
import java.util.Calendar;

public class TimeUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Whether the two times (ms) fall on the same day in the device's time zone. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** A random number with exactly that many digits (1 to 18), e.g. 12 gives 100000000000 to 999999999999. */
    public static long randomNumber(int digits) {
        long low = 1;
        for (int i = 1; i < digits; i++) {
            low *= 10;
        }
        long span = low * 9;
        return low + (long) (RANDOM.nextDouble() * span);
    }
}
