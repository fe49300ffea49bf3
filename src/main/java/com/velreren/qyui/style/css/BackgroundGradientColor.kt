/*
 * Parses a gradient declaration into a Gradient holding a radius and two or three colours, and
 * exposes its parts through read-only properties. A colour may be a literal handed to ColorUtils
 * or a reference to another style resolved through getAbsStyleByRef. A shared Parser supplies the
 * pool, the factory and the StyleSet.setBackgroundGradient call that applies the result.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ColorUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 背景渐变色
 */
class BackgroundGradientColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Gradient>(name, cssValueText, styleProvider) {
    /**
     * Set only when parse meets three or four comma-separated parts; valid() reports it, so any
     * other count leaves the style invalid.
     */
    private var mValid = false
    override fun parse(cssValueText: String): Gradient? {
        val valueSubStr = cssValueText.substring(cssValueText.indexOf('(') + 1, cssValueText.lastIndexOf(')'))
        // Splits the text between the first '(' and the last ')'. Trailing empty parts are
        // dropped, so "g(r, a, b,)" yields the three parts [r, a, b] and takes the three-part
        // branch.
        val parts = valueSubStr.split(",")
                .map { it.trim() }
                .dropLastWhile { it.isEmpty() }.toTypedArray()
        return when (parts.size) {
            3 -> {
                val radius = Sizing.obtain(parts[0]).size
                val startColor = parseColor(parts[1])
                val endColor = parseColor(parts[2])
                mValid = true
                // With three parts no centre colour is passed, so Gradient's own default fills it;
                // the radius is cut to an Int, dropping any fraction.
                Gradient(radius.toInt(), startColor, endColor = endColor)
            }
            4 -> {
                val radius = Sizing.obtain(parts[0]).size
                val startColor = parseColor(parts[1])
                val centerColor = parseColor(parts[2])
                val endColor = parseColor(parts[3])
                mValid = true
                return Gradient(radius.toInt(), startColor, centerColor, endColor)
            }
            else -> null
        }
    }

    /**
     * A reference that does not resolve to a Color, or whose attribute is null, gives 0, which is
     * also the second argument passed to ColorUtils for literals.
     */
    private fun parseColor(colorValue: String): Int {
        return if (isRef(colorValue)) {
                val style = getAbsStyleByRef<AbsStyle<Number>>(colorValue)
                (style as? com.velreren.qyui.style.css.Color)?.attribute as Int? ?: 0
            } else {
                ColorUtils.parseColor(colorValue, 0)
            }
    }

    val startColor: Int
        get() {
            return attribute.startColor
        }

    val endColor: Int
        get() {
            return attribute.endColor
        }

    val centerColor: Int?
        get() {
            return attribute.centerColor
        }

    val angle: Int?
        get() {
            return attribute.angle
        }

    override fun valid() = mValid

    private class Parser : AbsAttributeParser<BackgroundGradientColor>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?) = BackgroundGradientColor(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundGradientColor) {
            styleSet.setBackgroundGradient(attribute)
        }
        override fun getPool(): Map<String, BackgroundGradientColor> = POOL
    }

    companion object {
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<BackgroundGradientColor> = Parser.sParser
        private val POOL = ConcurrentHashMap<String, BackgroundGradientColor>(8)
    }
}
