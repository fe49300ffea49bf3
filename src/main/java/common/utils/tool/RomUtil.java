package common.utils.tool;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Which maker's system the phone runs, from its build and system properties.
 */
public class RomUtil {

    private static String getProp(String name) {
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isBrand(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return !Utils.isEmptyOrNull(getProp("ro.miui.ui.version.name")) || isBrand("xiaomi", "redmi");
    }

    public static boolean isEmui() {
        return !Utils.isEmptyOrNull(getProp("ro.build.version.emui")) || isBrand("huawei", "honor");
    }

    public static boolean isOppo() {
        return !Utils.isEmptyOrNull(getProp("ro.build.version.opporom")) || isBrand("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return !Utils.isEmptyOrNull(getProp("ro.vivo.os.version")) || isBrand("vivo");
    }
}
