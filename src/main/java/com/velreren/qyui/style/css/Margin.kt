/*
 * Defines margin as a Space subclass, so parsing comes from Space. Its private Parser, reached via
 * obtainParser, builds Margin instances, offers the shared POOL and assigns results to
 * StyleSet.margin.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class Margin(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Space(name, cssValueText, styleProvider), Serializable {

    companion object {
        @JvmStatic
        private val serialVersionUID = 1L

        /**
         * At 1024, this is the largest starting capacity among these pools. It is a sizing hint
         * for the concurrent map, not a cap on entries.
         */
        private val POOL = ConcurrentHashMap<String, Margin>(1024)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<Margin>() {

        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, Margin>? {
            return POOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Margin) {
            styleSet.margin = attribute
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Margin {
            return Margin(name, content, styleProvider)
        }

    }
}
