/*
 * Models line spacing as a style whose value parsing comes from Size, and connects it to attribute
 * parsing through a private Parser. The parser supplies a shared concurrent map as its pool,
 * creates instances from a name and content, and stores the result in a StyleSet's textLineSpace.
 * obtainParser returns the one parser held in the nested companion.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextLineSpace(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : Size(name, cssValueText, styleProvider), Serializable {

    private class Parser : AbsAttributeParser<TextLineSpace>() {
        override fun getPool(): MutableMap<String, TextLineSpace>? {
            return TEXTLINESPACEPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextLineSpace {
            return TextLineSpace(name, content, styleProvider)
        }

        /**
         * Assigns straight to the property, replacing any line spacing the StyleSet already held.
         */
        override fun loadAttribute(styleSet: StyleSet, textLineSpace: TextLineSpace) {
            styleSet.textLineSpace = textLineSpace
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {

        private var TEXTLINESPACEPOOL: ConcurrentHashMap<String, TextLineSpace> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
