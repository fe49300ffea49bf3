// Replacement for the base library's com.velreren.baselib.utils.RegexUtils (the library is not
// available): checks the form of resident identity card numbers (15 digits, or 18 with the
// check character of the national standard).
package com.velreren.baselib.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern ID15 = Pattern.compile(
            "^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    private static final Pattern ID18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegexUtils() {
    }

    public static boolean isIDCard15(String id) {
        return id != null && ID15.matcher(id).matches();
    }

    public static boolean isIDCard18(String id) {
        if (id == null || !ID18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }
}
