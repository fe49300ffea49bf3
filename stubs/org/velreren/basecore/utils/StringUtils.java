// Replacement for the base library's org.velreren.basecore.utils.StringUtils (the library is not
// available): string, number and collection checks and conversions, written from what its
// callers in this project use.
package org.velreren.basecore.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern URL_PATTERN = Pattern.compile("(https?|ftp)://[^\\s\"'<>]+",
            Pattern.CASE_INSENSITIVE);

    public StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "" or text made only of blanks. */
    public static boolean isEmptyStr(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** True when the array is null or holds fewer than minSize entries. */
    public static boolean isEmpty(Object[] array, int minSize) {
        return array == null || array.length < minSize;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection, int minSize) {
        return collection == null || collection.size() < minSize;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map, int minSize) {
        return map == null || map.size() < minSize;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(Object[] array, int minSize) {
        return array == null || array.length < minSize;
    }

    /** True for a null or empty text. */
    public static boolean isEmptyArray(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyArray(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmptyArray(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list, int minSize) {
        return list == null || list.size() < minSize;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** The text cut to at most num characters; null gives "". */
    public static String getNumString(String str, int num) {
        if (str == null) {
            return "";
        }
        return num >= 0 && str.length() > num ? str.substring(0, num) : str;
    }

    /** null becomes "". */
    public static String maskNull(String str) {
        return str == null ? "" : str;
    }

    /** URL-encodes the text as UTF-8; null gives "". */
    public static String encoding(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static String toStr(Object obj, String defaultValue) {
        return obj == null ? defaultValue : String.valueOf(obj);
    }

    public static int toInt(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        String s = String.valueOf(obj).trim();
        if (s.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int getInt(String str, int defaultValue) {
        return toInt(str, defaultValue);
    }

    public static long toLong(Object obj, long defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        String s = String.valueOf(obj).trim();
        if (s.length() == 0) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static float toFloat(Object obj, float defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(obj).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Splits str at each separator (taken literally); null gives an empty array. */
    public static String[] split(String separator, String str) {
        if (str == null) {
            return new String[0];
        }
        return str.split(Pattern.quote(separator));
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(int timeMs) {
        if (timeMs < 0) {
            timeMs = 0;
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The first http(s) or ftp address inside the text, or "" when there is none. */
    public static String findUrlFromString(String str) {
        if (str == null) {
            return "";
        }
        Matcher m = URL_PATTERN.matcher(str);
        return m.find() ? m.group() : "";
    }

    /** The value of the named query parameter of the url, or "" when it has none. */
    public static String getQueryParams(String url, String name) {
        if (url == null || name == null) {
            return "";
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return "";
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return "";
    }

    /** Appends the parameters to the url's query, each value URL-encoded; null values are skipped. */
    public static String appendParam(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        boolean endsWithSeparator = url.endsWith("?") || url.endsWith("&");
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            if (!endsWithSeparator) {
                sb.append(hasQuery ? '&' : '?');
            }
            hasQuery = true;
            endsWithSeparator = false;
            sb.append(e.getKey()).append('=').append(encoding(e.getValue()));
        }
        return sb.toString();
    }

    /** The named string of the JSON object, or "" when it is missing or the object is null. */
    public static String readString(JSONObject json, String name) {
        if (json == null || name == null) {
            return "";
        }
        return json.optString(name, "");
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
