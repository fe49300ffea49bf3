// Replacement for the base library's com.velreren.baselib.utils.device.CpuAbiUtils (the library is
// not available): the CPU instruction sets of the device and of this process.
package com.velreren.baselib.utils.device;

import android.content.Context;
import android.os.Build;
import android.os.Process;

public class CpuAbiUtils {

    private CpuAbiUtils() {
    }

    /** True when this process runs 64-bit code. */
    public static boolean is64Bit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Process.is64Bit();
        }
        String arch = System.getProperty("os.arch", "");
        return arch.contains("64");
    }

    /** The instruction set this process runs: the device's first 64-bit or 32-bit ABI. */
    public static String getCurrentInstructionSet() {
        String[] abis = is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        if (abis != null && abis.length > 0) {
            return abis[0];
        }
        return System.getProperty("os.arch", "");
    }

    /** The device's preferred ABI. */
    public static String getPrimaryAbi(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /** The device's second ABI, or "" when it has one only. */
    public static String getSecondaryAbi(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 1 ? abis[1] : "";
    }

    /** "1" when the device supports any 64-bit ABI, "0" otherwise. */
    public static String getSupportAbi() {
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        return abis != null && abis.length > 0 ? "1" : "0";
    }
}
