package app.core.util.random;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Random numbers for the date codes: one shared generator, seeded by the system.
 */
public final class RandomUtil {

    private static final Random RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /**
     * A random int from {@code startInclusive} up to but not including {@code endExclusive}; the
     * start itself when the range is empty.
     */
    public static int nextInt(int startInclusive, int endExclusive) {
        if (endExclusive < startInclusive) {
            throw new IllegalArgumentException("start must not be greater than end");
        }
        if (startInclusive == endExclusive) {
            return startInclusive;
        }
        return startInclusive + RANDOM.nextInt(endExclusive - startInclusive);
    }
}
