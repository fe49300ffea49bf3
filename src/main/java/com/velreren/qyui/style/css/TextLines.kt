/*
 * Holds a line count as an integer style, with parsing delegated to StringUtils.parseInt and valid
 * then checking the stored number. A private Parser supplies a shared concurrent map as its pool,
 * constructs instances from a name and content, and places them in a StyleSet's textLines.
 * obtainParser returns that single parser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextLines(
    name: String,
    cssValueText: String,
    styleProvider: IStyleProvider?,
) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {

    /**
     * Only counts of one or more pass, so "3" is accepted while a parsed 0 fails here.
     */
    override fun valid(): Boolean {
        return getAttribute() >= 1
    }

    override fun parse(cssValueText: String): Int? {
        return StringUtils.parseInt(cssValueText)
    }

    companion object {
        private const val serialVersionUID = 1L
        private val POOL: ConcurrentHashMap<String, TextLines> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }


    private class Parser : AbsAttributeParser<TextLines>() {

        override fun getPool(): MutableMap<String, TextLines>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextLines {
            return TextLines(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, textLines: TextLines) {
            styleSet.textLines = textLines
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
