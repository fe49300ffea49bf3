// Replacement for the base library's org.velreren.basecore.utils.TimeUtils (the library is not
// available): the current time as text, in a given pattern or as "yyyy-MM-dd HH:mm:ss".
package org.velreren.basecore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
    }

    public static String formatDate() {
        return formatDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
