// Replacement for the base library's com.velreren.qyui.utils.StringUtils (the library is not
// available): the number parsing the style sheets use; a value that is no number gives null or
// the default.
package com.velreren.qyui.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static Integer parseInt(String text) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float parseFloat(String text) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        Float value = parseFloat(text);
        return value == null ? defaultValue : value;
    }
}
