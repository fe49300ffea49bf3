// Stand-in for the crash-reporting SDK, which records and sends nothing: decides at random whether this run is
// sampled, at a rate given as a fraction or a decimal.
package com.qualafen.crashreporter.utils;

import java.math.BigDecimal;
import java.util.Random;

public class SamplerUtils {
    private static final Random RANDOM = new Random();

    // True for numerator runs out of denominator.
    public static boolean isSampler(int numerator, int denominator) {
        return denominator > 0 && RANDOM.nextInt(denominator) < numerator;
    }

    // A decimal rate as {numerator, denominator}: "0.0001" gives {1, 10000}. Throws on text that is not a number.
    public static int[] analysisDecimal(String rate) {
        BigDecimal value = new BigDecimal(rate.trim());
        int scale = Math.max(value.scale(), 0);
        int denominator = BigDecimal.TEN.pow(scale).intValueExact();
        int numerator = value.movePointRight(scale).intValueExact();
        return new int[]{numerator, denominator};
    }
}
