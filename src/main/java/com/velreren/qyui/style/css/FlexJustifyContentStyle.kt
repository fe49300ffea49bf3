/*
 * Maps a fixed set of justify-content words in style text to Yoga's YogaJustify values and hands
 * the result to a StyleSet. The private Parser singleton returned by obtainParser creates
 * instances and supplies the shared ALIGNPOOL map through getPool. It stores each built style
 * through setFlexJustifyContentStyle. The class is open, so a subclass may replace parse.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaJustify
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexJustifyContentStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?)
    : AbsStyle<YogaJustify>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
        /**
         * This concurrent map is shared across threads, and 32 is just its initial capacity.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexJustifyContentStyle>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser: AbsAttributeParser<FlexJustifyContentStyle>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, FlexJustifyContentStyle>? = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexJustifyContentStyle =
                FlexJustifyContentStyle(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexJustifyContentStyle) {
            styleSet.setFlexJustifyContentStyle(attribute)
        }
    }

    override fun parse(cssValueText: String): YogaJustify? {
        // Matching is exact and case-sensitive and expects underscores. "space_between" gives
        // SPACE_BETWEEN, while "space-between" or "Center" fall through to null. Only these five
        // words map to a value, and this class has no valid override.
        return when (cssValueText) {
            "flex_start" -> YogaJustify.FLEX_START
            "center" -> YogaJustify.CENTER
            "flex_end" -> YogaJustify.FLEX_END
            "space_between" -> YogaJustify.SPACE_BETWEEN
            "space_around" -> YogaJustify.SPACE_AROUND
            else -> null
        }
    }

}
