// Replacement for the base library's com.velreren.baselib.utils.calc.FloatUtils (the library is not
// available): float comparison with a small tolerance.
package com.velreren.baselib.utils.calc;

public class FloatUtils {

    private static final float EPSILON = 1e-6f;

    private FloatUtils() {
    }

    public static boolean floatsEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
