/*
 * Parses its text into a Sizing with Sizing.obtain and is valid only when the resulting size is
 * zero or above. Access goes through obtainParser to the private Parser. The Parser provides the
 * shared POOL, constructs instances and puts a finished style into a StyleSet via
 * setFlexPositionTop.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexPositionTop : AbsStyle<Sizing>, Serializable {
    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : super(name, cssValueText,styleProvider) {}

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This single map serves every call made through the one parser across threads, so it is a
         * ConcurrentHashMap; 8 is its initial capacity.
         */
        private val POOL: MutableMap<String, FlexPositionTop> = ConcurrentHashMap(8)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText)
    }

    override fun valid(): Boolean {
        // A size of 0 is valid, while -3 is not.
        return attribute.size >= 0
    }

    private class Parser : AbsAttributeParser<FlexPositionTop?>() {
        override fun getPool(): Map<String, FlexPositionTop> {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionTop {
            return FlexPositionTop(name, content,styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionTop) {
            styleSet.setFlexPositionTop(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
