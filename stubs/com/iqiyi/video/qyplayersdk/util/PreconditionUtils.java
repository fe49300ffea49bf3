/*
 * Replacement for the player SDK's argument checks.
 */
package com.iqiyi.video.qyplayersdk.util;

public class PreconditionUtils {

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
