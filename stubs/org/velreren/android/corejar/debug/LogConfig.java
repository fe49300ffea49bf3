// Replacement for the base library's org.velreren.android.corejar.debug.LogConfig (the library is
// not available): the switch that extra diagnostic logging checks; off unless the app sets it.
package org.velreren.android.corejar.debug;

public class LogConfig {

    public static boolean showLog = false;

    private LogConfig() {
    }
}
