/*
 * Declares the font-color style as a Color subclass, reusing its value parsing and adding only a
 * validity check plus the parser hooks: a concurrent pool map, a factory for FontColor and a
 * loader that hands the style to StyleSet.setFontColor. The one Parser instance is reached through
 * obtainParser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FontColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {
    /**
     * The parsed attribute is read as a number, so a value of 0 makes the style invalid while any
     * nonzero value passes.
     */
    override fun valid(): Boolean {
        return (attribute as Number).toInt() != 0
    }

    private class Parser : AbsAttributeParser<FontColor>() {
        protected override fun getPool(): Map<String, FontColor>? {
            return COLORPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontColor {
            return FontColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontColor) {
            styleSet.setFontColor(attribute)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    companion object {
        private val COLORPOOL = ConcurrentHashMap<String, FontColor>(32)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.Companion.sParser
        }
    }
}
