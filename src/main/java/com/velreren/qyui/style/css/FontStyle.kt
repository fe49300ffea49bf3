/*
 * Turns a CSS font-style keyword into an Android Typeface style constant and provides the parser
 * hooks for it: a concurrent pool map sized for 64 entries, a factory building FontStyle and a
 * loader calling StyleSet.setFontStyle. The one Parser instance is returned by obtainParser.
 */
package com.velreren.qyui.style.css

import android.graphics.Typeface
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FontStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Keywords are compared exactly, and any other text, including "normal", "Bold" or an empty
     * string, yields Typeface.NORMAL, so this parse never returns null.
     */
    override fun parse(cssValueText: String): Int? {
        if ("italic" == cssValueText) {
            return Typeface.ITALIC
        } else if ("bold" == cssValueText) {
            return Typeface.BOLD
        } else if ("bold-italic" == cssValueText) {
            return Typeface.BOLD_ITALIC
        }
        return Typeface.NORMAL
    }

    private class Parser : AbsAttributeParser<FontStyle>() {
        protected override fun getPool(): Map<String, FontStyle>? {
            return FONTSTYLEPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontStyle {
            return FontStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontStyle) {
            styleSet.setFontStyle(attribute)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    companion object {
        protected var FONTSTYLEPOOL = ConcurrentHashMap<String, FontStyle>(64)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.Companion.sParser
        }
    }
}
