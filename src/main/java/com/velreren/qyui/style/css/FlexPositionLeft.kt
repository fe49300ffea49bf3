/*
 * Holds a Sizing parsed from text by Sizing.obtain and counts the style as valid only when its
 * size is zero or more. The private Parser, returned as a plain AbsAttributeParser by
 * obtainParser, supplies the shared POOL, creates instances and hands a finished style to
 * setFlexPositionLeft.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexPositionLeft : AbsStyle<Sizing>, Serializable {
    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : super(name, cssValueText,styleProvider) {}

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is shared across threads through the one parser, hence a ConcurrentHashMap; 8
         * is just its initial capacity.
         */
        private val POOL: MutableMap<String, FlexPositionLeft> = ConcurrentHashMap(8)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText)
    }

    override fun valid(): Boolean {
        // For example, size 0 is accepted and size -2 is rejected.
        return attribute.size >= 0
    }

    private class Parser : AbsAttributeParser<FlexPositionLeft?>() {
        override fun getPool(): Map<String, FlexPositionLeft> {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionLeft {
            return FlexPositionLeft(name, content,styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionLeft) {
            styleSet.setFlexPositionLeft(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
