/*
 * Turns style value text into a non-negative Float and hands the result to a StyleSet. A single
 * private Parser, returned by obtainParser, builds instances in newInstance, supplies the shared
 * concurrent map through getPool, and passes each finished style to StyleSet.setFlexGrowStyle in
 * loadAttribute. parse converts the text with StringUtils.parseFloat, and valid then checks the
 * stored value.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexGrowStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?)
    : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID: Long = 1L
        /**
         * Because it lives in the companion object, every parser call on any thread shares this
         * one map. The 8 is only its starting capacity.
         */
        private val POOL = ConcurrentHashMap<String, FlexGrowStyle>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser: AbsAttributeParser<FlexGrowStyle>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, FlexGrowStyle>? = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexGrowStyle =
            FlexGrowStyle(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexGrowStyle) {
            // This setter is the step that places the built style into the given StyleSet.
            styleSet.setFlexGrowStyle(attribute)
        }
    }

    override fun parse(cssValueText: String): Float? = StringUtils.parseFloat(cssValueText)

    override fun valid(): Boolean {
        // Zero passes, so a value of 0.0 is accepted while -0.5 is rejected.
        return attribute >= 0
    }
}
