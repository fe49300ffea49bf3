/*
 * Keeps a font family name as the raw CSS text and wires it into the style parser: the shared
 * Parser returns a small concurrent pool map, builds FontFamily instances and applies them with
 * StyleSet.setFontFamily. obtainParser hands out that one Parser as an untyped AbsAttributeParser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FontFamily(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<String>(name, cssValueText, styleProvider), Serializable {
    /**
     * The text comes back as is, with no trimming, unquoting or check against installed fonts, so
     * "serif" and " serif" stay distinct values.
     */
    override fun parse(cssValueText: String): String? {
        return cssValueText
    }

    private class Parser : AbsAttributeParser<FontFamily>() {
        protected override fun getPool(): Map<String, FontFamily>? {
            return FONTFAMILYPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontFamily {
            return FontFamily(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontFamily) {
            styleSet.setFontFamily(attribute)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    companion object {
        protected var FONTFAMILYPOOL = ConcurrentHashMap<String, FontFamily>(8)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.Companion.sParser
        }
    }
}
