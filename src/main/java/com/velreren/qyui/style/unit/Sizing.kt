/*
 * Parses size strings into immutable Sizing values, caching each by its text so repeated calls
 * return the same instance. obtain picks a SizeUnit from the suffix, strips the suffix and derives
 * size from originalSize; only "px" values go through ScreenUtils, where the font flag picks the
 * call.
 */
package com.velreren.qyui.style.unit

import com.velreren.qyui.screen.ScreenUtils
import com.velreren.qyui.utils.StringUtils
import com.velreren.qyui.utils.UILog
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class Sizing private constructor(val unit: SizeUnit, val originalSize: Float, val size: Float) : Serializable  {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false
        val sizing = other as Sizing
        // size is not compared, so "10px" and "10pt", both EXACT with originalSize 10, are equal
        // even when their sizes differ.
        return originalSize.compareTo(sizing.originalSize) == 0 && unit == sizing.unit
    }

    override fun hashCode(): Int {
        // Zero hashes to 0; -0f keeps its bits, matching compareTo, which tells it apart.
        var result = if (originalSize != +0.0f) originalSize.toBits() else 0
        result = 31 * result + unit.hashCode()
        return result
    }

    override fun toString(): String = "Sizing{" +
            "size=" + size +
            ", originalSize=" + originalSize +
            ", unit=" + unit +
            '}'

    companion object {
        @JvmField val UNSUPPORT = Sizing(SizeUnit.EXACT, 0f, 0f)

        @JvmField var SIZE_UNIT_AUTO = "auto"
        @JvmField var SIZE_UNIT_PERCENT = "%";
        @JvmField var SIZE_UNIT_VW = "vw";
        @JvmField var SIZE_UNIT_VH = "vh";
        @JvmField var SIZE_UNIT_DP = "px";
        @JvmField var SIZE_UNIT_PX = "pt";
        @JvmField var SIZE_UNIT_EM = "em";

        private var TAG = "Sizing"

        /**
         * Shared by both obtain overloads; entries are never removed.
         */
        private val SIZINGPOOL: ConcurrentHashMap<String, Sizing> = ConcurrentHashMap<String, Sizing>()

        @JvmStatic @Synchronized
        fun obtain(cssValue: String): Sizing = obtain(cssValue, false)

        @JvmStatic @Synchronized
        fun obtain(cssValue: String, isFontSize: Boolean): Sizing {
            // Separate keys keep font and plain results apart, since "px" values resolve
            // differently.
            val poolKey = if(isFontSize) "${cssValue}_font" else cssValue
            SIZINGPOOL[poolKey]?.also { return it }

            var originValue: Float
            var realValue: Float
            var unit: SizeUnit

            // Checks run in this order; "50%" gives originalSize 50 and size 0.5.
            if (cssValue.endsWith(SIZE_UNIT_PERCENT)) {
                unit = SizeUnit.PERCENT
                originValue = parseFloat(cssValue, unit)
                realValue = originValue / 100f
            } else if (cssValue.contains(SIZE_UNIT_AUTO)) {
                unit = SizeUnit.AUTO
                originValue = parseFloat(cssValue, unit)
                realValue = originValue
            } else if (cssValue.endsWith(SIZE_UNIT_VH) || cssValue.endsWith(SIZE_UNIT_VW)) {
                unit = SizeUnit.RELATIVE
                originValue = parseFloat(cssValue, unit)
                realValue = originValue
            } else if (cssValue.endsWith(SIZE_UNIT_EM)) {
                unit = SizeUnit.EM
                originValue = parseFloat(cssValue, unit)
                realValue = originValue
            } else {
                unit = SizeUnit.EXACT
                // isDp matches the "px" suffix and isPt the "pt" suffix, per the constants above.
                val isDp = cssValue.endsWith(SIZE_UNIT_DP)
                val isPt = cssValue.endsWith(SIZE_UNIT_PX)
                when {
                    isDp -> {
                        originValue = parseFloatExact(cssValue)
                        // "12px" gives originalSize 12, with size taken from ScreenUtils.
                        realValue = if(isFontSize) ScreenUtils.fontPxToPxInt(originValue) else ScreenUtils.pxToPx(originValue)
                    }
                    isPt -> {
                        originValue = parseFloatExact(cssValue)
                        realValue = originValue
                    }
                    else -> {
                        originValue = StringUtils.parseFloat(cssValue)
                        realValue = originValue
                    }
                }
            }

            val sizing = Sizing(unit, originValue, realValue)
            SIZINGPOOL[poolKey] = sizing

            return sizing
        }

        private fun parseFloatExact(cssValue: String): Float {
            if (StringUtils.isEmpty(cssValue)) {
                return 0f
            }
            // Drops the last two characters, so "12pt" parses as 12, passing 0f as the default.
            return StringUtils.parseFloat(cssValue.substring(0, cssValue.length - 2), 0f)
        }

        private fun parseFloat(cssValue: String, unit: SizeUnit): Float {
            if (StringUtils.isEmpty(cssValue)) {
                return 0f
            }

            // AUTO carries no number of its own, so -2 is returned.
            if (unit == SizeUnit.AUTO) {
                return -2f
            }

            var value = 0f
            try {
                value = StringUtils.parseFloat(getSizeString(cssValue, unit), 0f)
            } catch (e: Exception) {
                UILog.e(TAG, e)
            }

            return value
        }

        private fun getSizeString(cssValue: String, unit: SizeUnit): String {
            var result = cssValue
            // Cuts two-character suffixes, so "1.5em" becomes "1.5".
            if (unit == SizeUnit.RELATIVE || unit == SizeUnit.EXACT || unit == SizeUnit.EM) {
                result = result.substring(0, result.length - 2)
            } else if (unit == SizeUnit.PERCENT && cssValue.endsWith(SIZE_UNIT_PERCENT)) {
                result = result.substring(0, result.length - 1)
            }
            return result
        }
    }

    /**
     * RELATIVE covers both "vw" and "vh", so the two are not told apart once parsed.
     */
    enum class SizeUnit {
        AUTO,
        EXACT,
        PERCENT,
        RELATIVE,
        EM
    }
}
