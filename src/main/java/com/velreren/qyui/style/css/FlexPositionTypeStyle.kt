/*
 * Maps a position-type text onto Yoga's YogaPositionType for a StyleSet. parse does an exact,
 * case-sensitive match and returns null for any other text. valid is not overridden here, so
 * AbsStyle's version applies. The private Parser, reached only through obtainParser, supplies
 * ALIGNPOOL, creates instances and stores one with setFlexPositionType.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaPositionType
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexPositionTypeStyle : AbsStyle<YogaPositionType>, Serializable {
    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : super(name, cssValueText, styleProvider) {}

    override fun parse(cssValueText: String): YogaPositionType? {
        // For example, "absolute" gives ABSOLUTE, while "Absolute" or " absolute" give null.
        return if ("relative" == cssValueText) YogaPositionType.RELATIVE else if ("absolute" == cssValueText) YogaPositionType.ABSOLUTE else null
    }

    private class Parser : AbsAttributeParser<FlexPositionTypeStyle?>() {
        override fun getPool(): Map<String, FlexPositionTypeStyle> {
            return ALIGNPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionTypeStyle {
            return FlexPositionTypeStyle(name, content,styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionTypeStyle) {
            styleSet.setFlexPositionType(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * There is one map for the whole class, shared across threads, so it is a
         * ConcurrentHashMap; 32 is only its starting capacity.
         */
        private val ALIGNPOOL: MutableMap<String, FlexPositionTypeStyle> = ConcurrentHashMap(32)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
