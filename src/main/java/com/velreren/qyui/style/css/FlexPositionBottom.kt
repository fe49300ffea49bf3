/*
 * Turns a text value into a Sizing through Sizing.obtain and treats the style as valid only when
 * that Sizing's size is zero or more. Callers reach the private Parser through obtainParser. The
 * Parser supplies the class-wide POOL, builds new instances and stores a finished one with
 * setFlexPositionBottom.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexPositionBottom : AbsStyle<Sizing>, Serializable {
    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : super(name, cssValueText,styleProvider) {}

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is shared by every use of the single parser, so it is a ConcurrentHashMap; 8 is
         * only its starting capacity.
         */
        private val POOL: MutableMap<String, FlexPositionBottom> = ConcurrentHashMap(8)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText)
    }

    override fun valid(): Boolean {
        // A size of 0 passes and a size of -1 fails.
        return attribute.size >= 0
    }

    private class Parser : AbsAttributeParser<FlexPositionBottom?>() {
        override fun getPool(): Map<String, FlexPositionBottom> {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionBottom {
            return FlexPositionBottom(name, content,styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionBottom) {
            styleSet.setFlexPositionBottom(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
