/*
 * Turns a font-weight CSS value into an integer flag and puts it into a StyleSet. obtainParser
 * exposes one shared private Parser. That Parser gives the base parser a pool map, a factory for
 * new FontWeight objects and a loadAttribute step that calls setFontWeight.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * CSS RULE : attrName: font-weight; attrValue: [normal/bold]
 */
class FontWeight(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    companion object {

        private const val serialVersionUID = 1L

        private var FONTWEIGHTPOOL = ConcurrentHashMap<String, FontWeight>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    /**
     * The match is exact and case-sensitive: "bold" gives 1, while "normal", "Bold", "700" or an
     * empty string all give 0.
     */
    override fun parse(cssValueText: String): Int? {
        return when (cssValueText) {
            "normal" -> 0
            "bold" -> 1
            else -> 0
        }
    }

    private class Parser : AbsAttributeParser<FontWeight>() {
        override fun getPool(): MutableMap<String, FontWeight>? {
            return FONTWEIGHTPOOL
        }

        override fun newInstance(name: String, content: String, provider: IStyleProvider?): FontWeight {
            return FontWeight(name, content, provider)
        }

        companion object {
            /**
             * Created once when the companion initializes, so every obtainParser call returns this
             * same instance.
             */
            internal var sParser: Parser = Parser()
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontWeight) {
            styleSet.setFontWeight(attribute)
        }
    }
}
