/*
 * A colour style for StyleSet.endColor. Its parsing is inherited from Color, a dedicated pool
 * holds EndColor instances, and valid() rejects 0.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class EndColor : Color , Serializable {

    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?):super(name, cssValueText,styleProvider)

    /**
     * 0 is fully transparent black in ARGB form; a value equal to it is reported as not valid, the
     * same rule BorderStartColor applies.
     */
    override fun valid() = attribute != 0

    private class Parser : AbsAttributeParser<EndColor>() {

        override fun getPool(): MutableMap<String, EndColor>? = COLORPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): EndColor {
            return EndColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: EndColor) {
            styleSet.endColor = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Separate from the pools of Color and BorderStartColor, each of which is private to its
         * own class.
         */
        private val COLORPOOL = ConcurrentHashMap<String, EndColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

}
