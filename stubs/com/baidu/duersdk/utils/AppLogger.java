// Stand-in for the Duer SDK's log switch.
package com.baidu.duersdk.utils;

public class AppLogger {

    private static boolean sDebug;

    public static void setDEBUG(boolean debug) {
        sDebug = debug;
    }
}
