// Replacement for the base library's com.velreren.qyui.utils.ColorUtils (the library is not
// available): reads a style sheet's colour (#RRGGBB, #AARRGGBB or a colour name); text that is no
// colour gives null or the default.
package com.velreren.qyui.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {

    public static Integer parseColor(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static int parseColor(String text, int defaultColor) {
        Integer color = parseColor(text);
        return color == null ? defaultColor : color;
    }
}
