// Replacement for the base library's org.velreren.context.utils.DevHdHelper (the library is not
// available): keeps the hardware facts that the player measures at start (the CPU clock and the
// video formats the decoder takes) for the requests that report them.
package org.velreren.context.utils;

import android.os.Build;

public class DevHdHelper {

    private static volatile int sCpuClock;
    private static volatile String sTSTypeFormatHF = "";

    private DevHdHelper() {
    }

    public static void setCpuClock(int cpuClock) {
        sCpuClock = cpuClock;
    }

    public static int getCpuClock() {
        return sCpuClock;
    }

    public static void setTSTypeFormatHF(String tsTypeFormatHF) {
        sTSTypeFormatHF = tsTypeFormatHF == null ? "" : tsTypeFormatHF;
    }

    public static String getTSTypeFormatHF() {
        return sTSTypeFormatHF;
    }

    /** The device's hardware summary: board, CPU ABI, cores and clock. */
    public static String getDevHdInfo() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return Build.HARDWARE + "|" + abi + "|" + Runtime.getRuntime().availableProcessors() + "|" + sCpuClock;
    }
}
