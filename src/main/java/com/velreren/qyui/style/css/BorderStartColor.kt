/*
 * A colour style that inherits its parsing from Color and adds a dedicated pool and a parser hook
 * that stores the result in StyleSet.borderStartColor. Unlike Color, it reports a parsed value of
 * 0 as not valid.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BorderStartColor : Color, Serializable {

    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?):super(name,cssValueText,styleProvider)

    /**
     * 0 is fully transparent black in ARGB form, and a value equal to it is reported as not valid.
     */
    override fun valid() = attribute != 0

    private class Parser : AbsAttributeParser<BorderStartColor>() {

        override fun getPool(): MutableMap<String, BorderStartColor>? = COLORPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderStartColor {
            return BorderStartColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderStartColor) {
            styleSet.borderStartColor = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Private to this class and separate from Color's POOL, so entries of the two types never
         * share one map.
         */
        private val COLORPOOL = ConcurrentHashMap<String, BorderStartColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
