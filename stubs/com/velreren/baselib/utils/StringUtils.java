// Replacement for the base library's com.velreren.baselib.utils.StringUtils (the library is not
// available): the same string checks and conversions as org.velreren.basecore.utils.StringUtils,
// which it extends, plus a url's host and a readable byte size.
package com.velreren.baselib.utils;

import java.net.URI;
import java.util.Locale;

public class StringUtils extends org.velreren.basecore.utils.StringUtils {

    /** The host of the url, or "" when it has none or can't be parsed. */
    public static String getHost(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        try {
            String host = new URI(url.trim()).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /** A byte count in the largest fitting unit, e.g. "512B", "1.50KB", "3.20MB", "1.00GB". */
    public static String byte2XB(long bytes) {
        if (bytes < 1024L) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024 * 1024));
    }
}
