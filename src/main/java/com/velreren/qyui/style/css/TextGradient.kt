/*
 * Style for a text gradient written as three space-separated values: an offset and two colors.
 * parse builds a Gradient from them and records success in mValid, which valid() reports. The
 * shared Parser from obtainParser caches instances in POOL and stores each one in
 * styleSet.textGradient, and the getters read the colors and angle back from attribute.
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

class TextGradient(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : AbsStyle<Gradient>(name, cssValueText, styleProvider) {

    companion object {
        @JvmStatic
        private val POOL: ConcurrentHashMap<String, TextGradient> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<TextGradient> {
            return TextGradient.Parser.sParser
        }
    }

    /**
     * Set only by a parse that sees exactly three tokens; otherwise it stays false.
     */
    private var mValid: Boolean = false

    private class Parser : AbsAttributeParser<TextGradient>() {

        companion object {

            internal var sParser = Parser()
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextGradient {
            return TextGradient(name, content, styleProvider)
        }

        override fun getPool(): Map<String, TextGradient>? {
            return TextGradient.POOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextGradient) {
            styleSet.textGradient = attribute
        }
    }

    override fun parse(cssValueText: String): Gradient? {
        val attributes = " ".toRegex().split(cssValueText).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Any other token count returns null. That includes a fourth value, or a double space that
        // leaves an empty token: "4px  #f00 #00f" splits into four tokens.
        return if (attributes.size == 3) {
            val offset: Float = Sizing.obtain(attributes[0]).size
            // Each color goes through ColorUtils.parseColor with 0 as the fallback argument.
            val startColor: Int = ColorUtils.parseColor(attributes[1], 0)
            val endColor: Int = ColorUtils.parseColor(attributes[2], 0)
            // Set without checking the parsed values, so valid() depends on the token count alone.
            mValid = true

            // The offset's size is truncated to an int, so a size of 10.7 gives an offset of 10.
            Gradient(offset.toInt(), startColor, endColor = endColor)
        } else null
    }

    fun getStartColor(): Int {
        return attribute.startColor
    }

    fun getEndColor(): Int {
        return attribute.endColor
    }

    fun getAngle(): Int? {
        return attribute.angle
    }

    override fun valid(): Boolean {
        return mValid
    }
}
