package app.datecode;

import java.util.concurrent.TimeUnit;

/**
 * Counts whole days since the Unix epoch (1970-01-01, UTC).
 */
public final class DayCounter {

    private DayCounter() {
    }

    /** Whole UTC days from the epoch to {@code timeMillis}; days before the epoch are negative. */
    public static Long daysSinceEpoch(long timeMillis) {
        return Math.floorDiv(timeMillis, TimeUnit.DAYS.toMillis(1));
    }
}
