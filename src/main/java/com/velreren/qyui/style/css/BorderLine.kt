/*
 * Defines the border line style, a LineStyle subclass, with a parser that keeps instances in a
 * class-wide concurrent map. The parser builds them from a name, value text and optional provider.
 * obtainParser returns the one Parser held in the nested companion.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BorderLine(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    LineStyle(name, cssValueText, styleProvider), Serializable {
    companion object {
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }

        private const val serialVersionUID = 1L
        /**
         * Declared as var, so getPool returns whatever map this field holds at the moment it is
         * called.
         */
        protected var BORDERLINEPOOL = ConcurrentHashMap<String, BorderLine>(32)
    }

    private class Parser : AbsAttributeParser<BorderLine>() {
        override fun getPool(): Map<String, BorderLine>? {
            return BORDERLINEPOOL
        }

        override fun newInstance(
            name: String,
            content: String,
            styleProvider: IStyleProvider?
        ): BorderLine {
            return BorderLine(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderLine) {
            // a border line is not stored in the style set
        }

        companion object {
            /**
             * One Parser per class, created when the companion initializes and returned by
             * obtainParser.
             */
            internal var sParser = Parser()
        }
    }


}
