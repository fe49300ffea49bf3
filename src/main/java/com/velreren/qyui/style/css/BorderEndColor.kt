/*
 * Defines a Color style that counts only a nonzero parsed value as valid. Its parser pools
 * instances in a concurrent map, builds them from a name, value text and optional provider, and
 * loads each one into a StyleSet through setBorderEndColor. obtainParser returns the single shared
 * Parser, created when the companion initializes.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BorderEndColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    Color(name, cssValueText, styleProvider), Serializable {
    companion object {
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }

        private const val serialVersionUID = 1L
        private val COLORPOOL = ConcurrentHashMap<String, BorderEndColor>(32)
    }

    /**
     * A parsed value of exactly 0 is treated as not set, so such an instance reports invalid. Any
     * other value, including a negative one, passes.
     */
    override fun valid(): Boolean {
        return attribute != 0
    }

    private class Parser : AbsAttributeParser<BorderEndColor>() {
        override fun getPool(): Map<String, BorderEndColor>? {
            return COLORPOOL
        }

        override fun newInstance(
            name: String,
            content: String,
            styleProvider: IStyleProvider?
        ): BorderEndColor {
            return BorderEndColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderEndColor) {
            styleSet.setBorderEndColor(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }


}
