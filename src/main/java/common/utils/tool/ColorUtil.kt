/*
 * Parses a color string to an ARGB int, with or without a leading '#'.
 */
package common.utils.tool

import android.graphics.Color

/**
 * 颜色相关操作
 */
class ColorUtil {

    companion object {

        fun parseColor(color: String?): Int {
            // Returned when parsing throws; it equals opaque white, 0xFFFFFFFF.
            var colorInt = -1
            try {
                colorInt = if (color != null && !color.startsWith("#")) {
                    Color.parseColor("#$color")
                } else {
                    Color.parseColor(color)
                }
            } catch (e: Exception) {
            }

            return colorInt
        }
    }
}
