/*
 * Wraps a Sizing read from text by Sizing.obtain and reports itself valid only when that size is
 * not negative. obtainParser exposes the private Parser. The Parser lends the class-wide POOL,
 * makes new instances and writes a finished style into a StyleSet with setFlexPositionRight.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexPositionRight : AbsStyle<Sizing>, Serializable {
    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : super(name, cssValueText,styleProvider) {}

    companion object {
        private const val serialVersionUID = 1L
        /**
         * The one parser instance uses this map from any thread, which is why it is a
         * ConcurrentHashMap; 8 is only the starting capacity.
         */
        private val POOL: MutableMap<String, FlexPositionRight> = ConcurrentHashMap(8)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText)
    }

    override fun valid(): Boolean {
        // Zero passes this check, while any negative size such as -1 fails.
        return attribute.size >= 0
    }

    private class Parser : AbsAttributeParser<FlexPositionRight?>() {
        override fun getPool(): Map<String, FlexPositionRight> {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionRight {
            return FlexPositionRight(name, content,styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionRight) {
            styleSet.setFlexPositionRight(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
