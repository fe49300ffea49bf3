/*
 * Holds a style whose text value is turned into an Int by StringUtils.parseInt. Callers reach the
 * private Parser only through obtainParser, which returns the one instance held in sParser. That
 * parser builds new instances, offers the shared POOL map, and writes a finished attribute into
 * StyleSet.includeFontPadding.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class IncludeFontPadding(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {

    override fun parse(cssValueText: String): Int? {
        // The result is nullable, so callers must allow for no Int coming back from the text.
        return StringUtils.parseInt(cssValueText)
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * A ConcurrentHashMap lets parsers on several threads share this pool. The 2 is only the
         * starting capacity, not a limit on entries.
         */
        private val POOL = ConcurrentHashMap<String, IncludeFontPadding>(2)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser: AbsAttributeParser<IncludeFontPadding>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, IncludeFontPadding>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): IncludeFontPadding {
            return IncludeFontPadding(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: IncludeFontPadding) {
            styleSet.includeFontPadding = attribute
        }

    }
}
