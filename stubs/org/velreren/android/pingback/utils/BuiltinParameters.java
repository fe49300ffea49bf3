// Replacement for the pingback library's public built-in parameters: the same values as the
// internal ones.
package org.velreren.android.pingback.utils;

public class BuiltinParameters {

    public static String sid(String de) {
        return BuiltinParametersInternal.sid(de);
    }
}
