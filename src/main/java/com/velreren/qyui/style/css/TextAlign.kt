/*
 * Align style for text alignment. obtainParser returns one shared Parser that creates TextAlign
 * objects, supplies TEXTALIGNPOOL as the cache and stores each result in styleSet.textAlign.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextAlign(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
)  : Align(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Sized for a handful of alignment values, and exposed to the parser as a MutableMap.
         */
        protected val TEXTALIGNPOOL: ConcurrentHashMap<String, TextAlign> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return TextAlign.Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<TextAlign>() {

        companion object {

            /**
             * One instance serves every caller of obtainParser.
             */
            internal var sParser = Parser()
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextAlign {
            return TextAlign(name, content, styleProvider)
        }

        override fun getPool(): MutableMap<String, TextAlign>? {
            return TEXTALIGNPOOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextAlign) {
            styleSet.textAlign = attribute
        }
    }

}
