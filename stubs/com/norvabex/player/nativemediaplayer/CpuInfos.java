/*
 * Stand-in for the video player engine's native CPU probe: reads what the system exposes in /proc
 * and /sys, and answers 0 or false where it exposes nothing.
 */
package com.norvabex.player.nativemediaplayer;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Reads CPU details from /proc/cpuinfo, /proc/meminfo and cpu0's cpufreq file. When a file is
 * missing or cannot be parsed, it gives Build.HARDWARE for the platform and 0 or false for the
 * other values. The core count comes from the Java runtime.
 */
public class CpuInfos {

    public static String GetPlatform() {
        String hardware = cpuInfoValue("Hardware");
        return hardware != null ? hardware : Build.HARDWARE;
    }

    /** Highest clock of the first core in kHz, 0 when unknown. */
    public static long GetCpuFreq() {
        String value = firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int GetCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Total memory in kB, from /proc/meminfo; 0 when unknown. */
    public static long GetRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    public static boolean ifSupprotNeon() {
        String features = cpuFeatures();
        return features.contains("neon") || features.contains("asimd");
    }

    public static boolean ifSupprotVfp() {
        String features = cpuFeatures();
        return features.contains("vfp") || features.contains("fp");
    }

    private static String cpuFeatures() {
        String features = cpuInfoValue("Features");
        return features == null ? "" : " " + features.toLowerCase(Locale.US) + " ";
    }

    private static String cpuInfoValue(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equals(key)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static String firstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
