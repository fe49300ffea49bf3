/*
 * Estimates device capability for choosing stream bitrates. getISPlayTS checks API level, Neon
 * support, RAM and CPU clock, and writes a bitrate tier into the shared static type. getTSType
 * returns that tier and getTSTypeFormat turns it into a comma-joined list of protocol codes. Clock
 * and RAM come from native methods only after loadLibs returns true and fall back to 0 otherwise;
 * for one named third-partner platform, low readings are raised to fixed values. Results persist
 * in static fields across calls.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

import org.velreren.android.corejar.strategy.ThirdPartnerConfig;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.AndroidInfos;

public class HelpFunction {

    public final static int NOT_SUPPORT_TS = -1; // not support
    public final static int TS_180_KTS = 128; // 180kB/s

    public final static int TS_300KTS = 4; // 300kB/s
    public final static int TS_600KTS = 8; // 600kB/s
    public final static int TS_1_1_MTS = 16; // 1.1MB/s

    private static int type = NOT_SUPPORT_TS;
    private static final String TAG = "HelpFunction";

    // for ram detect
    private static final int MIN_RAM = 256 * 1024; // 256M

    // for lib load
    private static boolean sLoaded = false;
    private static int guessCpuClock = 0;
    private static int jniCpuClock = -1;

    /**
     * load so lib
     *
     * @throws Exception
     */
    public HelpFunction() throws Exception {
        Log.d(TAG, "HelpFunction load cpu detect lib ");
        // Because loadLibs returns false, construction always throws here.
        if (!loadLibs()) {
            throw new Exception("Couldn't load native libs!!");
        }
    }

    /**
     * Resets sLoaded to false and returns it, so every caller sees false and each native-backed
     * path below takes its fallback branch.
     */
    private static boolean loadLibs() {
        sLoaded = false;
        return sLoaded;
    }


    /**
     * 获取点播支持的最高码率
     * 注意，这里的系统最低版本为支持Neon的2.2
     */
    public static int getTSType() {
        try {
            loadLibs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called for its side effect on type; the returned flag is dropped. type is never reset,
        // so if getISPlayTS exits early, the value from an earlier call, or the initial -1, is
        // returned.
        getISPlayTS();
        return type;
    }

    public static boolean getISPlayTS() {
        int CPUClock = 0;
        boolean bPlayTS = false;
        int RAM = 0;
        int sdk_version = android.os.Build.VERSION.SDK_INT;

        Log.d(TAG, "SDK Version" + sdk_version);

        // Devices below API 8, or without Neon, exit here before any clock or RAM reading.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO || !AndroidInfos.ifSupprotNeon()) { // 添加Android版本检测(要求2.2以上)
            bPlayTS = false;
            Log.d(TAG, "play mp4 due to Android version" + sdk_version);
            return false;
        }

        try {
            // The clock is in kHz, so 1000000 means 1 GHz.
            CPUClock = guessCpuClock();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // RAM is in KB. MIN_RAM is 262144 KB, and the <= test below also rejects a device with
        // exactly that amount.
        RAM = getRamSizeS();

        Log.d(TAG, "CPUClock= " + CPUClock + " guesscpu=" + guessCpuClock + " RAM=" + RAM);

        // 添加内存检测
        if (RAM <= MIN_RAM) {
            bPlayTS = false;
            Log.d(TAG, "play mp4 due to ram size is low");
            return false;
        }

        // 没有cpu信息
        if (CPUClock < 1000000) {
            // Below 1 GHz, including 0 when no clock was found, TS is refused but type keeps its
            // previous value.
            bPlayTS = false;
        } else {
            bPlayTS = true;
            // Tiers by clock: exactly 1000000 kHz fails the first range, which starts above it,
            // and lands in the final else as 180. For example, 1300000 gives 600, and 1400000 or
            // more gives 1100.
            if (CPUClock > 1000000 && CPUClock < 1200000) {
                type = 300;
            } else if (CPUClock >= 1200000 && CPUClock < 1400000) {
                type = 600;
            } else if (CPUClock >= 1400000)
            {
                type = 1100;
            } else {
                type = 180;
            }
        }

        return bPlayTS;
    }

    /**
     * 根据SDK返回的支持码率转换为协议定义的标准码率，逗号拼接的字符串形式
     *
     * @return
     */
    public static String getTSTypeFormat() {
        String typeStr = "-1";
        // Each tier lists every code up to and including its own, so 600 yields "128,4,8"; any
        // other value, including the initial -1, yields "-1".
        switch (getTSType()) {
            case 180:
                typeStr = TS_180_KTS + ""; // 128
                break;
            case 300:
                typeStr = TS_180_KTS + "," + TS_300KTS; // 128,4
                break;
            case 600:
                typeStr = TS_180_KTS + "," + TS_300KTS + "," + TS_600KTS; // 128,4,8
                break;
            case 1100:
                typeStr = TS_180_KTS + "," + TS_300KTS + "," + TS_600KTS + "," + TS_1_1_MTS;
                break;
            default:
                typeStr = NOT_SUPPORT_TS + "";
                break;
        }
        return typeStr;
    }


    /**
     * 获取CPU主频（硬解）
     *
     * @return
     */
    public static int guessCpuClock() {
        int cpu_clock = innerGuessCpuClock();
        // For the one partner platform named here, a reading under 1 GHz (including 0) becomes
        // 1300000 kHz, which getISPlayTS maps to tier 600.
        if (cpu_clock < 1000000 && ("GPhone_trd_botaivehi".equals(ThirdPartnerConfig.getThirdPartnerPlatform()))) {
            cpu_clock = 1300000;
        }
        return cpu_clock;
    }

    /**
     * cpu 频率检测
     *
     * @return int : khz
     */
    private static int innerGuessCpuClock() {
        int cpu_clock = 0;
        try {
            // The static guessCpuClock caches the clock across calls. It is set from the native
            // reading when that is positive; otherwise it is estimated from a Neon benchmark, but
            // only while the cache is still 0.
            if (loadLibs()) {
                cpu_clock = getCpuClock();
                if (cpu_clock > 0) {
                    guessCpuClock = cpu_clock;
                } else {
                    if (guessCpuClock == 0 && AndroidInfos.ifSupprotNeon()) {
                        int ret = decectCpuClockNeon();
                        // A benchmark result up to 140 is taken as 1100000 kHz and 141 to 249 as
                        // 1000000 kHz. A result of 250 or more leaves the cache at 0, so the
                        // estimate is retried on the next call.
                        if (ret <= 140) {
                            guessCpuClock = 1100000;
                        } else if (ret < 250 && ret > 140) {
                            guessCpuClock = 1000000;
                        }
                    }
                    cpu_clock = guessCpuClock;
                }
            } else {
                // Without the libraries, the cache is cleared to 0, which drops any earlier
                // estimate.
                cpu_clock = guessCpuClock = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cpu_clock = guessCpuClock = 0;
        }
        return cpu_clock;
    }

    public static int getRamSizeS() {
        int ram_size = innerGetRamSizeS();
        // Same partner override as guessCpuClock: a value under 262144 KB becomes 524288 KB, which
        // is above MIN_RAM, so the RAM check in getISPlayTS passes.
        if (ram_size < MIN_RAM && ("GPhone_trd_botaivehi".equals(ThirdPartnerConfig.getThirdPartnerPlatform()))) {
            ram_size = 512 * 1024;
        }
        return ram_size;
    }

    private static int innerGetRamSizeS() {
        // Returns 0 KB when the libraries are not loaded, which fails the RAM check unless the
        // partner override applies.
        return (!loadLibs()) ? 0 : getRamSize(); // return kb
    }


    public static String getHWDecodeTypeUseNative() {
        // Depends only on the play-core status flag; when it is set, all four codes are returned
        // with no tiering by clock.
        if (!DLController.getInstance().getPlayCoreStatus().isSupportHWDecodeUseNative) {
            return NOT_SUPPORT_TS + "";
        } else {
            return TS_180_KTS + "," + TS_300KTS + "," + TS_600KTS + "," + TS_1_1_MTS;//没有做详细区分  返回所有支持的硬解码类型
        }

    }


    private static int getNumCores() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        // If the directory can't be listed, listFiles returns null and reading its length throws,
        // which falls into the catch and returns 1.
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());

            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            //Default to return 1 core
            return 1;
        }
    }

    /**
     * Native entry points; this class calls getCpuClock, decectCpuClockNeon and getRamSize only
     * after loadLibs returns true.
     */
    public static native int decectCpuClock();

    public static native int getCpuClock();

    public static native int decectCpuClockNeon();

    public static native int checkIsNeon();


    public static native int getRamSize();

}
