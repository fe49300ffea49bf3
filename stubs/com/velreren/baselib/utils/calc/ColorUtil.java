// Replacement for the base library's com.velreren.baselib.utils.calc.ColorUtil (the library is not
// available): parses a colour text, with or without its leading '#'; text that is no colour gives
// transparent.
package com.velreren.baselib.utils.calc;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    private ColorUtil() {
    }

    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        String c = color.trim();
        if (!c.startsWith("#")) {
            c = "#" + c;
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
