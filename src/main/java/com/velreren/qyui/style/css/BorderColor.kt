/*
 * Defines the border color style, an open Color subclass, together with the parser that creates,
 * pools and applies it. The nested Parser keeps instances in a class-wide concurrent map and
 * builds new ones from a name, value text and optional style provider. It loads each one into a
 * StyleSet through setBorderColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class BorderColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    Color(name, cssValueText, styleProvider), Serializable {
    companion object {
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<BorderColor> {
            return Parser.sParser
        }

        private const val serialVersionUID = 1L
        private val COLORPOOL = ConcurrentHashMap<String, BorderColor>(32)
    }

    private class Parser : AbsAttributeParser<BorderColor>() {
        override fun getPool(): Map<String, BorderColor>? {
            return COLORPOOL
        }

        override fun newInstance(
            name: String,
            content: String,
            styleProvider: IStyleProvider?
        ): BorderColor {
            return BorderColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderColor) {
            styleSet.setBorderColor(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }


}
