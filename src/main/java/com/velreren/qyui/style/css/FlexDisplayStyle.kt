/*
 * Converts display value text into YogaDisplay and registers a parser that places the style on a
 * StyleSet through setFlexDisplayStyle.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaDisplay
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexDisplayStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaDisplay>(name, cssValueText, styleProvider), Serializable {

    /**
     * Only "flex" and "none" are known, so "block", an empty string or "Flex" give null.
     */
    override fun parse(cssValueText: String): YogaDisplay? {
        return when (cssValueText) {
            "flex" -> YogaDisplay.FLEX
            "none" -> YogaDisplay.NONE
            else -> null
        }
    }

    private class Parser : AbsAttributeParser<FlexDisplayStyle>() {
        override val pool: MutableMap<String, FlexDisplayStyle>
            get() = ALIGNPOOL

        /**
         * Builds a fresh FlexDisplayStyle from the given name, text and provider on each call.
         * This class does no reuse itself, and the pool property is the only map it exposes.
         */
        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexDisplayStyle {
            return FlexDisplayStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexDisplayStyle) {
            styleSet.setFlexDisplayStyle(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Lives in the companion for the life of the class, and nothing here removes its entries.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexDisplayStyle>(32)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
