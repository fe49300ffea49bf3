/*
 * Turns style text into a Float ordering value and stores it in a StyleSet through
 * setFlexOrderStyle. StringUtils.parseFloat converts the text, and the private Parser singleton
 * from obtainParser builds instances and supplies the shared POOL map. valid accepts only values
 * of zero or more.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexOrderStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?)
    : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Fixed at 1 so Java serialization treats saved instances as the same class version while
         * the fields stay unchanged.
         */
        private const val serialVersionUID: Long = 1L
        private val POOL = ConcurrentHashMap<String, FlexOrderStyle>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser: AbsAttributeParser<FlexOrderStyle>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, FlexOrderStyle>? = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexOrderStyle =
            FlexOrderStyle(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexOrderStyle) {
            styleSet.setFlexOrderStyle(attribute)
        }
    }

    override fun parse(cssValueText: String): Float? = StringUtils.parseFloat(cssValueText)

    override fun valid(): Boolean {
        // A parsed order of 2.0 passes and -1.0 fails, so negative ordering values are not
        // accepted.
        return attribute >= 0
    }
}
