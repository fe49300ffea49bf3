// Replacement for the base library's com.velreren.qyui.utils.VersionUtils (the library is not
// available): compares dotted version strings part by part as numbers ("1.10" > "1.9"); a part
// that is no number counts as 0.
package com.velreren.qyui.utils;

public class VersionUtils {

    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            long part1 = i < parts1.length ? toNumber(parts1[i]) : 0;
            long part2 = i < parts2.length ? toNumber(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 > part2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long toNumber(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
