/*
 * Reads a maximum-height Sizing from style text and stores it in a StyleSet through
 * setFlexMaxHeight. Sizing.obtain does the parsing, and the private Parser singleton from
 * obtainParser creates instances and supplies the shared POOL map. valid then rejects a negative
 * size.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexMaxHeight(name: String, cssValueText: String, styleProvider: IStyleProvider?)
    : AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID: Long = 1L
        private val POOL = ConcurrentHashMap<String, FlexMaxHeight>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser: AbsAttributeParser<FlexMaxHeight>() {
        companion object {
            /**
             * There is one instance per class, and obtainParser returns whatever this var
             * currently holds.
             */
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, FlexMaxHeight>? = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexMaxHeight =
            FlexMaxHeight(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexMaxHeight) {
            styleSet.setFlexMaxHeight(attribute)
        }
    }

    override fun parse(cssValueText: String): Sizing? = Sizing.obtain(cssValueText)

    override fun valid(): Boolean {
        // Only the size property is checked, so a Sizing with size 0 passes and one with size -10
        // fails.
        return attribute.size >= 0
    }
}
