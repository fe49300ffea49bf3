/*
 * Reads a shrink factor as a Float through StringUtils.parseFloat and counts it as valid when it
 * is zero or more. The private Parser, handed out by obtainParser, supplies the shared POOL,
 * builds instances and stores a finished style with setFlexShrinkStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexShrinkStyle : AbsStyle<Float?>, Serializable {
    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : super(name, cssValueText, styleProvider) {}

    override fun parse(cssValueText: String): Float? {
        return StringUtils.parseFloat(cssValueText)
    }

    override fun valid(): Boolean {
        // The !! needs parse to have produced a value: 0 and 1.5 pass, -1 fails, and a null
        // attribute throws instead of returning false.
        return attribute!! >= 0
    }

    private class Parser : AbsAttributeParser<FlexShrinkStyle?>() {
        override fun getPool(): Map<String, FlexShrinkStyle> {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexShrinkStyle {
            return FlexShrinkStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexShrinkStyle) {
            styleSet.setFlexShrinkStyle(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is shared by the one parser instance across threads.
         */
        private val POOL: MutableMap<String, FlexShrinkStyle> = ConcurrentHashMap(8)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
